/*
 * Builds the navigator over the database from StandIn.connect, takes a workspace from the upgrade
 * folder, and clicks its conflicts popup item. It then checks the dialog's title, its instruction
 * text and its grid column headers, in that order. The dialog handler records what it sees and
 * disposes the dialog, and the list is compared only after the timer stops.
 */
package oracle.olap.awm.dataobject.dialog.olapi.awimport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.bali.ewt.grid.Grid;
import oracle.olap.awm.StandIn;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.DatabaseNode;
import oracle.olap.awm.ui.MultiLineTextArea;

import org.junit.jupiter.api.Test;

/**
 * IMPORT-CONFLICTS: the dialog that the popup item of a 10.2 workspace opens.
 */
class ImportConflictTest {
    @Test
    void dialogShowsItsInstructionAndColumnHeaders() throws Exception {
        try (Connection con = StandIn.connect()) {
            DatabaseNode root = new DatabaseNode(new DatabaseDO(con, "GLOBAL"));
            root.loadChildren();
            // The root's second child is the upgrade folder, and the folder child at index 1 is
            // expected to be SALES_AW, as the asserted title shows.
            BaseNode folder = (BaseNode) root.getChildAt(1);
            BaseNode salesAW = (BaseNode) folder.getChildren().get(1);
            List<String> shown = new ArrayList<String>();
            // The collection order matters: the title first, then the instruction, then each
            // header from left to right, matching the expected list.
            Timer timer = StandIn.onDialog(d -> {
                shown.add(d.getTitle());
                shown.add(StandIn.find(d, MultiLineTextArea.class).getText());
                Grid grid = StandIn.find(d, Grid.class);
                for (int i = 0; i < grid.getColumnCount(); i++)
                    shown.add(String.valueOf(grid.getColumnModel().getColumn(i).getHeaderValue()));
                d.dispose();
            });
            SwingUtilities.invokeAndWait(() -> {
                // Items are matched by their label. If none matches, no dialog opens and the
                // comparison fails on an empty list.
                for (Component item : salesAW.getPopupMenu(null).getComponents())
                    if (((JMenuItem) item).getText().equals("Check Import Conflicts..."))
                        ((JMenuItem) item).doClick();
            });
            timer.stop();
            assertEquals(List.of("Import Conflicts of SALES_AW",
                    "Complete the dialog below by making sure the 11g metadata names are consistent with the 11g"
                    + " namespace rules. Correct conflicts by entering in a new name in the 11g model name field and"
                    + " verify with the Refesh Errors button. When there are no detectable errors, you may continue"
                    + " the upgrade to 11g if you wish.",
                    "Status", "Model Type", "Initial Model Name", "Corrected Model Name", "Conflict Details",
                    "Recommended Action"), shown);
        }
    }
}
