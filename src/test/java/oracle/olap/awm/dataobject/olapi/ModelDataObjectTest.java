/*
 * Checks mapping rules of the data-object layer on the workspace that StandIn.WorkspaceTest
 * provides. The first test shows which objects UCubeMapDO reports as unmapped as measure maps gain
 * expressions. The second test shows what the static CleanMappings methods of UDimensionMapDO and
 * UCubeMapDO remove from a dimension and from a cube.
 */
package oracle.olap.awm.dataobject.olapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import oracle.olap.awm.StandIn;
import oracle.olapi.metadata.mapping.CubeDimensionalityMap;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.syntax.Query;

import org.junit.jupiter.api.Test;

/**
 * The mapping rules of the data objects.
 */
class ModelDataObjectTest extends StandIn.WorkspaceTest {
    @Test
    void cubeUnmappedIsTheCubeWithoutMapsElseEachUnmappedMeasure() {
        MdmCube cube = ws.getSchema().findOrCreateCube("C_TEST");
        MdmBaseMeasure m1 = cube.findOrCreateBaseMeasure("M1");
        MdmBaseMeasure m2 = cube.findOrCreateBaseMeasure("M2");
        UCubeDO cubeDO = new UCubeDO(ws, cube);
        // With no CubeMap at all, the whole cube is reported as the one unmapped object, not its
        // two measures.
        assertEquals(Set.of(cube), new UCubeMapDO(cubeDO).getUnmapped());

        CubeMap map = cube.createCubeMap();
        map.findOrCreateMeasureMap(m1).setExpression(new Query("GLOBAL.SALES_FACT").getColumnExpression("SALES"));
        // Once a map exists, unmapped objects are judged measure by measure: M1 now has a column
        // expression, so only M2 is left.
        assertEquals(Set.of(m2), new UCubeMapDO(cubeDO).getUnmapped());
        map.findOrCreateMeasureMap(m2).setExpression(new Query("GLOBAL.SALES_FACT").getColumnExpression("UNITS"));
        // A new UCubeMapDO is built for each check, so each result reflects the cube's maps at
        // that moment.
        assertTrue(new UCubeMapDO(cubeDO).getUnmapped().isEmpty());
    }

    @Test
    void cleanMappingsDropsMapsWithoutExpressions() {
        MdmStandardDimension dim = ws.getSchema().findOrCreateStandardDimension("D_TEST");
        MdmDimensionLevel year = dim.findOrCreateDimensionLevel("YEAR");
        MdmDimensionLevel month = dim.findOrCreateDimensionLevel("MONTH");
        year.findOrCreateMemberListMap().setKeyExpression(new Query("GLOBAL.TIME_DIM").getColumnExpression("YEAR_ID"));
        month.findOrCreateMemberListMap();
        dim.findOrCreateMemberListMap();
        // Only YEAR's map has a key expression, so the assertions expect MONTH's member list map
        // and the dimension's own map to be removed.
        UDimensionMapDO.CleanMappings(dim);
        assertNotNull(year.getMemberListMap());
        assertNull(month.getMemberListMap());
        assertNull(dim.getMemberListMap());
        // The level whose map was dropped now counts as unmapped; the two boolean arguments are
        // passed as they stand.
        assertEquals(Set.of(month), new UDimensionMapDO(new UDimensionDO(ws, dim)).getUnmapped(true, false));

        MdmCube cube = ws.getSchema().findOrCreateCube("C_TEST");
        CubeMap kept = cube.createCubeMap();
        kept.findOrCreateMeasureMap(cube.findOrCreateBaseMeasure("M1")).setExpression(new Query("GLOBAL.SALES_FACT").getColumnExpression("SALES"));
        kept.findOrCreateMeasureMap(cube.findOrCreateBaseMeasure("M2"));
        CubeDimensionalityMap empty = kept.findOrCreateCubeDimensionalityMap(cube.findOrCreateDimensionality(dim));
        CubeMap dropped = cube.createCubeMap();
        dropped.findOrCreateMeasureMap(cube.findOrCreateBaseMeasure("M2"));
        // kept has one measure map with an expression, one without, and a dimensionality map
        // without one. dropped holds only an expression-less measure map. After cleaning, dropped
        // is gone and kept has lost both empty maps.
        UCubeMapDO.CleanMappings(cube);
        assertEquals(List.of(kept), cube.getCubeMaps());
        assertEquals(1, kept.getMeasureMaps().size());
        assertFalse(kept.getDimensionalityMaps().contains(empty));
    }
}
