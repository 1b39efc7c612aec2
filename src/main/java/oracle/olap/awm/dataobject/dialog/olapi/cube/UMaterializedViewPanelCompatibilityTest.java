/*
 * Builds the rows of a materialized-view check list for a cube or a dimension, each row a
 * five-string array of status, required kind, object name, check text and tip. compatibilityTest
 * resets the shared list and section counters, then runs either the cube sequence or the dimension
 * sequence of test methods. Every test sets the shared status, tip and check fields and passes
 * them to loadCheckListTable. That method inserts the row so the list stays grouped rewrite before
 * refresh and, inside each, ERROR before INFO before OK. The privilege check queries session_privs
 * over the cube's or dimension's JDBC connection.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UAttributeDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMVDO;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMVDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.UIMaterializedView;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmObject;

/**
 * Compatibility checks for materialized views of cubes and dimensions
 */
public class UMaterializedViewPanelCompatibilityTest
{

    /**
     * Gates the extra per-measure, per-level and per-attribute mapping rows; it starts false, so
     * those rows appear only when it is switched on.
     */
    private boolean DEBUG = false;

    /**
     * Localized labels that fill the required column and also act as section keys:
     * loadCheckListTable puts a row in the rewrite section only when its required value equals
     * m_requiredRewrite, and every other value goes to the refresh section.
     */
    public String m_requiredRefresh = ResourceUtils
	    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.REQUIRED.REFRESH");
    public String m_requiredRewrite = ResourceUtils
	    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.REQUIRED.REWRITE");

    // Indexes of check table columns
    public int m_checkTableColumnStatue = 0;
    public int m_checkTableColumnRequired = 1;
    public int m_checkTableColumnObject = 2;
    public int m_checkTableColumnCheck = 3;
    public int m_checkTableColumnTip = 4;

    /**
     * Scratch values shared by all test methods and overwritten by each one before it records its
     * row, so no test should rely on what an earlier test left in them.
     */
    private String status;
    private String required;
    private String object;
    private String check;
    private String tip;

    /**
     * Insertion points, one per section, each equal to the index just past the last row of its
     * section in m_checkListTable; compatibilityTest zeroes them and only loadCheckListTable
     * advances them.
     */
    private int m_checkTableRowRewriteError;
    private int m_checkTableRowRewriteInfo;
    private int m_checkTableRowRewriteOK;
    private int m_checkTableRowRefreshError;
    private int m_checkTableRowRefreshInfo;
    private int m_checkTableRowRefreshOK;

    /**
     * Aggregation method of the first dimension checked in a cube run, and whether every later
     * dimension matched it; cubeCompatibilityTest clears the operator and cubeAggregationTest
     * reports the status.
     */
    private String m_cubeAggregationOperator;
    private String m_cubeAggregationOperatorStatus;

    private boolean m_DimensionUsedInCubeWithMV = false;

    /**
     * Rows returned by compatibilityTest; a fresh list is created for each call, so a caller keeps
     * the list it got even after the next run.
     */
    private List<String[]> m_checkListTable;

    private UMaterializedViewPanel uMaterializedViewPanel;

    /**
     * compatibility test for materialized view distinguish cube and dimension
     * 
     * @param view
     *            view with definition of new materialized view
     * @param rewriteIsChanged
     * @param refreshTypeIsChanged
     * @param refreshOptionsChanged
     * @param oldRewriteOption
     * @param oldAggrMethods
     *            aggregation method per dimension name
     * @return rows of the check list table
     */
    public List<String[]> compatibilityTest(UIMaterializedView view,
	    boolean rewriteIsChanged, boolean refreshTypeIsChanged,
	    boolean refreshOptionsChanged, String oldRewriteOption,
	    Map<String, String> oldAggrMethods)
    {

	// The counters must be zeroed together with the new list, since they are row indexes into it;
	// leftover values above zero would make ArrayList.add(index, row) throw
	// IndexOutOfBoundsException on the first insert.
	m_checkListTable = new ArrayList<String[]>();

	m_checkTableRowRewriteError = 0;
	m_checkTableRowRewriteInfo = 0;
	m_checkTableRowRewriteOK = 0;

	m_checkTableRowRefreshError = 0;
	m_checkTableRowRefreshInfo = 0;
	m_checkTableRowRefreshOK = 0;

	// the materialized view is created by cube
	if (view instanceof UCubeMVDO)
	{
	    cubeCompatibilityTest(view, rewriteIsChanged, refreshTypeIsChanged,
		    refreshOptionsChanged, oldRewriteOption, oldAggrMethods);
	}
	else
	{
	    dimensionCompatibilityTest(view, rewriteIsChanged);
	}

	return m_checkListTable;
    }

    /**
     * Returns the materialized view object of a cube or a dimension
     * 
     * @param uobject
     *            UCubeDO or UDimensionDO
     * @return
     */
    private UIMaterializedView instanceOfDataObject(DataObject uobject)
    {
	// Any object that is not a UCubeDO is cast to UDimensionDO, so another DataObject type would
	// raise ClassCastException.
	if (uobject instanceof UCubeDO)
	{

	    UCubeDO uCube = (UCubeDO) uobject;
	    UCubeMVDO uCubeMV = uCube.getUCubeMVDO();

	    return uCubeMV;
	}
	else
	{
	    UDimensionDO uDimension = (UDimensionDO) uobject;
	    UDimensionMVDO uDimensionMV = uDimension.getUDimensionMVDO();

	    return uDimensionMV;
	}

    }

    /**
     * Inserts a check row, grouped by requirement (rewrite first) and by
     * status (errors, then infos, then OK)
     * 
     * @param view
     * @param status
     * @param required
     * @param object
     * @param check
     * @param tip
     */
    private void loadCheckListTable(UIMaterializedView view, String status,
	    String required, String object, String check, String tip)
    {
	// The row's column order matches the m_checkTableColumn indexes; status and required must not
	// be null, as both are compared with equals below.
	String row[] = { status, required, object, check, tip };
	int rowIndex;

	// Sections in list order are rewrite ERROR, rewrite INFO, rewrite OK, refresh ERROR, refresh
	// INFO, refresh OK. A row goes at its own section's end counter, and that counter plus every
	// later section's counter moves up by one because those rows shift down. Any status other than
	// "ERROR" or "INFO" counts as OK. Example: with one rewrite error and one refresh OK the list
	// is [rewriteError, refreshOK] and the refresh error counter is 1, so a new refresh error goes
	// to index 1, giving [rewriteError, refreshError, refreshOK].
	if (required.equals(m_requiredRewrite))
	{
	    if (status.equals("ERROR"))
	    {
		rowIndex = m_checkTableRowRewriteError;
		m_checkTableRowRewriteError++;
		m_checkTableRowRewriteInfo++;
		m_checkTableRowRewriteOK++;
		m_checkTableRowRefreshError++;
		m_checkTableRowRefreshInfo++;
		m_checkTableRowRefreshOK++;
	    }
	    else if (status.equals("INFO"))
	    {
		rowIndex = m_checkTableRowRewriteInfo;
		m_checkTableRowRewriteInfo++;
		m_checkTableRowRewriteOK++;
		m_checkTableRowRefreshError++;
		m_checkTableRowRefreshInfo++;
		m_checkTableRowRefreshOK++;
	    }
	    else
	    {
		rowIndex = m_checkTableRowRewriteOK;
		m_checkTableRowRewriteOK++;
		m_checkTableRowRefreshError++;
		m_checkTableRowRefreshInfo++;
		m_checkTableRowRefreshOK++;
	    }
	}
	else
	{
	    if (status.equals("ERROR"))
	    {
		rowIndex = m_checkTableRowRefreshError;
		m_checkTableRowRefreshError++;
		m_checkTableRowRefreshInfo++;
		m_checkTableRowRefreshOK++;
	    }
	    else if (status.equals("INFO"))
	    {
		rowIndex = m_checkTableRowRefreshInfo;
		m_checkTableRowRefreshInfo++;
		m_checkTableRowRefreshOK++;

	    }
	    else
	    {
		rowIndex = m_checkTableRowRefreshOK;
		m_checkTableRowRefreshOK++;
	    }
	}

	// Insertion shifts later rows down by one, which the counter increments above already account
	// for; rows of the same section keep the order they were added in.
	m_checkListTable.add(rowIndex, row);

    }

    /**
     * Cube based compatibility test method
     * 
     * @param view
     * @param rewriteIsChanged
     * @param refreshTypeIsChanged
     * @param refreshOptionsChanged
     * @param oldRewriteOption
     * @param oldAggrMethods
     */
    private void cubeCompatibilityTest(UIMaterializedView view,
	    boolean rewriteIsChanged, boolean refreshTypeIsChanged,
	    boolean refreshOptionsChanged, String oldRewriteOption,
	    Map<String, String> oldAggrMethods)
    {
	// Cleared so the first dimension checked by dimensionAggregationTest becomes the reference
	// aggregation method for the rest.
	m_cubeAggregationOperator = null;
	// Each row lands at the end of its section, so within a section rows keep the order these
	// tests run in.
	requiredPrivilege(view);
	cubeCompressTest(view);
	cubeRefreshMethodTest(view, refreshTypeIsChanged, oldRewriteOption);
	cubeMeasureTest(view);
	UCubeDO uCube = (UCubeDO) view.getUPrimaryDO();
	List<UDimensionPreSummarizationDO> realDimensionDOs = uCube
		.getDimensionDOs();

	// A cube without dimensions gets an ERROR row and skips every per-dimension test and the
	// aggregation-consistency row.
	if (realDimensionDOs.isEmpty())
	{
	    status = "ERROR";
	    tip = ResourceUtils
		    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.CUBE_MUST_HAVE_DIMENSION_TIP");
	}
	else
	{
	    status = "OK";
	    tip = null;
	}
	loadCheckListTable(
		view,
		status,
		m_requiredRefresh,
		uCube.getName(),
		ResourceUtils
			.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.CUBE_MUST_HAVE_DIMENSION"),
		tip);

	// Reference comparison works here because status was set from the literal "OK" just above, and
	// equal string literals are the same interned object.
	if (status == "OK")
	{
	    // Each dimension is tested through its own materialized-view object, so its level, mapping
	    // and hierarchy rows are added as for a standalone dimension; with rewriteIsChanged set,
	    // the level and hierarchy tests find no levels or hierarchies for it and report ERROR.
	    for (UDimensionPreSummarizationDO realDimension : realDimensionDOs)
	    {
		UDimensionMVDO mvDimension = realDimension.getUDimensionMVDO();
		dimensionLevelTest(mvDimension, rewriteIsChanged);
		dimensionHierarchyTest(mvDimension, rewriteIsChanged);
		if (refreshOptionsChanged)
		{
		    dimensionAggregationTest(mvDimension, uCube,
			    oldAggrMethods);
		}
		dimensionMaterializedViewTest(mvDimension);

	    }
	    // Runs after the loop because it reports the operator status built up across all
	    // dimensions by dimensionAggregationTest.
	    if (refreshOptionsChanged)
	    {
		cubeAggregationTest(view);
	    }
	}
    }

    /**
     * Dimensioin based compatibility test Method
     * 
     * @param view
     * @param rewriteIsChanged
     */
    private void dimensionCompatibilityTest(UIMaterializedView view,
	    boolean rewriteIsChanged)
    {
	// A dimension run has no measure, compression or aggregation rows, and its privilege row goes
	// to the refresh section because the view is not a cube view.
	requiredPrivilege(view);

	dimensionNoModleTest(view);
	dimensionLevelTest(view, rewriteIsChanged);

	dimensionHierarchyTest(view, rewriteIsChanged);
    }

    /**
     * Test if the user has the privilege to create materialized views
     * 
     * @param view
     *            materialized view of a cube or a dimension
     */
    private void requiredPrivilege(UIMaterializedView view)
    {
	Connection connection;
	// For a cube the privilege row is filed under rewrite, for a dimension under refresh; any
	// non-cube view is cast to UDimensionMVDO.
	if (view instanceof UCubeMVDO)
	{
	    required = m_requiredRewrite;

	    UCubeDO uCube = (UCubeDO) ((UCubeMVDO) view).getUPrimaryDO();
	    this.object = uCube.getName();
	    connection = uCube.getConnection();
	}
	else
	{
	    required = m_requiredRefresh;

	    UDimensionDO uDim = (UDimensionDO) ((UDimensionMVDO) view)
		    .getUPrimaryDO();
	    this.object = uDim.getName();
	    connection = uDim.getConnection();

	}

	// The query runs on every check run; a query that fails before reading a row counts as missing
	// privilege.
	boolean hasPrivilege = hasCreateMaterializedViewPrivilege(connection);

	if (hasPrivilege)
	{
	    status = "OK";
	    tip = null;
	}
	else
	{
	    status = "ERROR";
	    tip = ResourceUtils
		    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.USER_MUST_HAVE_MV_PRIVILEGE_TIP");
	}
	loadCheckListTable(
		view,
		status,
		required,
		object,
		ResourceUtils
			.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.USER_MUST_HAVE_MV_PRIVILEGE"),
		tip);

    }

    /**
     * require cube must be compressed .
     * 
     * @param view
     */
    private void cubeCompressTest(UIMaterializedView view)
    {
	// Only a sparse cube passes; the cube must still be non-null, because its name is read for the
	// row below.
	UCubeDO uCube = (UCubeDO) view.getUPrimaryDO();

	boolean isSparse = false;

	if (uCube != null)
	{
	    isSparse = uCube.getSparse();
	}
	if (isSparse)
	{
	    status = "OK";
	    tip = null;
	}
	else
	{
	    status = "ERROR";
	    tip = ResourceUtils
		    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.CUBE_MUST_BE_COMPRESSED_TIP");
	}
	loadCheckListTable(
		view,
		status,
		m_requiredRefresh,
		uCube.getName(),
		ResourceUtils
			.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.CUBE_MUST_BE_COMPRESSED"),
		tip);

    }

    /**
     * Method checks if Materialized View refresh method for cube may be
     * generated by AWM
     * 
     * @param view
     *            view in new materialiazed view panel
     * @param refreshTypeIsChanged
     * @param oldRewriteOption
     *            compared with FAST
     */
    private void cubeRefreshMethodTest(UIMaterializedView view,
	    boolean refreshTypeIsChanged, String oldRewriteOption)
    {
	UCubeDO uCube = (UCubeDO) view.getUPrimaryDO();
	uCube.getUCubeMVDO();

	// The row is INFO only when the refresh type changed from FAST, and OK otherwise. When
	// refreshTypeIsChanged is true, oldRewriteOption must not be null.
	if (refreshTypeIsChanged && oldRewriteOption.equals("FAST"))
	{
	    status = "INFO";
	    tip = ResourceUtils
		    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.FAST_REFRESH_REQUIRES_TIP");
	}
	else
	{
	    status = "OK";
	    tip = null;
	}
	loadCheckListTable(
		view,
		status,
		m_requiredRefresh,
		uCube.getName(),
		ResourceUtils
			.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.FAST_REFRESH_REQUIRES"),
		tip);

    }

    /**
     * Test if measures are selected in cube. As measures are needed for
     * creating materialized view
     * 
     * @param view
     *            View created during materialized view creation input
     */
    private void cubeMeasureTest(UIMaterializedView view)
    {
	// measures stays null when the cube is null, which the check below treats like an empty list.
	List<UMeasureDO> measures = null;

	UCubeDO uCube = (UCubeDO) view.getUPrimaryDO();

	if (uCube != null)
	{
	    measures = uCube.getMeasureDOs();
	}

	if (measures != null && !measures.isEmpty())
	{
	    status = "OK";
	    tip = null;
	}
	else
	{
	    status = "ERROR";
	    tip = ResourceUtils
		    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.CUBE_MUST_HAVE_MEASURE_TIP");
	}
	loadCheckListTable(
		view,
		status,
		m_requiredRefresh,
		uCube.getName(),
		ResourceUtils
			.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.CUBE_MUST_HAVE_MEASURE"),
		tip);

	// Measure mapping is checked only when measures exist; the reference comparison holds because
	// status was just set from the literal.
	if (status == "OK")
	{

	    // ----- test if measures are mapped ---

	    UCubeMapDO uCubeMap = new UCubeMapDO((UCubeDO) view.getUPrimaryDO());
	    // Any object in the unmapped set, of whatever kind, turns the cube mapping row into ERROR.
	    Set<MdmObject> cubeMapSet = uCubeMap.getUnmapped();
	    if (!cubeMapSet.isEmpty())
	    {

		status = "ERROR";
		tip = ResourceUtils
			.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.CUBE_MUST_BE_MAPPED_TIP");
	    }
	    else
	    {
		status = "OK";
		tip = null;
	    }
	    loadCheckListTable(
		    view,
		    status,
		    m_requiredRefresh,
		    uCube.getName(),
		    ResourceUtils
			    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.CUBE_MUST_BE_MAPPED"),
		    tip);

	    if (DEBUG)
	    {
		// One row per measure: it is ERROR when an unmapped MdmMeasure has its name, and the first
		// match ends the scan of the set.
		Iterator<UMeasureDO> iterMeasures = measures.iterator();
		while (iterMeasures.hasNext())
		{
		    UMeasureDO realMeasure = iterMeasures.next();
		    status = "OK";
		    tip = null;
		    if (!cubeMapSet.isEmpty())
		    {
			Iterator<MdmObject> iterSet = cubeMapSet.iterator();
			while (iterSet.hasNext())
			{
			    MdmObject mapItem = iterSet.next();
			    if (realMeasure.getName() == mapItem.getName()
				    && mapItem instanceof MdmMeasure)
			    {

				status = "ERROR";
				tip = ResourceUtils
					.getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.CHECK_LIST.MEASURE_MUST_BE_MAPPED_TIP");
				break;
			    }

			}
		    }

		    loadCheckListTable(
			    view,
			    status,
			    m_requiredRefresh,
			    uCube.getName() + ' ' + realMeasure.getName(),
			    ResourceUtils
				    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.MEASURE_MUST_BE_MAPPED"),
			    tip);

		}
	    }

	}

    }

    /**
     * Test if all measure aggreation methods and all dimension aggregation
     * methods have to be the same for creating MV for cube
     * 
     * @param view
     *            created in new materialized view panel
     */
    private void cubeAggregationTest(UIMaterializedView view)
    {
	UCubeDO uCube = (UCubeDO) view.getUPrimaryDO();
	// Reads the status left by the dimension loop rather than the status field; it is "ERROR" when
	// any dimension's method differed from the first one's.
	if (m_cubeAggregationOperatorStatus == "OK")
	{
	    tip = null;
	}
	else
	{

	    tip = ResourceUtils
		    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.OPERATION_MUST_BE_SAME_TIP");
	}

	// Filed under rewrite, so it sorts above every refresh row.
	loadCheckListTable(
		view,
		m_cubeAggregationOperatorStatus,
		m_requiredRewrite,
		uCube.getName(),
		ResourceUtils
			.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.OPERATION_MUST_BE_SAME"),
		tip);
    }

    /**
     * check if dimension to be creatdd has no mod model and no compiled
     * dimension
     * 
     * @param view
     */
    private void dimensionNoModleTest(UIMaterializedView view)
    {

    }

    /**
     * Test if aggregation methods for all dimensions is one of SUM, MAX, MIN if
     * to be created materialized view for cube
     * 
     * @param view
     * @param parentCube
     * @param aggrMethods
     */
    private void dimensionAggregationTest(UIMaterializedView view,
	    UCubeDO parentCube, Map<String, String> aggrMethods)
    {
	UDimensionDO dim = (UDimensionDO) view.getUPrimaryDO();
	String dimName = dim.getName();
	// aggrMethods must hold an entry for each dimension name, because aggrMethod is dereferenced
	// by equalsIgnoreCase below.
	String aggrMethod = aggrMethods.get(dimName);

	// The first dimension fixes the reference method; a later mismatch sets ERROR, and nothing in
	// the run sets it back. Example: SUM, SUM, MAX gives OK, OK, then ERROR, which stays for the
	// cubeAggregationTest row.
	if (m_cubeAggregationOperator == null)
	{
	    this.m_cubeAggregationOperator = aggrMethod;
	    this.m_cubeAggregationOperatorStatus = "OK";
	}
	else if (!m_cubeAggregationOperator.equals(aggrMethod))
	{
	    m_cubeAggregationOperatorStatus = "ERROR";
	}

	// Allowed methods are the localized SUM, MIN and MAX names, matched ignoring case.
	if (aggrMethod
		.equalsIgnoreCase(ResourceUtils
			.getString("AGGREGATION.OPERATOR.SUM"))
		|| aggrMethod
			.equalsIgnoreCase(ResourceUtils
				.getString("AGGREGATION.OPERATOR.MIN"))
		|| aggrMethod
			.equalsIgnoreCase(ResourceUtils
				.getString("AGGREGATION.OPERATOR.MAX")))
	{
	    status = "OK";
	    tip = null;
	}
	else
	{
	    status = "ERROR";
	    String hint = ResourceUtils
		    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.OPERATION_MUST_BE_TIP");
	    // The tip template is split on its literal {0} and the method is placed between the
	    // pieces; split drops trailing empty strings, so the template needs text after {0} for
	    // hints[1] to exist. Example: "A {0} B" with MAX gives "A MAX B".
	    String[] hints = hint.split("\\{0\\}");
	    tip = hints[0] + aggrMethod + hints[1];

	}
	loadCheckListTable(
		view,
		status,
		m_requiredRewrite,
		parentCube.getName() + " " + dimName,
		ResourceUtils
			.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.OPERATION_MUST_BE"),
		tip);

	// Every hierarchy of the dimension must be selected; each gets its own refresh row, named by
	// dimension plus hierarchy.
	List<UHierarchyDO> allHierarchies = dim.getHierarchyDOs();
	boolean hierarchyIsSelected;
	for (UHierarchyDO realHierarchy : allHierarchies)
	{
	    hierarchyIsSelected = realHierarchy.isSelected();
	    check = ResourceUtils
		    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.HIERARCHY_MUST_BE_SELECTED");
	    if (!hierarchyIsSelected)
	    {
		status = "ERROR";
		tip = ResourceUtils
			.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.HIERARCHY_MUST_BE_SELECTED_TIP");
	    }
	    else
	    {
		status = "OK";
		tip = null;
	    }
	    loadCheckListTable(view, status, m_requiredRefresh,
		    dim.getName() + " " + realHierarchy.getName(),
		    check, tip);
	}
    }

    /**
     * informs if for dimension Materialized View is to be created
     * 
     * @param view
     */
    private void dimensionMaterializedViewTest(UIMaterializedView view)
    {
	UDimensionMVDO mvDim = (UDimensionMVDO) view;
	UDimensionDO dim = (UDimensionDO) view.getUPrimaryDO();

	// Both branches are INFO and carry no tip; only the message differs, chosen by whether the MV
	// option is "NONE".
	if ("NONE".equals(mvDim.getMVOption()))
	{
	    status = "INFO";
	    check = ResourceUtils
		    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.DIMENSION_MV_CREATED");
	}
	else
	{
	    status = "INFO";
	    check = ResourceUtils
		    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.DIMENSION_MV_EXISTS");

	}
	loadCheckListTable(view, status, m_requiredRefresh, dim.getName(),
		check, null);

    }

    /**
     * Method tests if all levels are in map. Required for a compiled
     * dimension/cube
     * 
     * @param view
     *            view of view object for MV created in material creation panel
     * @param rewriteIsChanged
     */
    private void dimensionLevelTest(UIMaterializedView view,
	    boolean rewriteIsChanged)
    {

	List<ULevelDO> levels = null;
	List<UAttributeDO> attributes = null;

	UDimensionDO dim = (UDimensionDO) view.getUPrimaryDO();

	// For a dimension view with rewriteIsChanged, levels stays null and the row below is ERROR;
	// dim must be non-null either way, as its name is read for the row.
	if (view instanceof UDimensionMVDO && rewriteIsChanged)
	{
	    // no need to get uRealDimension
	}
	else if (dim != null)
	{
	    levels = dim.getLevelDOs();
	}

	if (levels == null || levels.size() == 0)
	{
	    status = "ERROR";
	    tip = ResourceUtils
		    .getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.CHECK_LIST.DIMENSION_MUST_HAVE_LEVEL_TIP");
	}
	else
	{
	    status = "OK";
	    tip = null;

	}
	loadCheckListTable(
		view,
		status,
		m_requiredRefresh,
		dim.getName(),
		ResourceUtils
			.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.DIMENSION_MUST_HAVE_LEVEL"),
		tip);

	// Dimension mapping is checked only after the level row passed.
	if (status == "OK")
	{

	    UDimensionMapDO dimMap = new UDimensionMapDO(dim);
	    // Any object in the unmapped set makes the dimension mapping row ERROR.
	    Set<MdmObject> dimMapSet = dimMap.getUnmapped(true, true);
	    if (!dimMapSet.isEmpty())
	    {

		status = "ERROR";
		tip = ResourceUtils
			.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.DIMENSION_MUST_BE_MAPPED_TIP");
	    }
	    else
	    {
		status = "OK";
		tip = null;
	    }
	    loadCheckListTable(
		    view,
		    status,
		    m_requiredRefresh,
		    dim.getName(),
		    ResourceUtils
			    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.DIMENSION_MUST_BE_MAPPED"),
		    tip);

	    if (DEBUG)
	    {
		// Per-level and per-attribute rows: each is ERROR when an unmapped object has the same
		// name, and the first match ends the scan of the set.
		levels = dim.getLevelDOs();
		attributes = dim.getAttributeDOs();

		Iterator<ULevelDO> iterLevels = levels.iterator();
		while (iterLevels.hasNext())
		{
		    ULevelDO realLevel = iterLevels.next();
		    status = "OK";
		    tip = null;
		    if (!dimMapSet.isEmpty())
		    {
			Iterator<MdmObject> iterSet = dimMapSet.iterator();
			while (iterSet.hasNext())
			{
			    MdmObject mapItem = iterSet.next();
			    if (realLevel.getName().equals(mapItem.getName()))
			    {

				status = "ERROR";
				tip = ResourceUtils
					.getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.CHECK_LIST.LEVEL_MUST_BE_MAPPED_TIP");
				break;
			    }

			}
		    }

		    loadCheckListTable(
			    view,
			    status,
			    m_requiredRefresh,
			    realLevel.getName(),
			    ResourceUtils
				    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.LEVEL_MUST_BE_MAPPED"),
			    tip);

		}

		Iterator<UAttributeDO> iterAttributes = attributes.iterator();
		while (iterAttributes.hasNext())
		{
		    UAttributeDO realAttribute = iterAttributes.next();
		    status = "OK";
		    tip = null;
		    if (!dimMapSet.isEmpty())
		    {
			Iterator<MdmObject> iterSet = dimMapSet.iterator();
			while (iterSet.hasNext())
			{
			    MdmObject mapItem = iterSet.next();
			    if (realAttribute.getName().equals(mapItem.getName()))
			    {

				status = "ERROR";
				tip = ResourceUtils
					.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.ATTRIBUTE_MUST_BE_MAPPED_TIP");
				break;
			    }

			}
		    }

		    loadCheckListTable(
			    view,
			    status,
			    m_requiredRefresh,
			    realAttribute.getName(),
			    ResourceUtils
				    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.ATTRIBUTE_MUST_BE_MAPPED"),
			    tip);

		}
	    }
	}

    }

    /**
     * Test method if dimension has hierarchy selected.Hierarchy is required for
     * creation of materialiaze view
     * 
     * @param view
     *            view for criteation of the materialized view
     * @param rewriteIsChanged
     */
    private void dimensionHierarchyTest(UIMaterializedView view,
	    boolean rewriteIsChanged)
    {

	List<UHierarchyDO> hierarchies = null;
	UDimensionDO dim = (UDimensionDO) view.getUPrimaryDO();

	// As in dimensionLevelTest, a dimension view with rewriteIsChanged leaves hierarchies null, so
	// the row below is ERROR.
	if (view instanceof UDimensionMVDO && rewriteIsChanged)
	{
	    // no need to get uRealDimension
	}
	else if (dim != null)
	{
	    hierarchies = dim.getHierarchyDOs();
	}

	check = ResourceUtils
		.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.DIMENSION_MUST_HAVE_HIERARCHY");

	// With no hierarchies a single ERROR row is added and no per-hierarchy rows follow.
	if (hierarchies == null || hierarchies.size() == 0)
	{
	    status = "ERROR";
	    loadCheckListTable(
		    view,
		    status,
		    m_requiredRefresh,
		    dim.getName(),
		    check,
		    ResourceUtils
			    .getString("PROPERTY_VIEWER.DIMENSION.MATERIALIZED_VIEW.CHECK_LIST.DIMENSION_MUST_HAVE_HIERARCHY_TIP"));
	}
	else
	{
	    status = "OK";
	    loadCheckListTable(view, status, m_requiredRefresh, dim.getName(),
		    check, null);

	    // Each hierarchy gets a row that is ERROR when it has no levels, named by dimension and
	    // hierarchy.
	    Iterator<UHierarchyDO> iterHierarchies = hierarchies.iterator();
	    while (iterHierarchies.hasNext())
	    {

		UHierarchyDO realHierarchy = iterHierarchies.next();
		List<?> hierarchyLevels = realHierarchy
			.getHierarchyLevelDOs();
		check = ResourceUtils
			.getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.HIERARCHY_MUST_HAVE_LEVEL");
		if (hierarchyLevels == null || hierarchyLevels.size() == 0)
		{
		    status = "ERROR";
		    tip = ResourceUtils
			    .getString("PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.HIERARCHY_MUST_HAVE_LEVEL_TIP");
		}
		else
		{
		    status = "OK";
		    tip = null;
		}
		loadCheckListTable(view, status, m_requiredRefresh,
			dim.getName() + " " + realHierarchy.getName(), check,
			tip);
	    }

	}
    }

    /**
     * Checks if user has permission to create materialized view
     * 
     * @param connection
     * 
     * 
     * @return
     */
    public static boolean hasCreateMaterializedViewPrivilege(
	    Connection connection)
    {
	// Rows come back only for the two listed privileges, so any row means the session holds one of
	// them.
	String privilegeQuery = "select privilege from session_privs where privilege = 'CREATE MATERIALIZED VIEW' "
		+ " or privilege = 'CREATE ANY MATERIALIZED VIEW'";

	String privilege = "";
	Statement stmt = null;
	ResultSet rset = null;

	try
	{

	    stmt = connection.createStatement();
	    rset = stmt.executeQuery(privilegeQuery);

	    // Only the last row's value is kept; the result depends only on whether some row was read.
	    while (rset.next())
	    {
		privilege = rset.getString(1);
	    }
	}
	catch (Exception e)
	{
	    // Any failure, including a null connection, is logged instead of thrown; privilege keeps
	    // whatever was read before it, so a failure before the first row gives false.
	    Logger.logError(
		    "Exception in UMaterializedViewPanel.hasCreateMaterializedViewPrivilege",
		    e);
	}

	finally
	{

	    try
	    {
		// The statement is closed before the result set, and each close has its own try so a
		// failure in one still lets the other run.
		if (stmt != null)
		{
		    stmt.close();
		}
	    }
	    catch (SQLException e)
	    {
		Logger.logError(
			"Exception in UMaterializedViewPanelPrivilege.GetCreateMaterializedView. "
				+ "Problem in Closing statement object.\n", e);
	    }
	    try
	    {
		if (rset != null)
		{
		    rset.close();
		}
	    }
	    catch (SQLException e)
	    {
		Logger.logError(
			"Exception in UMaterializedViewPanel.hasCreateMaterializedViewPrivilege. "
				+ "Problem in Closing Result Object object.\n",
			e);
	    }
	}
	// The empty starting value remains only when no row was read, which gives false.
	if (privilege.length() == 0)
	{
	    return false;
	}
	else
	{
	    return true;
	}

    }
}
