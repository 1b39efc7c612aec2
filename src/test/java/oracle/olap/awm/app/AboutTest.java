package oracle.olap.awm.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreeNode;

import oracle.olap.awm.StandIn;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.navigator.node.BaseNode;

import org.junit.jupiter.api.Test;

class AboutTest {
    @Test
    void helpAboutShowsVersionAndYears() throws Exception {
        try (Connection con = StandIn.connect()) {
            // One-element arrays let lambdas that run on the event thread hand their results back
            // to the test.
            AwmFrame[] frame = new AwmFrame[1];
            SwingUtilities.invokeAndWait(() -> frame[0] = new AwmFrame(new DatabaseDO(con, "GLOBAL")));
            String[] text = new String[1];
            // The timer starts before the click, so a dialog that holds up doClick until it is
            // closed is still read and disposed.
            Timer timer = StandIn.onDialog(d -> {
                text[0] = StandIn.find(StandIn.find(d, AwmAboutPanel.class), JTextPane.class).getText();
                d.dispose();
            });
            SwingUtilities.invokeAndWait(() -> frame[0].getJMenuBar().getMenu(1).getItem(0).doClick());
            timer.stop();
            frame[0].dispose();
            assertTrue(text[0].contains("11.1.0.7.0") && text[0].contains("2003, 2008"), text[0]);
        }
    }

    @Test
    void startShowsTheDatabaseItsWorkspacesAndTheUpgradeFolder() throws Exception {
        try (Connection con = StandIn.connect()) {
            AwmFrame[] frame = new AwmFrame[1];
            // the user name as typed at the start, in lower case
            SwingUtilities.invokeAndWait(() -> frame[0] = new AwmFrame(new DatabaseDO(con, "global")));
            TreeNode root = (TreeNode) frame[0].getNavigator().getModel().getRoot();
            frame[0].dispose();
            assertEquals("GLOBAL", root.toString());
            assertEquals("GLOBAL", root.getChildAt(0).toString());
            assertEquals("10.2 Analytic Workspaces For Upgrade", root.getChildAt(1).toString());
            BaseNode workspace = (BaseNode) root.getChildAt(0);
            // Workspace children are loaded on demand, so loadChildren must run before the
            // Dimensions and Cubes folders can be read.
            workspace.loadChildren();
            assertEquals("Dimensions", workspace.getChildAt(0).toString());
            assertEquals("Cubes", workspace.getChildAt(1).toString());
        }
    }
}
