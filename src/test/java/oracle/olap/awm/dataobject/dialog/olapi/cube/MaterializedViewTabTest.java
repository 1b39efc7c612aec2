/*
 * Tests the materialized-view checks shown on a cube's property viewer and the compatibility test
 * behind them. One test creates a cube whose dimensions break several rules and compares the whole
 * check table, row by row, against resource strings. It then turns refresh on, applies, and reads
 * the view name and metadata rows back. The other test calls the compatibility test directly,
 * first on an unsaved empty cube and then on an unsaved dimension while the session privilege row
 * is removed.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cube;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.StandIn;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.util.ResourceUtils;

import org.junit.jupiter.api.Test;

class MaterializedViewTabTest extends StandIn.WorkspaceTest {
    /**
     * Resource key prefix for each check's message. A check key from the expected rows is appended
     * to it.
     */
    private static final String CHECK = "PROPERTY_VIEWER.CUBE.MATERIALIZED_VIEW.CHECK_LIST.";

    /**
     * Flattens the check table into "status object: message" strings from columns 0, 2 and 3, so
     * the whole table compares in one assertEquals. Column 1 is left out.
     */
    private static List<String> rows(DefaultTableModel model) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < model.getRowCount(); i++)
            rows.add(model.getValueAt(i, 0) + " " + model.getValueAt(i, 2) + ": " + model.getValueAt(i, 3));
        return rows;
    }

    /**
     * Builds one expected row in the same format as rows, looking up the message under CHECK plus
     * the key.
     */
    private static String row(String status, String object, String key) {
        return status + " " + object + ": " + ResourceUtils.getString(CHECK + key);
    }

    @Test
    void cubeCheckListInTheOrderTheTestBuildsAndTheMVOnceRefreshIsOn() throws Exception {
        // MV_PRODUCT is made with no levels, which produces its level and hierarchy errors below.
        UDimensionDO time = createDimension("MV_TIME", "YEAR");
        UDimensionDO product = createDimension("MV_PRODUCT");
        UCubeDO cube = new UCubeDO(ws, null);
        cube.setName("MV_SALES");
        cube.setSelectedDimensionDOs(Arrays.asList(time, product));
        cube.addMeasure("SALES");
        // AVG on the second dimension alone fails that dimension's operator check and the cube's
        // same-operator check. MV_TIME keeps its default operator and passes.
        cube.getDimensionDOs().get(1).setOperator("AVG");
        cube.create(con);

        UCubePropertyViewer viewer = new UCubePropertyViewer(PropertyViewer.EDIT);
        viewer.initialise(new UCubeDO(ws, cube.getCube()));
        // The list is compared in full, so adding or reordering a check breaks this assert.
        assertEquals(Arrays.asList(
                row("ERROR", "MV_SALES MV_PRODUCT", "OPERATION_MUST_BE"),
                row("ERROR", "MV_SALES", "OPERATION_MUST_BE_SAME"),
                row("OK", "MV_SALES", "USER_MUST_HAVE_MV_PRIVILEGE"),
                row("OK", "MV_SALES MV_TIME", "OPERATION_MUST_BE"),
                row("ERROR", "MV_SALES", "CUBE_MUST_BE_MAPPED"),
                row("ERROR", "MV_TIME", "DIMENSION_MUST_BE_MAPPED"),
                row("ERROR", "MV_PRODUCT", "DIMENSION_MUST_HAVE_LEVEL"),
                row("ERROR", "MV_PRODUCT", "DIMENSION_MUST_HAVE_HIERARCHY"),
                row("INFO", "MV_TIME", "DIMENSION_MV_CREATED"),
                row("INFO", "MV_PRODUCT", "DIMENSION_MV_CREATED"),
                row("OK", "MV_SALES", "CUBE_MUST_BE_COMPRESSED"),
                row("OK", "MV_SALES", "FAST_REFRESH_REQUIRES"),
                row("OK", "MV_SALES", "CUBE_MUST_HAVE_MEASURE"),
                row("OK", "MV_SALES", "CUBE_MUST_HAVE_DIMENSION"),
                row("OK", "MV_TIME", "DIMENSION_MUST_HAVE_LEVEL"),
                row("OK", "MV_TIME", "DIMENSION_MUST_HAVE_HIERARCHY"),
                row("OK", "MV_TIME STANDARD", "HIERARCHY_MUST_HAVE_LEVEL"),
                row("OK", "MV_TIME STANDARD", "HIERARCHY_MUST_BE_SELECTED")),
                rows(viewer.m_mvPanel.m_checkModel));

        // Refresh must be ticked and applied before the view exists. Reinitialising reads the
        // result from the cube as stored after apply.
        StandIn.button(viewer.m_mvPanel, ResourceUtils.getString("PROPERTY_VIEWER.MV.ENABLE_REFRESH")).setSelected(true);
        apply(viewer, viewer.getDataObject());
        viewer.initialise(new UCubeDO(ws, cube.getCube()));
        // The label shows the view name CB$MV_SALES, formatted through the NAME resource.
        String name = ResourceUtils.getString("PROPERTY_VIEWER.MV.NAME", "CB$MV_SALES");
        assertNotNull(StandIn.find(viewer.m_mvPanel, JLabel.class, l -> name.equals(l.getText())));
        assertEquals(29, viewer.m_mvPanel.m_metadataModel.getRowCount());
        // Row 1, column 1 of the metadata table holds the view name.
        assertEquals("CB$MV_SALES", viewer.m_mvPanel.m_metadataModel.getValueAt(1, 1));
    }

    @Test
    void compatibilityTestBranches() throws Exception {
        UMaterializedViewPanelCompatibilityTest test = new UMaterializedViewPanelCompatibilityTest();
        UCubeDO empty = new UCubeDO(ws, null);
        empty.setName("MV_EMPTY");
        List<String[]> list = test.compatibilityTest(empty.getUCubeMVDO(), false, true, true, "FAST", null);
        List<String> checks = new ArrayList<String>();
        // Only status and message are kept, since every row here concerns the one object.
        for (String[] r : list)
            checks.add(r[0] + " " + r[3]);
        // no measure: no mapping row; no dimension: no per-dimension or OPERATION_MUST_BE_SAME rows
        assertEquals(Arrays.asList("OK " + ResourceUtils.getString(CHECK + "USER_MUST_HAVE_MV_PRIVILEGE"),
                "ERROR " + ResourceUtils.getString(CHECK + "CUBE_MUST_BE_COMPRESSED"),
                "ERROR " + ResourceUtils.getString(CHECK + "CUBE_MUST_HAVE_MEASURE"),
                "ERROR " + ResourceUtils.getString(CHECK + "CUBE_MUST_HAVE_DIMENSION"),
                "INFO " + ResourceUtils.getString(CHECK + "FAST_REFRESH_REQUIRES")), checks);

        // Deleting the privilege row makes the privilege check fail. The finally block puts the
        // row back so later tests still pass that check.
        con.createStatement().execute("DELETE FROM SESSION_PRIVS WHERE PRIVILEGE = 'CREATE MATERIALIZED VIEW'");
        try {
            UDimensionDO dim = new UDimensionDO(ws, null);
            dim.setName("MV_NEW");
            list = test.compatibilityTest(dim.getUDimensionMVDO(), false, false, false, null, null);
            // Every row is an ERROR, and column 1 holds the test's m_requiredRefresh value.
            assertEquals(3, list.size(), "privilege, level and hierarchy errors, no mapping row");
            for (String[] r : list)
                assertTrue(r[0].equals("ERROR") && r[1].equals(test.m_requiredRefresh));
        } finally {
            con.createStatement().execute("INSERT INTO SESSION_PRIVS VALUES ('CREATE MATERIALIZED VIEW')");
        }
    }
}
