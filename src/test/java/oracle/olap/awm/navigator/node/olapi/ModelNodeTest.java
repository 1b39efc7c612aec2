/*
 * Drives the navigator nodes of a model with one dimension and one cube through their tree
 * children, popup commands and dialogs, and checks the results against the database reached
 * through con. createModel builds TEST_TIME with YEAR and MONTH levels keyed on GLOBAL.TIME_DIM
 * columns, and TEST_SALES, whose SALES measure and MONTH_ID join read GLOBAL.SALES_FACT. It
 * commits both and hangs their nodes under a DatabaseNode; removeModel drops and commits them
 * again after each test. Menu actions run on the Swing event thread through invokeAndWait, dialogs
 * are answered by callbacks given to StandIn.onDialog, and each helper stops its timer afterwards.
 */
package oracle.olap.awm.navigator.node.olapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.olap.awm.StandIn;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.DatabaseNode;
import oracle.olap.awm.navigator.node.aw.WorkspaceNode;
import oracle.olap.awm.navigator.node.query.LeafNode;
import oracle.olap.awm.security.ObjectSecurityDialog;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mapping.CubeDimensionalityMap;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.syntax.Query;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * TREE, ANALYZE, BUILD, QUERY-LEAF, SECURITY and DATA-VIEWER on a dimension mapped to
 * GLOBAL.TIME_DIM and a cube mapped to GLOBAL.SALES_FACT.
 */
class ModelNodeTest extends StandIn.WorkspaceTest {
    /**
     * These four fields are set afresh by createModel before each test; removeModel removes the
     * two model objects after it.
     */
    private MdmStandardDimension time;
    private MdmCube sales;
    private UDimensionNode dimNode;
    private UCubeNode cubeNode;

    @BeforeEach
    void createModel() throws Exception {
        DatabaseNode root = new DatabaseNode(ws.getDatabaseDO());
        MdmSchema schema = ws.getSchema();
        Query timeDim = new Query("GLOBAL.TIME_DIM");
        time = schema.findOrCreateStandardDimension("TEST_TIME");
        // After the loop this holds the last level created, MONTH, which the cube's dimensionality
        // map uses as its mapped level.
        MdmDimensionLevel level = null;
        for (String name : new String[] { "YEAR", "MONTH" }) {
            level = time.findOrCreateDimensionLevel(name);
            MemberListMap map = level.findOrCreateMemberListMap();
            // Both levels share the one GLOBAL.TIME_DIM query and differ only in key column,
            // YEAR_ID or MONTH_ID.
            map.setQuery(timeDim);
            map.setKeyExpression(timeDim.getColumnExpression(name + "_ID"));
        }
        Query fact = new Query("GLOBAL.SALES_FACT");
        sales = schema.findOrCreateCube("TEST_SALES");
        CubeMap cubeMap = sales.createCubeMap();
        cubeMap.setQuery(fact);
        cubeMap.findOrCreateMeasureMap(sales.findOrCreateBaseMeasure("SALES")).setExpression(fact.getColumnExpression("SALES"));
        CubeDimensionalityMap dm = cubeMap.findOrCreateCubeDimensionalityMap(sales.findOrCreateDimensionality(time));
        dm.setExpression(fact.getColumnExpression("MONTH_ID"));
        dm.setMappedDimension(level);
        // Commits the model so it is stored before the nodes below are built over it.
        ws.commitOLAPI();
        dimNode = new UDimensionNode(new UDimensionDO(ws, time));
        cubeNode = new UCubeNode(new UCubeDO(ws, sales));
        // Adding the nodes gives them a parent, through which the tree and build-log code reach
        // the workspace folders.
        root.add(dimNode);
        root.add(cubeNode);
    }

    @AfterEach
    void removeModel() throws Exception {
        // Removes the cube first, then the dimension its dimensionality refers to.
        ws.getSchema().removeCube(sales);
        ws.getSchema().removeDimension(time);
        ws.commitOLAPI();
    }

    /**
     * Maps each node to its class so child lists can be compared by type and order.
     */
    private static List<Class> classes(Vector nodes) {
        List<Class> list = new ArrayList<Class>();
        for (Object node : nodes)
            list.add(node.getClass());
        return list;
    }

    @Test
    void treeShowsChildrenAndDataSecurityFollowsSessionRoles() throws Exception {
        // dimNode's parent is the DatabaseNode; its first child is taken as the workspace node.
        Vector workspaces = ((BaseNode) dimNode.getParent()).getChildren();
        Vector folders = ((WorkspaceNode) workspaces.get(0)).getChildren();
        // The workspace's folders, in order, are dimensions, cubes, then a query leaf; buildLog
        // selects that leaf by index 2.
        assertEquals(List.of(UDimensionFolderNode.class, UCubeFolderNode.class, LeafNode.class), classes(folders));
        assertTrue(((BaseNode) folders.get(0)).getChildren().toString().contains("TEST_TIME"));
        assertTrue(((BaseNode) folders.get(1)).getChildren().toString().contains("TEST_SALES"));

        Vector children = dimNode.getChildren();
        assertEquals(List.of(ULevelFolderNode.class, UHierFolderNode.class, UAttributeFolderNode.class,
                             UDimensionMapNode.class, UViewDimFolderNode.class, UDataSecurityNode.class), classes(children));
        // Index 5 is the data security node; without OLAP_XS_ADMIN among the session roles its
        // label is the not-authorized text.
        assertEquals(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.DATA_SECURITY.NOT_AUTHORIZED"), children.get(5).toString());
        assertEquals(List.of(UMeasureFolderNode.class, UDerivedMeasureFolderNode.class, UCubeMapNode.class,
                             UViewCubeFolderNode.class, UCubeScriptFolderNode.class, UDataSecurityNode.class),
                     classes(cubeNode.getChildren()));

        // After the role row is inserted, a fresh getChildren call gives the authorized label, so
        // the test expects the children to be rebuilt on each call.
        con.createStatement().execute("INSERT INTO SESSION_ROLES VALUES ('OLAP_XS_ADMIN')");
        assertEquals(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.DATA_SECURITY"), dimNode.getChildren().get(5).toString());
        // With awm.hidden set, two more folders take positions 3 and 4 and push the map node back;
        // the finally block clears the property so other tests see the default tree.
        System.setProperty("awm.hidden", "true");
        try {
            List<Class> hidden = classes(dimNode.getChildren());
            assertEquals(List.of(UCustomMemberFolderNode.class, UCalcModelFolderNode.class), hidden.subList(3, 5));
        } finally {
            System.clearProperty("awm.hidden");
        }
    }

    /**
     * Runs the popup item of the node with the command on the event thread, answers OK to the
     * confirmation and returns the rows of the results dialog.
     */
    private TableModel runItem(BaseNode node, String command) throws Exception {
        // Uses a one-element array so the dialog callback, a lambda, can hand the table model
        // back.
        TableModel[] rows = new TableModel[1];
        // The callback answers any JOptionPane with OK and, once a dialog holding a JTable
        // appears, keeps that table's model and disposes of the dialog.
        Timer timer = StandIn.onDialog(d -> {
            JOptionPane pane = StandIn.find(d, JOptionPane.class);
            if (pane != null)
                pane.setValue(JOptionPane.OK_OPTION);
            JTable table = StandIn.find(d, JTable.class);
            if (table != null) {
                rows[0] = table.getModel();
                d.dispose();
            }
        });
        // doClick runs the item's action on the event thread, and invokeAndWait waits for it;
        // assertTrue fails if the matching item is disabled.
        SwingUtilities.invokeAndWait(() -> {
            for (Component c : node.getPopupMenu(null).getComponents())
                if (c instanceof JMenuItem && command.equals(((JMenuItem) c).getActionCommand())) {
                    assertTrue(c.isEnabled(), command);
                    ((JMenuItem) c).doClick();
                }
        });
        // Stops the timer so its callback does not act on dialogs of later steps.
        timer.stop();
        // This is null if no dialog with a table was seen.
        return rows[0];
    }

    /**
     * Reads one named column as strings, with null cells turned into "null" by String.valueOf; the
     * cast requires a DefaultTableModel for findColumn.
     */
    private static List<String> column(TableModel rows, String name) {
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < rows.getRowCount(); i++)
            values.add(String.valueOf(rows.getValueAt(i, ((DefaultTableModel) rows).findColumn(name))));
        return values;
    }

    @Test
    void analyzeShowsTheLogRowsOfItsBuild() throws Exception {
        TableModel rows = runItem(dimNode, "analyze");
        // Analyze writes a single log row, tagged with the build id held in
        // UDimensionNode.nBuildID.
        assertEquals(List.of(String.valueOf(UDimensionNode.nBuildID)), column(rows, "BUILD_ID"));
        assertEquals(List.of("ANALYZE"), column(rows, "COMMAND"));
        assertEquals(List.of("TEST_TIME"), column(rows, "BUILD_OBJECT"));
        rows = runItem(cubeNode, "analyze");
        assertEquals(List.of(String.valueOf(UCubeNode.nBuildID)), column(rows, "BUILD_ID"));
        assertEquals(List.of("TEST_SALES"), column(rows, "BUILD_OBJECT"));
    }

    @Test
    void buildLoadsTheSourceRowsAndShowsItsLog() throws Exception {
        TableModel rows = runItem(dimNode, "build");
        assertEquals(List.of("LOAD", "SOLVE"), column(rows, "COMMAND"));
        // LOAD's output is 4 for the dimension, and 5 for the cube below; SOLVE's output is null.
        assertEquals(List.of("4", "null"), column(rows, "OUTPUT"));
        // Both rows belong to one build, so they share a single BUILD_ID.
        assertEquals(1, column(rows, "BUILD_ID").stream().distinct().count());
        rows = runItem(cubeNode, "build");
        assertEquals(List.of("5", "null"), column(rows, "OUTPUT"));
    }

    /** The table or the message that the main window shows for the workspace's Build Log leaf. */
    private <T> T buildLog(Class<T> type) {
        // The DatabaseNode's first child is the workspace, and that node's child at index 2 is the
        // Build Log leaf.
        BaseNode workspace = (BaseNode) ((BaseNode) dimNode.getParent()).getChildren().get(0);
        AwmFrame frame = new AwmFrame(ws.getDatabaseDO());
        frame.nodeSelected((BaseNode) workspace.getChildren().get(2));
        // Disposing of the frame leaves its components in place, so the content pane can still be
        // searched after it.
        frame.dispose();
        return StandIn.find(frame.getContentPane(), type);
    }

    @Test
    void buildLogLeafListsTheBuildsNewestFirst() throws Exception {
        runItem(dimNode, "build");
        runItem(cubeNode, "analyze");
        TableModel rows = buildLog(JTable.class).getModel();
        // The newest build, the cube's analyze, comes first.
        assertEquals("ANALYZE", column(rows, "COMMAND").get(0));
        // Three rows: the cube's ANALYZE, then the dimension's LOAD and SOLVE.
        assertEquals(List.of("TEST_SALES", "TEST_TIME", "TEST_TIME"), column(rows, "BUILD_OBJECT"));

        // With the log table dropped, the leaf shows the error message in a text area instead of a
        // table.
        con.createStatement().execute("DROP TABLE GLOBAL.CUBE_BUILD_LOG");
        assertTrue(buildLog(JTextArea.class).getText().startsWith(ResourceUtils.getString("NAVIGATOR.NODE.BUILD_LOG.ERROR", "GLOBAL")));
    }

    /**
     * Opens Set Object Security on the dimension, sets SCOTT's SELECT, presses OK or Cancel and
     * returns what the dialog showed before.
     */
    private Object security(boolean select, boolean ok) throws Exception {
        Object[] shown = new Object[1];
        Timer timer = StandIn.onDialog(d -> {
            // Only the first ObjectSecurityDialog is handled; on later calls shown is already set,
            // so the callback returns.
            if (!(d instanceof ObjectSecurityDialog) || shown[0] != null)
                return;
            JTable table = StandIn.find(d, JTable.class);
            // Row 0, column 1 is read as SCOTT's SELECT before it is changed.
            shown[0] = table.getValueAt(0, 1);
            table.setValueAt(select, 0, 1);
            StandIn.button(d, ResourceUtils.getString(ok ? "SECURITY.DIALOG.OK" : "SECURITY.DIALOG.CANCEL")).doClick();
        });
        // Runs the security command straight through actionPerformed, not through the popup menu.
        SwingUtilities.invokeAndWait(() -> dimNode.actionPerformed(new ActionEvent(dimNode, 0, "security")));
        timer.stop();
        return shown[0];
    }

    private boolean granted() throws Exception {
        // Granted means exactly one matching row in ALL_TAB_PRIVS.
        ResultSet rs = con.createStatement().executeQuery("SELECT COUNT(*) FROM ALL_TAB_PRIVS WHERE GRANTEE = 'SCOTT'"
                                                          + " AND TABLE_NAME = 'TEST_TIME' AND PRIVILEGE = 'SELECT'");
        rs.next();
        return rs.getInt(1) == 1;
    }

    @Test
    void objectSecurityGrantsAndRevokes() throws Exception {
        // The first call shows false and cancels, so no grant exists. The second shows false and
        // presses OK, which grants. The third shows true, clears the box and presses OK, which
        // revokes.
        assertEquals(false, security(true, false));
        assertFalse(granted());
        assertEquals(false, security(true, true));
        assertTrue(granted());
        assertEquals(true, security(false, true));
        assertFalse(granted());
    }

    @Test
    void dataViewerListsMembersAndMeasureValues() throws Exception {
        List<String> members = new ArrayList<String>();
        List<String> sales = new ArrayList<String>();
        // Both viewers are opened in one event-thread task; then every showing dialog with a table
        // is read and disposed of.
        SwingUtilities.invokeAndWait(() -> {
            dimNode.actionPerformed(new ActionEvent(dimNode, 0, "data_viewer"));
            cubeNode.actionPerformed(new ActionEvent(cubeNode, 0, "data_viewer"));
            for (Window w : Window.getWindows()) {
                JTable table = w instanceof JDialog && w.isShowing() ? StandIn.find(w, JTable.class) : null;
                if (table != null) {
                    // The dimension viewer's table is recognised by having three columns; any
                    // other table is read for its SALES column.
                    boolean dimension = table.getColumnCount() == 3;
                    (dimension ? members : sales).addAll(column(table.getModel(), dimension ? "MEMBER" : "SALES"));
                    w.dispose();
                }
            }
        });
        // The members come in order, the year and then four months; the cube viewer gives five
        // SALES values.
        assertEquals(List.of("2008", "2008-01", "2008-02", "2008-03", "2008-04"), members);
        assertEquals(5, sales.size());
    }
}
