package oracle.olap.awm.businessobject;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.List;

import oracle.olap.awm.StandIn;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BusinessObjectTest {
    private Connection con;

    @BeforeEach
    void open() throws Exception {
        con = StandIn.connect();
    }

    @AfterEach
    void close() throws Exception {
        con.close();
    }

    @Test
    void migrationQueriesReadThe102Workspaces() throws Exception {
        assertEquals(List.of("ARCHIVE_AW", "SALES_AW"), MigrationBO.getMigrationAWsForSchema(con, "GLOBAL"));
        assertEquals(List.of("CHANNEL", "CUSTOMER", "GEOGRAPHY", "PROMOTION", "UNITS"),
                     MigrationBO.getDimensionsForAW(con, "GLOBAL", "SALES_AW"));
        assertEquals(List.of("PROMO_ROLLUP"), MigrationBO.getHierarchiesForDimension(con, "GLOBAL", "SALES_AW", "PROMOTION"));
        assertEquals(List.of("PROMO", "PROMO_ROLLUP"), MigrationBO.getLevelsForDimension(con, "GLOBAL", "SALES_AW", "PROMOTION"));
        assertEquals(List.of("PROMO_DESC"), MigrationBO.getAttributesForDimension(con, "GLOBAL", "SALES_AW", "PROMOTION"));
        assertEquals(List.of("CHANNEL", "COST", "PRICE", "UNITS"), MigrationBO.getCubesForAW(con, "GLOBAL", "SALES_AW"));
        assertEquals(List.of("FORECAST", "MARGINS", "SALES_MF"), MigrationBO.getMeasureFoldersForAW(con, "GLOBAL", "SALES_AW"));
        assertEquals(List.of("GEOGRAPHY"), MigrationBO.getAll11gDimensions(con, "GLOBAL"));
        assertEquals(List.of("PRICE"), MigrationBO.getAll11gCubes(con, "GLOBAL"));
        assertEquals(List.of("SALES_MF"), MigrationBO.getAll11gMeasureFolders(con, "GLOBAL"));
        assertEquals(List.of("FORECAST"), MigrationBO.getAll11gBuildProcesses(con, "GLOBAL"));
    }

    @Test
    void materializedViewNamesAndMetadata() throws Exception {
        assertEquals("CB$SALES", MaterializedViewBO.getCubeMVName(con, "GLOBAL", "SALES", "GLOBAL"));
        assertEquals("CB$TIME_CALENDAR",
                     MaterializedViewBO.getDimensionHierarchyMVName(con, "GLOBAL", "GLOBAL", "TIME", "CALENDAR"));
        assertEquals("", MaterializedViewBO.getMVLogName(con, "global", "sales_fact"));
        con.createStatement().execute("INSERT INTO ALL_MVIEW_LOGS VALUES ('GLOBAL', 'SALES_FACT', 'MLOG$_SALES_FACT')");
        assertEquals("MLOG$_SALES_FACT", MaterializedViewBO.getMVLogName(con, "global", "sales_fact"));

        assertEquals(0, MaterializedViewBO.getCubeMVMetadata(con, "GLOBAL", "SALES", "GLOBAL").size());
        con.createStatement().execute("INSERT INTO ALL_MVIEWS(OWNER, MVIEW_NAME, REWRITE_ENABLED) VALUES ('GLOBAL', 'CB$SALES', 'Y')");
        List<String[]> pairs = MaterializedViewBO.getCubeMVMetadata(con, "GLOBAL", "SALES", "GLOBAL");
        assertEquals(29, pairs.size());
        assertEquals(List.of("OWNER", "GLOBAL"), List.of(pairs.get(0)));
        assertEquals(List.of("MVIEW_NAME", "CB$SALES"), List.of(pairs.get(1)));
        assertEquals(List.of("REWRITE_ENABLED", "Y"), List.of(pairs.get(9)));
        assertEquals("NUM_PCT_TABLES", pairs.get(28)[0]);
    }
}
