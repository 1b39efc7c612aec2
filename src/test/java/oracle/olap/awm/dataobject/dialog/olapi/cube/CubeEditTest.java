/*
 * Tests a cube's aggregation settings in both directions. The first test builds a two-dimension
 * cube through the create viewer, sets each dimension's order, operator, weight and level choices
 * on the aggregation panel, creates the cube, and reads the same settings back in a new edit
 * viewer. It then checks that populating a clone leaves the viewer's stored data object unchanged.
 * The second test builds the metadata by hand, applies a consistent-solve specification through an
 * aggregate data object, checks how each command lands on the per-dimension data objects, and
 * turns those back into commands, including a reorder and a precompute percent.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cube;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.olap.awm.StandIn;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapi.UAggregateDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.syntax.AggregationCommand;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.ConsistentSolveCommand;
import oracle.olapi.syntax.ConsistentSolveSpecification;
import oracle.olapi.syntax.FunctionArgument;
import oracle.olapi.syntax.KeywordCatalog;
import oracle.olapi.syntax.SymmetricCondition;
import oracle.olapi.syntax.SyntaxObject;

import org.junit.jupiter.api.Test;

class CubeEditTest extends StandIn.WorkspaceTest {
    @Test
    void aggregationSettingsRoundTripThroughTheViewer() throws Exception {
        // Both names start with CE_, the prefix the selection loop below filters on. CE_TIME gets
        // two levels so that a single level can be ticked later.
        createDimension("CE_TIME", "YEAR", "MONTH");
        createDimension("CE_PRODUCT", "ITEM");
        UCubePropertyViewer viewer = new UCubePropertyViewer(PropertyViewer.CREATE);
        UCubeDO cube = new UCubeDO(ws, null);
        viewer.initialise(cube);
        UCubeGeneralPanel general = viewer.m_generalPanel;
        // The restricted text field found in the general panel takes the cube name, which is later
        // looked up as CE_SALES in the schema.
        StandIn.find(general, RestrictedTextField.class).setText("CE_SALES");
        List<Integer> chosen = new ArrayList<Integer>();
        // Collects the list indices of the CE_ dimensions, so the test does not depend on which
        // other dimensions the workspace lists or where they sit.
        for (int i = 0; i < general.m_dimensionList.getModel().getSize(); i++)
            if (general.m_dimensionList.getModel().getElementAt(i).getName().startsWith("CE_"))
                chosen.add(i);
        // Only the first two matches are selected. The aggregation panel is expected to show one
        // row for each of them.
        general.m_dimensionList.setSelectedIndices(new int[]{chosen.get(0), chosen.get(1)});
        // Measures are typed one per line, which makes UNITS available as a weight choice below.
        general.m_measureArea.setText("SALES\nUNITS");

        UCubeAggregationPanel agg = viewer.m_aggregationPanel;
        assertEquals(2, agg.m_rows.size());
        UCubeAggregationPanel.DimensionRow time = agg.m_rows.get(0), product = agg.m_rows.get(1);
        // Default orders are the row positions counted from 1.
        assertTrue(time.order.getValue().equals(1) && product.order.getValue().equals(2));
        // Swapping the orders makes product aggregate first. The edit viewer must read back 2 and
        // 1 rather than take row positions again.
        time.order.setValue(2);
        product.order.setValue(1);
        // WAVG is paired with UNITS as its weight, and the edit viewer must show both again.
        product.operator.setSelectedItem("WAVG");
        product.weight.setSelectedItem("UNITS");
        // Level mode is chosen and only the second time level is ticked. The edit viewer later
        // checks that the first level stays unticked.
        agg.m_levelsRadio.setSelected(true);
        time.levels.get(1).setSelected(true);
        // Null means every field passed. populateDataObject then copies the panel values into the
        // cube data object, and create writes that object to the database.
        assertNull(viewer.validateFields());
        viewer.populateDataObject(cube);
        cube.create(con);

        // The cube is read back from the schema, so the edit viewer starts from stored metadata
        // rather than from the object used to create it.
        MdmCube mdmCube = (MdmCube) ws.getSchema().findTopLevelObject("CE_SALES");
        UCubePropertyViewer edit = new UCubePropertyViewer(PropertyViewer.EDIT);
        edit.initialise(new UCubeDO(ws, mdmCube));
        List<UCubeAggregationPanel.DimensionRow> rows = edit.m_aggregationPanel.m_rows;
        // Time keeps SUM because only product's operator was changed.
        assertEquals("SUM", rows.get(0).operator.getSelectedItem());
        assertEquals(2, rows.get(0).order.getValue());
        assertEquals("WAVG", rows.get(1).operator.getSelectedItem());
        assertEquals("UNITS", rows.get(1).weight.getSelectedItem());
        assertEquals(1, rows.get(1).order.getValue());
        assertTrue(rows.get(0).hierarchies.get(0).isSelected());
        assertTrue(edit.m_aggregationPanel.m_levelsRadio.isSelected());
        assertFalse(rows.get(0).levels.get(0).isSelected());
        assertTrue(rows.get(0).levels.get(1).isSelected());

        // The panel change is copied only into the clone, so stored still reports SUM for its
        // first dimension.
        UCubeDO stored = (UCubeDO) edit.getDataObject();
        rows.get(0).operator.setSelectedItem("MAX");
        edit.populateDataObject((UCubeDO) stored.clone());
        assertEquals("SUM", stored.getDimensionDOs().get(0).getOperator(), "the copy's settings are its own");
    }

    /**
     * The cube has three dimensions but the specification holds two commands, so CHANNEL starts
     * with no command and is given an operator and order directly later.
     */
    @Test
    void aggregateReadsTheSolveSpecificationAndGivesItBack() throws Exception {
        MdmSchema schema = ws.getSchema();
        MdmStandardDimension time = schema.findOrCreateStandardDimension("AG_TIME");
        time.findOrCreateDimensionLevel("YEAR");
        time.findOrCreateDimensionLevel("MONTH");
        time.findOrCreateLevelHierarchy("CALENDAR");
        // Two hierarchies exist so that the second command can narrow time to FISCAL alone.
        MdmHierarchy fiscal = time.findOrCreateLevelHierarchy("FISCAL");
        MdmStandardDimension product = schema.findOrCreateStandardDimension("AG_PRODUCT");
        MdmStandardDimension channel = schema.findOrCreateStandardDimension("AG_CHANNEL");
        MdmCube mdmCube = schema.findOrCreateCube("AG_SALES");
        mdmCube.findOrCreateDimensionality(time);
        mdmCube.findOrCreateDimensionality(product);
        mdmCube.findOrCreateDimensionality(channel);
        mdmCube.findOrCreateBaseMeasure("UNITS");
        ColumnExpression units = mdmCube.getQuery().getColumnExpression("UNITS");

        // First command: SUM over product with both the SCALEBY and WEIGHTBY keywords, followed by
        // the UNITS column.
        AggregationCommand first = new AggregationCommand("SUM",
                new FunctionArgument[]{KeywordCatalog.SCALEBY, KeywordCatalog.WEIGHTBY, units}, product);
        // Second command: AVG over time with WEIGHTBY UNITS, restricted to the FISCAL hierarchy.
        AggregationCommand second = new AggregationCommand("AVG",
                new ArrayList<FunctionArgument>(Arrays.asList(KeywordCatalog.WEIGHTBY, units)), time,
                new ArrayList<MdmHierarchy>(Arrays.asList(fiscal)));
        ConsistentSolveSpecification csc = new ConsistentSolveSpecification(
                new ArrayList<ConsistentSolveCommand>(Arrays.asList(first, second)));
        AWCubeOrganization org = (AWCubeOrganization) mdmCube.getOrganization();
        // The precompute condition names both time levels. It should read back as both level
        // objects selected and not as a precompute percent.
        Condition levels = (Condition) SyntaxObject.fromSyntax(
                "GLOBAL.AG_TIME.LEVEL_NAME = 'YEAR' OR GLOBAL.AG_TIME.LEVEL_NAME = 'MONTH'", ws.getMetadataProvider());
        org.setPrecomputeCondition(new SymmetricCondition(new ArrayList<MdmDimension>(Arrays.asList(time)),
                new ArrayList<Condition>(Arrays.asList(levels))));

        // The asserts read the cube's dimension objects after agg is built from csc, so building
        // agg is what applies the commands to them.
        UCubeDO cube = new UCubeDO(ws, mdmCube);
        UAggregateDO agg = new UAggregateDO(ws, cube, csc);
        UDimensionPreSummarizationDO t = cube.getDimensionDOs().get(0), p = cube.getDimensionDOs().get(1);
        // SUM with SCALEBY reads as SSUM and AVG with WEIGHTBY reads as WAVG. The weight measure
        // is kept as a qualified id.
        assertEquals("SSUM", p.getOperator(), "SCALEBY wins over WEIGHTBY");
        assertEquals("WAVG", t.getOperator());
        assertEquals("GLOBAL.AG_SALES.UNITS", t.getMeasureId());
        // Orders follow the position in the command list: product's command is first and time's is
        // second.
        assertEquals(1, p.getAggregationOrder());
        assertEquals(2, t.getAggregationOrder());
        // Hierarchy objects come in creation order, CALENDAR then FISCAL, and only FISCAL stays
        // selected.
        assertFalse(t.getHierarchyDOs().get(0).isSelected(), "narrowed to FISCAL");
        assertTrue(t.getHierarchyDOs().get(1).isSelected());
        assertTrue(t.getLevelDOs().get(0).isSelected() && t.getLevelDOs().get(1).isSelected());
        assertFalse(agg.isPrecomputePercent());

        // When converting back, each keyword operator splits into a base function and one keyword
        // before the weight column. SSUM therefore gives SUM with SCALEBY and UNITS, and the
        // input's WEIGHTBY does not come back.
        List<ConsistentSolveCommand> back = UAggregateDO.GetConsistentSolveCommands(cube.getDimensionDOs(), false);
        AggregationCommand b1 = (AggregationCommand) back.get(0), b2 = (AggregationCommand) back.get(1);
        assertEquals("SUM", b1.getFunctionName());
        assertEquals(product, b1.getPrimaryDimension());
        assertArrayEquals(new FunctionArgument[]{KeywordCatalog.SCALEBY, units}, b1.getArguments());
        // Product has all its hierarchies selected, and that gives a null hierarchy list.
        assertNull(b1.getHierarchies());
        assertEquals("AVG", b2.getFunctionName());
        assertArrayEquals(new FunctionArgument[]{KeywordCatalog.WEIGHTBY, units}, b2.getArguments());
        assertArrayEquals(new MdmHierarchy[]{fiscal}, b2.getHierarchies());
        // The first condition of the rebuilt precompute condition has the same syntax as the one
        // set on the organization.
        assertEquals(levels.toSyntax(), ((Condition) agg.getPrecomputeCondition(cube.getDimensionDOs()).getConditions()[0]).toSyntax());

        // New orders are 3, 2 and 1 for time, product and channel. Commands come out in ascending
        // order, so channel comes first and time last.
        t.setAggregationOrder(3);
        p.setAggregationOrder(2);
        cube.getDimensionDOs().get(2).setOperator("SUM");
        cube.getDimensionDOs().get(2).setAggregationOrder(1);
        back = UAggregateDO.GetConsistentSolveCommands(cube.getDimensionDOs(), false);
        assertEquals(List.of(channel, product, time), List.of(((AggregationCommand) back.get(0)).getPrimaryDimension(),
                ((AggregationCommand) back.get(1)).getPrimaryDimension(), ((AggregationCommand) back.get(2)).getPrimaryDimension()),
                "orders 3, 2, 1 give the commands in order 1, 2, 3");

        // With no condition and a percent of 35, a fresh aggregate object built from a null
        // specification reports percent mode and that value.
        org.setPrecomputeCondition(null);
        org.setPrecomputePercent(35);
        UAggregateDO percent = new UAggregateDO(ws, cube, null);
        assertTrue(percent.isPrecomputePercent());
        assertEquals(35, percent.getPrecomputePercent());
    }
}
