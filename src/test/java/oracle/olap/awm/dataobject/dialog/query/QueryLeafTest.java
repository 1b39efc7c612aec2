package oracle.olap.awm.dataobject.dialog.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import javax.swing.JTable;
import javax.swing.JTextArea;

import oracle.olap.awm.StandIn;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.query.LeafDO;

import org.junit.jupiter.api.Test;

class QueryLeafTest {
    private static final String SQL = "SELECT BUILD_ID, COMMAND FROM GLOBAL.CUBE_BUILD_LOG WHERE OWNER = ? AND AW = ?"
            + " ORDER BY BUILD_ID DESC";

    private static GeneralPanel show(LeafDO leaf) {
        PropertyViewer viewer = leaf.getPropertyViewer(PropertyViewer.EDIT);
        viewer.initialise(leaf);
        return (GeneralPanel) viewer.getPanels().get(0);
    }

    @Test
    void leafShowsTheRowsOfItsSqlWithItsArguments() throws Exception {
        try (Connection con = StandIn.connect()) {
            con.createStatement().execute("INSERT INTO GLOBAL.CUBE_BUILD_LOG(BUILD_ID, COMMAND, OWNER, AW) VALUES"
                    + " (1, 'ANALYZE', 'GLOBAL', 'GLOBAL'), (2, 'LOAD', 'GLOBAL', 'GLOBAL'), (3, 'LOAD', 'GLOBAL', 'OTHER')");
            LeafDO leaf = new LeafDO("Build Log", con, SQL, new String[]{"GLOBAL", "GLOBAL"}, "No log");
            JTable table = StandIn.find(show(leaf), JTable.class);
            assertEquals(2, table.getRowCount());
            assertEquals("2", String.valueOf(table.getValueAt(0, 0)));
            assertEquals("ANALYZE", table.getValueAt(1, 1));

            con.createStatement().execute("DROP TABLE GLOBAL.CUBE_BUILD_LOG");
            GeneralPanel panel = show(leaf);
            assertNull(StandIn.find(panel, JTable.class));
            assertTrue(StandIn.find(panel, JTextArea.class).getText().startsWith("No log"));
        }
    }
}
