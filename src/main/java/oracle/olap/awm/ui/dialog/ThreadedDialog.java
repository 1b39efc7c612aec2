package oracle.olap.awm.ui.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog holding a panel above its buttons. OK runs the action thread, which calls
 * doAction(); the dialog closes when that returns true. Cancel closes it.
 */
public class ThreadedDialog extends JDialog {
    /** Button flags: 7 as the callers pass it holds both. */
    public static final int OK = 1;
    public static final int CANCEL = 2;

    private JButton m_okButton = new JButton("OK");
    private JButton m_cancelButton = new JButton("Cancel");

    public ThreadedDialog(Frame parent, String title, int buttonFlags) {
        super(parent, title, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if ((buttonFlags & OK) != 0)
            buttons.add(m_okButton);
        if ((buttonFlags & CANCEL) != 0)
            buttons.add(m_cancelButton);
        m_okButton.addActionListener(e -> {
            setButtonsEnabled(false);
            getActionThread().start();
        });
        m_cancelButton.addActionListener(e -> dispose());
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public void setContent(ThreadedDialogPanel panel) {
        getContentPane().add(panel, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(getOwner());
    }

    public void setOKButtonText(String text) {
        m_okButton.setText(text);
    }

    public void setCancelButtonText(String text) {
        m_cancelButton.setText(text);
    }

    protected ThreadedDialogActionThread getActionThread() {
        return new ThreadedDialogActionThread(this);
    }

    /**
     * The work of the OK button, run on the action thread.
     *
     * @return true to close the dialog
     */
    protected boolean doAction() {
        return true;
    }

    /**
     * Called on the event thread when doAction has returned.
     */
    void actionDone(boolean close) {
        if (close)
            dispose();
        else
            setButtonsEnabled(true);
    }

    private void setButtonsEnabled(boolean enabled) {
        m_okButton.setEnabled(enabled);
        m_cancelButton.setEnabled(enabled);
    }
}
