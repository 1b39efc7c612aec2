/*
 * Navigator folder node that lists a dimension's calculation models as child nodes and starts the
 * creation of new ones. The data object given to the constructor is later cast to UDimensionDO, so
 * it must be one. getChildren wraps each UCalcModelDO in a UCalcModelNode. A create request runs
 * through doCreateAction, which calls the base class only when the dimension passes the
 * editability check; the base class then builds the object through getNewDataObject.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UCalcModelDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class UCalcModelFolderNode extends BaseNode
{
  /**
   * Declares UCalcModelNode as the only child node kind; the folder has no data object class of
   * its own (null).
   */
  public static final NodeInfo NODE_INFO = new NodeInfo(UCalcModelFolderNode.class,
                                                        null,
                                                        new NodeInfo [] { UCalcModelNode.NODE_INFO });
  private static final String ICON_FILENAME = "folder.gif";

public UCalcModelFolderNode(DataObject d)
    {
        // Starts with an empty label, which is replaced from the resource bundle; true lets the
        // node have children.
        super("", true);
        setLabel(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.CALCMODELS"));
        setIconFile(ICON_FILENAME);
        setDataObject(d);
    }

    
    public Vector getChildren()
    {
        Vector v = new Vector();
        UDimensionDO dim = (UDimensionDO) getDataObject();

        try
        {
            UCalcModelDO[] models = dim.getCalcModelDOs();

            for (UCalcModelDO cmdo : models)
            {
                v.add(new UCalcModelNode(cmdo));
            }
        }
        catch (CloneNotSupportedException e)
        {
            // Shows the error and keeps going, so the folder returns only the nodes added before
            // the failure, or none if getCalcModelDOs threw.
            MiscUtils.showError(e);

        }

        return (v);
    }

    public Class[] getCreateDataObjectTypes() {
        return new Class[] { UCalcModelDO.class };
    }
    

    public DataObject getNewDataObject(String objType) throws Exception {

        UDimensionDO dim = (UDimensionDO) getDataObject();

        // The new model is tied to this folder's dimension and that dimension's workspace; the
        // third argument is passed as null.
        UCalcModelDO cm = new UCalcModelDO(dim.getWorkspaceDO(), dim, null);

        return cm;
    }

    
 
    public String getPluginType()
    {

        return ("DIMENSION_LEVEL_FOLDER");

    }
    public void doCreateAction(String command) {
    // Creation goes ahead only when the check returns true.
    if (UDimensionNode.IsModelEditable((UDimensionDO)getDataObject())) {
      super.doCreateAction(command);
    }
  }
}
