/*
 * Translates between an OLAP consistent-solve specification and the per-dimension aggregation
 * settings held by a cube's dimension data objects. The constructor reads each command of an
 * existing specification into operator, measure, order and hierarchy selections on those objects,
 * and reads the cube's precompute percentages and level condition. GetConsistentSolveCommands and
 * getPrecomputeCondition rebuild commands and a condition from the same objects. The operator
 * renaming and the left-nested OR shape in each direction are inverses, so a specification read in
 * and written back keeps its meaning.
 */
package oracle.olap.awm.dataobject.olapi;

import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.CubeOrganization;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionCalculationModel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.AggregationCommand;
import oracle.olapi.syntax.BinaryOperatorCondition;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.ConsistentSolveCommand;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.FunctionArgument;
import oracle.olapi.syntax.KeywordCatalog;
import oracle.olapi.syntax.ModelCommand;
import oracle.olapi.syntax.StringExpression;
import oracle.olapi.syntax.SymmetricCondition;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.TypedExpression;
import oracle.olapi.syntax.ValueComparisonCondition;

public class UAggregateDO extends USolveDO
{
  /**
   * Specification this object was built from; it is only stored here.
   */
  private ConsistentSolveSpecification m_csc;
  /**
   * Stays null until the constructor reads a percentage from the cube; the getters report -1 while
   * it is null.
   */
  private Integer percent;
  private Integer topPercent;
  private AggregationType aggType;

  public UAggregateDO(WorkspaceDO wdo, UCubeDO ucdo, ConsistentSolveSpecification csc)
  {
    // The owner cube is set separately because the precompute checks in isPrecomputePercent reach
    // the cube through getOwnerCubeDO.
    super(wdo, null);
    m_csc = csc;
    setOwnerCubeDO(ucdo);


    // Becomes true at the first aggregation command, so model commands that come after it are not
    // read. The dynamic-calculation model commands that GetConsistentSolveCommands appends at the
    // end therefore never mark calc models.
    boolean aggSpecified = false;
    // Every dimension starts as selected with operator NOAGG and all hierarchies selected. A
    // dimension the commands never name therefore produces no aggregation command when the
    // specification is rebuilt.
    if (csc != null) {
      List<UDimensionPreSummarizationDO> udpsdos = ucdo.getDimensionDOs();
      for (UDimensionPreSummarizationDO udpsdo : udpsdos) {
        udpsdo.setSelected(true);
        udpsdo.setOperator("NOAGG");
        for (UHierarchyDO uhdo : udpsdo.getHierarchyDOs()) {
          uhdo.setSelected(true);
        }
      }
      ConsistentSolveCommand[] csc_array = csc.getCommands();
      for (int i=0; i<csc_array.length; i++) {
        if (AwmFrame.showHiddenFeature()) {
          if (csc_array[i] instanceof ModelCommand) {
            MdmDimensionCalculationModel calcModel = ((ModelCommand) csc_array[i]).getModel();
            MdmPrimaryDimension dim = calcModel.getMdmDimension();

            if (!aggSpecified) {
              for (UDimensionPreSummarizationDO udpsdo : udpsdos) {
                // A model command without a dimension applies its calc model to every dimension
                // object.
                if (dim == null || udpsdo.equals(dim)) {
                  try {
                    List<UCalcModelDO> ucmdos = udpsdo.getCalcModelDOs();
                    for (UCalcModelDO ucmdo : ucmdos) {
                      if (ucmdo.getCalcModel().equals(calcModel)) {
                        ucmdo.setSelected(true);
                      }
                    }
                  }
                  catch (CloneNotSupportedException ex) {
                  }
                }
              }
            }
          }
        }
        if (csc_array[i] instanceof AggregationCommand) {
          aggSpecified = true;
          AggregationCommand ac = (AggregationCommand) csc_array[i];
          String operator = ac.getFunctionName();
          MdmPrimaryDimension primD = ac.getPrimaryDimension();
          List<UDimensionPreSummarizationDO> dos = ucdo.getDimensionDOs();
          FunctionArgument[] funcArg = ac.getArguments();
          boolean hasWeighted = false;
          boolean hasScaleBy  = false;
          String measureId = null;
          for (int j=0; j<funcArg.length; j++) {
            // WEIGHTBY and SCALEBY are keyword arguments. Their presence is folded into the
            // operator name below, because the dimension objects hold only a name.
            if ((funcArg[j]).equals(KeywordCatalog.WEIGHTBY)) {
              hasWeighted = true;
            }
            if ((funcArg[j]).equals(KeywordCatalog.SCALEBY)) {
              hasScaleBy = true;
            }
            if (funcArg[j] instanceof ColumnExpression) {
              ColumnExpression columnExpr = (ColumnExpression) funcArg[j];
              System.out.println(columnExpr.toSyntax());
              // When several column expressions appear, the last one sets measureId.
              measureId = columnExpr.toSyntax();
            }
          }

          // SUM with SCALEBY becomes SSUM. If WEIGHTBY is also present, none of the weighted
          // checks below match "SSUM", so it stays SSUM.
          if (hasScaleBy && operator.equals("SUM")) {
            operator = "SSUM";
          }

          if (hasWeighted) {
            if (operator.equals("SUM")) {
              operator = "WSUM";
            }
            if (operator.equals("AVG")) {
              operator = "WAVG";
            }
            if (operator.equals("FIRST")) {
              operator = "WFIRST";
            }
            if (operator.equals("LAST")) {
              operator = "WLAST";
            }
            if (operator.equals("HIER_AVG")) {
              operator = "HIER_WAVG";
            }
            if (operator.equals("HIER_FIRST")) {
              operator = "HIER_WFIRST";
            }
            if (operator.equals("HIER_LAST")) {
              operator = "HIER_WLAST";
            }
          }

          for (UDimensionPreSummarizationDO udpsdo : dos) {
            if (primD ==null || udpsdo.equals(primD)) { // dimension match or no primDim
              udpsdo.setOperator(operator);
              udpsdo.setMeasureId(measureId);
              // Order is the command's 1-based position in the whole array, model commands
              // included. With two model commands first, the aggregations get orders 3, 4 and so
              // on. GetConsistentSolveCommands only compares these values, so the gaps do not
              // matter.
              udpsdo.setAggregationOrder(i+1);

              MdmHierarchy[] mdh = ac.getHierarchies();
              // A null hierarchy array leaves all hierarchies selected. Otherwise the selection is
              // cleared, and only the hierarchies the command names are selected again.
              if (mdh != null) {
                List<UHierarchyDO> uhList = udpsdo.getHierarchyDOs();
                for (UHierarchyDO uhdo : uhList) {
                  uhdo.setSelected(false);
                }
                for (int k=0; k<mdh.length; k++) {
                  uhList = udpsdo.getHierarchyDOs();
                  for (UHierarchyDO uhdo : uhList) {
                    if (uhdo.getHierarchy().equals(mdh[k])) {
                      uhdo.setSelected(true);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    MdmCube cube =  ucdo.getCube();
    if (cube == null)
      return;

    CubeOrganization co = cube.getOrganization();

    // The percentages and level condition exist only on an analytic-workspace organization. For
    // any other organization they stay unset.
    if (!(co instanceof AWCubeOrganization))
      return;

    AWCubeOrganization awco = (AWCubeOrganization)co;
    SymmetricCondition precomputeCond = awco.getPrecomputeCondition();

    // With a condition present and a percent of 0, percent stays null and getPrecomputePercent
    // returns -1.
    if ( awco.getPrecomputePercent() > 0 ||
         precomputeCond == null )
      setPrecomputePercent(awco.getPrecomputePercent());

    if ( awco.getPrecomputePercentTop() > 0 )
      setPrecomputePercentTop(awco.getPrecomputePercentTop());

    if (precomputeCond == null)
      return;

    Condition[] cond = precomputeCond.getConditions();
    // Each top-level condition is either a single level comparison or a left-nested OR chain of
    // them, as built by getPrecomputeCondition.
    for (int i=0; i<cond.length; i++) {
      if (cond[i] instanceof ValueComparisonCondition) {
        _processValueComparisonCondition(ucdo, cond[i]);
      }
      if (cond[i] instanceof BinaryOperatorCondition) {
        BinaryOperatorCondition biCond = (BinaryOperatorCondition) cond[i];
        boolean isBiCond  = true;
        // The loop walks an OR chain from the right. For ((A OR B) OR C) it handles C, moves into
        // (A OR B), handles B, then reaches leaf A and stops.
        while (isBiCond) {
          Condition[] arrCond = biCond.getArguments();
          _processValueComparisonCondition(ucdo, arrCond[1]);
          if (arrCond[0] instanceof BinaryOperatorCondition) {
            biCond = (BinaryOperatorCondition) arrCond[0];
            isBiCond = true;
          }
          else {
            _processValueComparisonCondition(ucdo, arrCond[0]);
            isBiCond = false;
          }
        }
      }
    }
  }


  /**
   * Selects the level named in a condition of the form dimension-column = 'level name'. The
   * condition must be a ValueComparisonCondition, because the cast is unchecked. A condition with
   * a different operator, a non-string right side, or a left side that does not resolve to a
   * primary dimension changes nothing.
   */
  private void _processValueComparisonCondition(UCubeDO ucdo, Condition cond) {
      ValueComparisonCondition vcc = (ValueComparisonCondition) cond;
      TypedExpression lhs = vcc.getLhsArgument();
      MdmObject lhsobj = null;
      if (lhs instanceof ColumnExpression) {
        ColumnExpression columnExp = (ColumnExpression) lhs;
        lhsobj = this.getMetadataProvider().getMetadataObject(columnExp.getQuery().toSyntax());
      }

      TypedExpression rhs = vcc.getRhsArgument();
      String compStr = vcc.getOperator();
      String rhsStr = null;
      if (rhs instanceof StringExpression)
       rhsStr = ((StringExpression) rhs).getValue();

      if (lhsobj != null && rhsStr != null && compStr.equals("=") && (lhsobj instanceof MdmPrimaryDimension)) {
        MdmPrimaryDimension dim = (MdmPrimaryDimension) lhsobj;
        List<UDimensionPreSummarizationDO> udpsdos = ucdo.getDimensionDOs();
        for (UDimensionPreSummarizationDO udpsdo : udpsdos) {
          if (udpsdo.equals(dim)) {
            List<ULevelDO> uldos = udpsdo.getLevelDOs();
            for (ULevelDO uldo : uldos){
              if (uldo.getName().equals(rhsStr)) {
                uldo.setSelected(true);
              }
            }
          }
        }
      }
  }


  /**
   * These members accept and ignore their arguments. The getters return fixed values: false, or a
   * new empty list.
   */
  public void setCacheNA(boolean b) {
  }
  public void setCacheSession(boolean b) {
  }
  public boolean getCacheSession() {
    return false;
  }
  public List<UMeasureDO> getTargetMeasures() {
    return new ArrayList<UMeasureDO>();
  }
  public void addTargetMeasure(UMeasureDO umdo) {
  }
  public void removeAllTargetMeasures() {
  }
  public  boolean isDuplicateName() {
    return false;
  }
  public void setDefaultAggFromCube(UCubeDO ucdo) {
  }
  public void setAggregationDefinitionToNull() {
  }

  /**
   * True only when a percent was read and the cube's analytic-workspace organization has no
   * precompute condition. If the owner, the cube or that organization is missing, a set percent
   * also yields true.
   */
  public boolean isPrecomputePercent() {
    if (percent == null)
      return false;

    UCubeDO ucdo = getOwnerCubeDO();
    if (ucdo != null) {
      MdmCube cube = ucdo.getCube();
      if (cube != null) {
        CubeOrganization co = cube.getOrganization();
        if (co instanceof AWCubeOrganization) {
          SymmetricCondition precomputeCond = ((AWCubeOrganization)co).getPrecomputeCondition();
          if (precomputeCond == null)
            return true;
          else
            return false;
        }
      }
    }
    return true;
  }

    /**
     * Returns -1 when no percentage was read from the cube.
     */
    public int getPrecomputePercent()  {
      if (percent == null)
        return -1;
      return percent.intValue();
    }
    public void setPrecomputePercent(int value) {
      percent = new Integer(value);
    }

    public int getPrecomputePercentTop()  {
      if (topPercent == null)
        return -1;
      return topPercent.intValue();
    }
    public void setPrecomputePercentTop(int value) {
      topPercent = new Integer(value);
    }

    public void setAggregationType(AggregationType atype) {
      aggType = atype;
    }

    public AggregationType getAggregationType() {
      return aggType;
    }


    /**
     * Operator names that need a WEIGHTBY or SCALEBY argument when written back to a command. The
     * list is only used for membership tests in IsWeightedOperator.
     */
    private final static ArrayList m_weightedOperatorList = new ArrayList();
    static {
        m_weightedOperatorList.add("WAVG");
        m_weightedOperatorList.add("WFIRST");
        m_weightedOperatorList.add("WLAST");
        m_weightedOperatorList.add("WSUM");
        m_weightedOperatorList.add("SSUM");
        m_weightedOperatorList.add("HIER_WAVG");
        m_weightedOperatorList.add("HIER_WFIRST");
        m_weightedOperatorList.add("WFIRST");
        m_weightedOperatorList.add("HIER_WLAST");
        m_weightedOperatorList.add("WLAST");
    }

    /**
     * Builds an ordered command list from the dimension objects: selected calc models first, then
     * one aggregation per dimension sorted by aggregation order, then a dynamic-calculation model
     * per dimension. The model commands are added only when the hidden feature is on and
     * processDynamicAgg is set.
     */
    public static List<ConsistentSolveCommand> GetConsistentSolveCommands(List<UDimensionPreSummarizationDO> udpsdos,boolean processDynamicAgg) {
      List<ConsistentSolveCommand> CscList = new ArrayList<ConsistentSolveCommand>();

      List<UDimensionPreSummarizationDO> udpsdosOrdered = new ArrayList<UDimensionPreSummarizationDO>();

      for (UDimensionPreSummarizationDO udpsdo : udpsdos) {
        int pos = udpsdo.getAggregationOrder();
        // An entry goes in after the entries whose order is not larger, so orders 3, 2, 1 give
        // [order 1, order 2, order 3]. Order 0 always appends.
        int index = udpsdosOrdered.size();
        // The walk stops at an entry whose order is 0. A positive entry added after a zero entry
        // therefore stays after it. Entries with equal orders keep their input order.
        while (pos > 0 && index > 0 && udpsdosOrdered.get(index-1).getAggregationOrder() > pos)
          index--;
        udpsdosOrdered.add(index, udpsdo);
      }

      // Selected calc models are added as model commands ahead of the aggregations
      if (AwmFrame.showHiddenFeature() && processDynamicAgg) {
        for (UDimensionPreSummarizationDO udpsdo : udpsdosOrdered) {
          try {
          List<UCalcModelDO> ucmdos = udpsdo.getCalcModelDOs();
          for (UCalcModelDO ucmdo : ucmdos) {
            if (ucmdo.isSelected()) {
              ModelCommand modCmd = new ModelCommand(ucmdo.getCalcModel());
              CscList.add(modCmd);
            }
          }
          } catch (CloneNotSupportedException cse) {
          // Do nothing
          }
        }
      }

      for (UDimensionPreSummarizationDO udpsdo : udpsdosOrdered) {


        String operator = udpsdo.getOperator();
        MdmPrimaryDimension dim = udpsdo.getDimension();

        List<FunctionArgument> argList = new ArrayList<FunctionArgument>();
        List<MdmHierarchy> hierList = new ArrayList<MdmHierarchy>();
        for (UHierarchyDO uhdo : udpsdo.getHierarchyDOs()) {
          if (uhdo.isSelected()) {
            hierList.add(uhdo.getHierarchy());
          }
        }

        // With all hierarchies selected, the command is built without a hierarchy list. For
        // example, 3 of 3 selected gives null here. Selecting none gives null at the next check,
        // so that case also covers every hierarchy.
        if (udpsdo.getHierarchyDOs().size() == hierList.size())
          hierList = null;

        if (hierList != null && hierList.size() == 0)
          hierList = null;

        // This reverses the constructor's renaming. SSUM becomes SUM with SCALEBY; the other
        // weighted names lose their W and take WEIGHTBY.
        if (UAggregateDO.IsWeightedOperator(operator)) {
          if (operator.equals("SSUM")) {
            argList.add(KeywordCatalog.SCALEBY);
          } else {
            argList.add(KeywordCatalog.WEIGHTBY);
          }
          if (operator.equals("SSUM")) {
            operator = "SUM";
          }
          if (operator.equals("WAVG")) {
            operator = "AVG";
          }
          if (operator.equals("WSUM")) {
            operator = "SUM";
          }
          if (operator.equals("WFIRST")) {
            operator = "FIRST";
          }
          if (operator.equals("WLAST")) {
            operator = "LAST";
          }
          if (operator.equals("HIER_WAVG")) {
            operator = "HIER_AVG";
          }
          if (operator.equals("HIER_WFIRST")) {
            operator = "HIER_FIRST";
          }
          if (operator.equals("HIER_WLAST")) {
            operator = "HIER_LAST";
          }

          String mesId = udpsdo.getMeasureId();
          if (mesId != null) {
            // The measure id is resolved again through the metadata provider. The argument added
            // is the column named after the measure in its cube's query. An id that does not
            // resolve to a measure adds no column.
            MdmObject mdo = udpsdo.getMetadataProvider().getMetadataObject(mesId);
            if (mdo instanceof MdmMeasure) {
              MdmMeasure mes = (MdmMeasure) mdo;
              ColumnExpression colExpr = mes.getCube().getQuery().getColumnExpression(mes.getName());
              argList.add(colExpr);
            }
          }

        }

        // NOAGG dimensions produce no command, although they still take part in the ordering
        // above.
        if (!operator.equals("NOAGG")) {  // dimension pre-summary

          AggregationCommand agCmd = null;
          if (hierList == null) {

            FunctionArgument[] aggFuncArg = new FunctionArgument[argList.size()];
            int count = 0;
            for (FunctionArgument fa : argList) {
              aggFuncArg[count++] = fa;
            }
            agCmd = new AggregationCommand(operator, aggFuncArg, dim);
          } else {
            agCmd = new AggregationCommand(operator, argList, dim, hierList);
          }
          CscList.add(agCmd);
        }

      }

      if (AwmFrame.showHiddenFeature() && processDynamicAgg) {
        for (UDimensionPreSummarizationDO udpsdo : udpsdosOrdered) {
          MdmPrimaryDimension primDim = udpsdo.getDimension();
          // Each dimension gets a calc model named DYNAMIC_CALCULATIONS, which is reused if it
          // already exists. Its descriptions are set on every call.
          MdmDimensionCalculationModel modModel = primDim.findOrCreateDimCalcModel("DYNAMIC_CALCULATIONS");
          modModel.setDescription(MdmDescriptionType.getLongDescriptionDescriptionType(), "Dynamic Calculations");
          modModel.setShortDescription("Dynamic Calculations");
          modModel.setDescription("Dynamic Calculations");
          CscList.add(new ModelCommand(modModel));
        }
      }
      return CscList;
    }

   /**
    * Builds one condition per dimension that has selected levels, ORing the levels as ((L1 OR L2)
    * OR L3). This is the shape the constructor walks. Dimensions without a selected level are left
    * out, and null is returned when no dimension has one.
    */
   public SymmetricCondition getPrecomputeCondition(List<UDimensionPreSummarizationDO> udpsdos) {
     SymmetricCondition condition = null;
     List<MdmDimension> dimList = new ArrayList<MdmDimension>();
     List<Condition> condList = new ArrayList<Condition>();
       for (UDimensionPreSummarizationDO udpsdo : udpsdos) {
         Condition levelCond = null;

         for (ULevelDO uldo : udpsdo.getLevelDOs()) {
           if (uldo.isSelected()) {
             StringExpression stringExpr = new StringExpression(uldo.getName());
             // Each level test is parsed from text of the form dimensionId.LEVEL_NAME = 'name'. A
             // parse result that is not a Condition is skipped.
             SyntaxObject syntaxObj = SyntaxObject.fromSyntax(udpsdo.getDimension().getID() + ".LEVEL_NAME = '" + uldo.getName() +"'", this.getMetadataProvider());
             if (syntaxObj instanceof Condition) {
               Condition tmpCond = (Condition) syntaxObj;
               if (levelCond != null) {
                 levelCond = new BinaryOperatorCondition(levelCond, "OR", tmpCond);
               } else {
                 levelCond = tmpCond;
               }
             }
           }
         }
         if (levelCond != null) {
           condList.add(levelCond);
           dimList.add(udpsdo.getDimension());
         }
       }

       if (dimList.size() > 0 && condList.size() > 0) {
         condition = new SymmetricCondition(dimList, condList);
       }
     return condition;
   }

   /**
    * Decides whether GetConsistentSolveCommands must add a WEIGHTBY or SCALEBY argument and rename
    * the operator to its base name.
    */
   public static boolean IsWeightedOperator(String aggName) {
     if (m_weightedOperatorList.contains(aggName)) {
      return true;
     }
     return false;
   }

     /**
      * Only stored and returned through setAggregationType and getAggregationType.
      */
     public static enum AggregationType {
       NO_AGG, COST_BASED_AGG, LEVEL_BASED_AGG;
     }
}
