package oracle.olap.awm.ui.dialog;

import javax.swing.SwingUtilities;

/**
 * Runs the dialog's doAction() off the event thread, then lets the dialog close or take input again.
 */
public class ThreadedDialogActionThread extends Thread {
    private ThreadedDialog m_dialog;

    public ThreadedDialogActionThread(ThreadedDialog dialog) {
        m_dialog = dialog;
    }

    public void run() {
        boolean close = m_dialog.doAction();
        SwingUtilities.invokeLater(() -> m_dialog.actionDone(close));
    }
}
