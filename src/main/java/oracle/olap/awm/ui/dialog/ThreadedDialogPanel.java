package oracle.olap.awm.ui.dialog;

import javax.swing.JPanel;

/**
 * The content of a ThreadedDialog.
 */
public class ThreadedDialogPanel extends JPanel {
    /**
     * @param dialog the dialog that will show the panel (it adds the panel through setContent)
     * @param name the panel's component name
     */
    public ThreadedDialogPanel(ThreadedDialog dialog, String name) {
        setName(name);
    }
}
