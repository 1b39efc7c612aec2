/*
 * Tests cube mapping three ways. The first test edits measure and level columns in the mapping
 * viewer, applies them and reads the cube map back. The second shows that an apply refused from
 * the main frame is rolled back. The third updates the map data object directly, first adding maps
 * and then dropping an emptied one. Each test creates its own one-dimension, one-measure cube
 * under a distinct name prefix.
 */
package oracle.olap.awm.dataobject.dialog.olapi.mapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreeNode;

import oracle.olap.awm.StandIn;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UCubeMapDO;
import oracle.olap.awm.dataobject.olapi.UDimensionMapDO;
import oracle.olap.awm.dataobject.olapi.ULevelMapDO;
import oracle.olap.awm.navigator.node.olapi.UCubeMapNode;
import oracle.olap.awm.ui.columndialog.SelectColumnDialog;
import oracle.olapi.metadata.mapping.CubeDimensionalityMap;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mdm.MdmCube;

import org.junit.jupiter.api.Test;

class CubeMappingTest extends StandIn.WorkspaceTest {
    /**
     * Creates a cube with one SALES measure on a new dimension with a single MONTH level. The data
     * object is returned so that callers can take its metadata cube.
     */
    private UCubeDO createCube(String name, String dimName) throws Exception {
        UCubeDO cube = new UCubeDO(ws, null);
        cube.setName(name);
        cube.setSelectedDimensionDOs(Arrays.asList(createDimension(dimName, "MONTH")));
        cube.addMeasure("SALES");
        cube.create(con);
        return cube;
    }

    @Test
    void editingAMeasureColumnChangesTheCubeMap() throws Exception {
        MdmCube cube = createCube("MP_SALES", "MP_TIME").getCube();
        // Builds the column picker's table tree. None of the MP_ objects may appear in it, and
        // SALES_FACT is the second-to-last entry.
        TreeNode tables = (TreeNode) StandIn.find(new SelectColumnDialog(null, ws.getDatabaseDO()).getContentPane(),
                                                  JTree.class).getModel().getRoot();
        for (int i = 0; i < tables.getChildCount(); i++)
            assertFalse(tables.getChildAt(i).toString().startsWith("MP_"), "the picker leaves out the committed objects");
        assertEquals("SALES_FACT", tables.getChildAt(tables.getChildCount() - 2).toString());
        UCubeMapDO map = new UCubeDO(ws, cube).getCubeMapDO();
        UMappingPropertyViewer viewer = new UMappingPropertyViewer(PropertyViewer.EDIT);
        viewer.initialise(map);
        UMappingPanel panel = viewer.m_mappingPanel;
        // Rows come in the order measure, level, join condition, so column 1 of row 0 is the
        // measure's column and column 1 of row 1 is the level's.
        assertEquals(3, panel.m_model.getRowCount(), "measure, level, join condition");
        panel.m_model.setValueAt("GLOBAL.SALES_FACT.SALES", 0, 1);
        panel.m_model.setValueAt("GLOBAL.SALES_FACT.MONTH_ID", 1, 1);
        // After apply and initialiseAfterUpdate, the metadata and the panel both hold the SALES
        // column, and nothing is left unmapped.
        apply(viewer, map);
        viewer.initialiseAfterUpdate(map);
        assertEquals("GLOBAL.SALES_FACT.SALES", cube.getCubeMaps().get(0).getMeasureMaps().get(0).getExpression().toSyntax());
        assertTrue(map.getUnmapped().isEmpty());
        assertEquals("GLOBAL.SALES_FACT.SALES", panel.m_model.getValueAt(0, 1));

        // Clearing the measure column puts the SALES measure in the unmapped set and leaves the
        // cell empty.
        panel.m_model.setValueAt("", 0, 1);
        apply(viewer, map);
        viewer.initialiseAfterUpdate(map);
        assertEquals(cube.getMeasures().get(0), map.getUnmapped().iterator().next());
        assertEquals("", panel.m_model.getValueAt(0, 1));
    }

    @Test
    void aRefusedApplyIsRolledBackAndShowsTheStoredMapping() throws Exception {
        MdmCube cube = createCube("MR_SALES", "MR_TIME").getCube();
        UCubeMapDO map = new UCubeDO(ws, cube).getCubeMapDO();
        // A mapping is stored first so that the refused apply has a value to fall back to.
        map.getMeasureDOs().get(0).setColumns("GLOBAL.SALES_FACT.SALES");
        map.update(con, (UCubeMapDO) map.clone());
        AwmFrame[] frame = new AwmFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new AwmFrame(ws.getDatabaseDO());
            // Selecting the map node shows its mapping viewer in the frame's content pane.
            frame[0].nodeSelected(new UCubeMapNode(map));
        });
        UMappingPanel panel = StandIn.find(frame[0].getContentPane(), UMappingPropertyViewer.class).m_mappingPanel;
        panel.m_model.setValueAt("GLOBAL.SALES_FACT.UNITS", 0, 1);
        // The unbalanced parenthesis makes the apply fail, and the timer closes whatever dialog
        // that raises.
        panel.m_model.setValueAt("GLOBAL.SALES_FACT.(MONTH_ID", 1, 1);
        Timer timer = StandIn.onDialog(JDialog::dispose);
        SwingUtilities.invokeAndWait(() -> StandIn.button(frame[0].getContentPane(), "Apply").doClick());
        timer.stop();
        frame[0].dispose();
        // After the refusal the panel shows the stored SALES column, not the typed UNITS, and a
        // commit keeps SALES in the metadata.
        assertEquals("GLOBAL.SALES_FACT.SALES", panel.m_model.getValueAt(0, 1));
        ws.commitOLAPI();
        assertEquals("GLOBAL.SALES_FACT.SALES", cube.getCubeMaps().get(0).getMeasureMaps().get(0).getExpression().toSyntax());
    }

    @Test
    void updateAddsAndRemovesMaps() throws Exception {
        MdmCube cube = createCube("MU_SALES", "MU_TIME").getCube();
        UCubeMapDO map = new UCubeDO(ws, cube).getCubeMapDO();
        UDimensionMapDO dim = map.getDimensionDOs().get(0);
        ULevelMapDO month = (ULevelMapDO) dim.getLevelDOs().get(0);
        // Only the level and its join condition are mapped, so the cube map gets one
        // dimensionality map and no measure maps.
        month.setColumns("GLOBAL.SALES_FACT.MONTH_ID");
        dim.getCubeJoinMapDO().setColumns("GLOBAL.SALES_FACT.MONTH_ID = GLOBAL.TIME_DIM.MONTH_ID");
        map.update(con, (UCubeMapDO) map.clone());
        CubeMap cubeMap = cube.getCubeMaps().get(0);
        assertEquals(0, cubeMap.getMeasureMaps().size());
        CubeDimensionalityMap dmap = cubeMap.getDimensionalityMaps().get(0);
        assertEquals("GLOBAL.SALES_FACT.MONTH_ID", dmap.getExpression().toSyntax());
        assertEquals("GLOBAL.SALES_FACT.MONTH_ID = GLOBAL.TIME_DIM.MONTH_ID", dmap.getJoinCondition().toSyntax());

        dim = map.getDimensionDOs().get(0);
        ((ULevelMapDO) dim.getLevelDOs().get(0)).setColumns("");
        map.update(con, (UCubeMapDO) map.clone());
        assertEquals(0, cube.getCubeMaps().size(), "the emptied cube map is dropped");
    }
}
