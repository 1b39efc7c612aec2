/*
 * Shows a text in a scrollable text area that wraps lines and may be editable, with OK and Cancel
 * buttons. The caller shows the dialog and then reads getText, which returns the area's text only
 * after OK, and null after Cancel or after the window is closed.
 */
package oracle.olap.awm.util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A dialog showing a long text in a text area, with OK and Cancel.
 */
public class LargeTextDialog extends JDialog {
    private JTextArea m_textArea = new JTextArea(15, 60);
    /**
     * Only the OK listener sets this flag. It stays false when the dialog closes any other way, so
     * getText then returns null.
     */
    private boolean m_ok;

    public LargeTextDialog(Frame owner, String title, boolean modal, String text, boolean editable) {
        super(owner, title, modal);
        m_textArea.setText(text);
        m_textArea.setEditable(editable);
        m_textArea.setLineWrap(true);
        JButton okButton = new JButton(ResourceUtils.getString("LARGE_TEXT_DIALOG.OK"));
        JButton cancelButton = new JButton(ResourceUtils.getString("LARGE_TEXT_DIALOG.CANCEL"));
        okButton.addActionListener(e -> {
            m_ok = true;
            dispose();
        });
        cancelButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(new JScrollPane(m_textArea), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // The dialog is packed before it is centred, so that the centring uses its final size.
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * @return the text as closed with OK, or null when cancelled
     */
    public String getText() {
        return m_ok ? m_textArea.getText() : null;
    }
}
