package oracle.olap.awm.dataobject.olapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.olap.awm.StandIn;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.NoSuchItemException;
import oracle.olapi.metadata.mapping.CubeDimensionalityMap;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmSchema;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.syntax.BinaryOperatorCondition;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.StringExpression;
import oracle.olapi.syntax.SyntaxException;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.ValueComparisonCondition;
import oracle.olapi.xml.XMLException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The mapping rules of the data objects, the syntax forms, commit and rollback, and templates.
 */
class ModelDataObjectTest extends StandIn.WorkspaceTest {
    @AfterEach
    void cleanUp() throws Exception {
        clean(ws);
    }

    /** Leaves the committed metadata without the objects the tests made. */
    private static void clean(WorkspaceDO w) throws Exception {
        w.getDatabaseDO().rollbackOLAPI();
        MdmSchema schema = w.getSchema();
        for (String name : new String[] { "SALES", "C_TEST", "TIME", "PRODUCT", "D_TEST", "D_OTHER" }) {
            MdmObject o = schema.findTopLevelObject(name);
            if (o instanceof MdmCube)
                schema.removeCube((MdmCube) o);
            else if (o != null)
                schema.removeDimension((MdmStandardDimension) o);
        }
        w.commitOLAPI();
    }

    private static List<String> names(String sql, Connection c) throws Exception {
        List<String> list = new ArrayList<String>();
        try (ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next())
                list.add(rs.getString(1));
        }
        return list;
    }

    @Test
    void cubeUnmappedIsTheCubeWithoutMapsElseEachUnmappedMeasure() {
        MdmCube cube = ws.getSchema().findOrCreateCube("C_TEST");
        MdmBaseMeasure m1 = cube.findOrCreateBaseMeasure("M1");
        MdmBaseMeasure m2 = cube.findOrCreateBaseMeasure("M2");
        UCubeDO cubeDO = new UCubeDO(ws, cube);
        assertEquals(Set.of(cube), new UCubeMapDO(cubeDO).getUnmapped());

        CubeMap map = cube.createCubeMap();
        map.findOrCreateMeasureMap(m1).setExpression(new Query("GLOBAL.SALES_FACT").getColumnExpression("SALES"));
        assertEquals(Set.of(m2), new UCubeMapDO(cubeDO).getUnmapped());
        map.findOrCreateMeasureMap(m2).setExpression(new Query("GLOBAL.SALES_FACT").getColumnExpression("UNITS"));
        assertTrue(new UCubeMapDO(cubeDO).getUnmapped().isEmpty());
    }

    @Test
    void cleanMappingsDropsMapsWithoutExpressions() {
        MdmStandardDimension dim = ws.getSchema().findOrCreateStandardDimension("D_TEST");
        MdmDimensionLevel year = dim.findOrCreateDimensionLevel("YEAR");
        MdmDimensionLevel month = dim.findOrCreateDimensionLevel("MONTH");
        MdmLevelHierarchy hier = dim.findOrCreateLevelHierarchy("H");
        MdmHierarchyLevel hYear = hier.findOrCreateHierarchyLevel(year);
        year.findOrCreateMemberListMap().setKeyExpression(new Query("GLOBAL.TIME_DIM").getColumnExpression("YEAR_ID"));
        month.findOrCreateMemberListMap();
        hYear.findOrCreateHierarchyLevelMap();
        dim.findOrCreateMemberListMap();
        UDimensionMapDO.CleanMappings(dim);
        assertNotNull(year.getMemberListMap());
        assertNull(month.getMemberListMap());
        assertNull(hYear.getHierarchyLevelMap());
        assertNull(dim.getMemberListMap());
        assertEquals(Set.of(month), new UDimensionMapDO(new UDimensionDO(ws, dim)).getUnmapped(true, false));

        MdmCube cube = ws.getSchema().findOrCreateCube("C_TEST");
        CubeMap kept = cube.createCubeMap();
        kept.findOrCreateMeasureMap(cube.findOrCreateBaseMeasure("M1")).setExpression(new Query("GLOBAL.SALES_FACT").getColumnExpression("SALES"));
        kept.findOrCreateMeasureMap(cube.findOrCreateBaseMeasure("M2"));
        CubeDimensionalityMap empty = kept.findOrCreateCubeDimensionalityMap(cube.findOrCreateDimensionality(dim));
        CubeMap dropped = cube.createCubeMap();
        dropped.findOrCreateMeasureMap(cube.findOrCreateBaseMeasure("M2"));
        UCubeMapDO.CleanMappings(cube);
        assertEquals(List.of(kept), cube.getCubeMaps());
        assertEquals(1, kept.getMeasureMaps().size());
        assertFalse(kept.getDimensionalityMaps().contains(empty));
    }

    @Test
    void syntaxFormsAndErrors() {
        UModelMapDO map = new UModelMapDO(ws, null, "X");
        assertInstanceOf(StringExpression.class, map.getExpression("'Jan 2008'"));
        Expression column = map.getExpression("GLOBAL.TIME_DIM.MONTH_ID");
        assertInstanceOf(ColumnExpression.class, column);
        assertEquals("GLOBAL.TIME_DIM", map.extractQuery(column, true).toSyntax());
        assertEquals("GLOBAL.TIME_DIM", map.extractQualifiedTableName("GLOBAL.TIME_DIM.MONTH_ID"));
        for (String op : new String[] { "=", "<>", "<", ">", "<=", ">=" })
            assertInstanceOf(ValueComparisonCondition.class, map.getExpression("A.B " + op + " 'x'"));
        assertInstanceOf(ValueComparisonCondition.class, map.getEQCondition("GLOBAL.TIME_DIM.MONTH_ID", "GLOBAL.SALES_FACT.MONTH_ID"));
        assertInstanceOf(BinaryOperatorCondition.class, map.getExpression("A.B = 'x' OR A.B = 'y'"));
        assertInstanceOf(BinaryOperatorCondition.class, map.getExpression("A.B = 'x' AND A.C = 'y'"));
        Expression plain = map.getExpression("SALES * 2");
        assertEquals(Expression.class, plain.getClass());
        assertEquals("SALES * 2", plain.toSyntax());
        assertNull(map.getExpression(" "));
        assertThrows(SyntaxException.class, () -> SyntaxObject.fromSyntax("", ws.getMetadataProvider()));
        assertThrows(SyntaxException.class, () -> map.getExpression("'open"));
        assertThrows(SyntaxException.class, () -> map.getExpression("(A.B = 'x'"));
        assertThrows(SyntaxException.class, () -> map.getExpression("A.B ="));
    }

    @Test
    void commitKeepsAndRollbackForgets() throws Exception {
        UDimensionDO created = new UDimensionDO(ws, null);
        created.setName("D_TEST");
        created.initLevels();
        created.addLevel("YEAR", "Year", "Year", "Years");
        created.create(con);
        assertTrue(names("SELECT DIMENSION_NAME FROM ALL_CUBE_DIMENSIONS", con).contains("D_TEST"));

        ws.getSchema().findOrCreateStandardDimension("D_OTHER");
        ws.getDatabaseDO().rollbackOLAPI();
        assertNull(ws.getSchema().findTopLevelObject("D_OTHER"));
        UDimensionDO kept = ws.getDimensionDOs().stream().filter(d -> d.getName().equals("D_TEST")).findFirst().get();
        assertEquals("Years", kept.getLevelDOs().get(0).getPluralName());
        assertEquals("STANDARD", kept.getHierarchyDOs().get(0).getName());
    }

    @Test
    void templatesRoundTripIntoAFreshDatabase(@org.junit.jupiter.api.io.TempDir Path dir) throws Exception {
        UXMLParserCallback callback = new UXMLParserCallback(ws.getMetadataProvider());
        for (String f : new String[] { "TIME", "PRODUCT" })
            assertEquals(1, UDimensionDO.CreateFromFile(ws, "stubs/templates/" + f + ".XML", callback).size());
        assertThrows(NoSuchItemException.class, () -> UDimensionDO.CreateFromFile(ws, "stubs/templates/SALES.XML", callback));
        assertFalse(callback.hasErrors());
        UDimensionDO.CreateFromFile(ws, "stubs/templates/TIME.XML", callback);
        assertEquals("TIME already exists", callback.getErrorMessage());
        ws.commitOLAPI();

        UDimensionDO time = new UDimensionDO(ws, (MdmStandardDimension) ws.getSchema().findTopLevelObject("TIME"));
        UCubeDO sales = new UCubeDO(ws, (MdmCube) ws.getSchema().findTopLevelObject("SALES"));
        time.saveToXMLFile(dir.resolve("TIME.XML").toString());
        Files.copy(Path.of("stubs/templates/PRODUCT.XML"), dir.resolve("PRODUCT.XML"));
        sales.saveToXMLFile(dir.resolve("SALES.XML").toString());

        Connection other = DriverManager.getConnection(StandIn.URL.replace("mem:SYS", "mem:FRESH"), "GLOBAL", "global");
        WorkspaceDO fresh = new WorkspaceDO(new DatabaseDO(other, "GLOBAL"), "GLOBAL");
        try {
            UXMLParserCallback cb = new UXMLParserCallback(fresh.getMetadataProvider());
            assertThrows(XMLException.class, () -> UCubeDO.CreateFromFile(fresh, dir.resolve("SALES.XML").toString(), cb));
            for (String f : new String[] { "TIME", "PRODUCT", "SALES" })
                (f.equals("SALES") ? UCubeDO.CreateFromFile(fresh, dir.resolve(f + ".XML").toString(), cb)
                                   : UDimensionDO.CreateFromFile(fresh, dir.resolve(f + ".XML").toString(), cb)).size();
            fresh.commitOLAPI();
            assertEquals(List.of("SALES"), names("SELECT CUBE_NAME FROM ALL_CUBES WHERE CUBE_NAME = 'SALES'", other));

            UDimensionDO time2 = new UDimensionDO(fresh, (MdmStandardDimension) fresh.getSchema().findTopLevelObject("TIME"));
            List<String> levels = new ArrayList<String>();
            for (ULevelDO l : time2.getLevelDOs())
                levels.add(l.getName() + ":" + l.getLongName());
            assertEquals(List.of("YEAR:Year", "QUARTER:Quarter", "MONTH:Month"), levels);
            assertTrue(time2.getDimensionMapDO().isMapped());
            assertEquals("GLOBAL.TIME_DIM.MONTH_ID", ((ULevelMapDO) time2.getDimensionMapDO().getLevelDOs().get(2)).getColumn());

            UCubeDO sales2 = new UCubeDO(fresh, (MdmCube) fresh.getSchema().findTopLevelObject("SALES"));
            assertEquals(2, sales2.getMeasureDOs().size());
            UCubeMapDO map = sales2.getCubeMapDO();
            assertTrue(map.getUnmapped().isEmpty());
            assertEquals("GLOBAL.SALES_FACT.UNITS", map.getMeasureDOs().get(1).getColumn());
            UDimensionMapDO timeMap = map.getDimensionDOs().get(0);
            assertEquals("GLOBAL.SALES_FACT.MONTH_ID", ((ULevelMapDO) timeMap.getLevelDOs().get(2)).getColumn());
            assertEquals("GLOBAL.TIME_DIM.MONTH_ID = GLOBAL.SALES_FACT.MONTH_ID", timeMap.getCubeJoinMapDO().getColumn());
            assertEquals("SUM", sales2.getDimensionDOs().get(1).getOperator());
            assertEquals(sales2.getDimensionDOs().get(0).getDimension(), time2.getDimension());
        } finally {
            clean(fresh);
            other.close();
        }
    }
}
