/*
 * Enforces its length and character limits with a DocumentFilter installed on the field's
 * document, so typed, pasted and programmatic edits are all checked. Both insert paths end in
 * replace, which asks accepts whether the text left after the removal, plus the new text, passes.
 * setFilterMode and setMaximumLength affect only later edits; existing text is not rechecked.
 */
package oracle.olap.awm.ui;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that refuses, with a beep, text over its maximum length and, in filter mode
 * NAME_FILTER, spaces and periods.
 */
public class RestrictedTextField extends JTextField {
    public static final int NO_FILTER = 0;
    public static final int NAME_FILTER = 1;

    private int m_filterMode = NO_FILTER;
    /**
     * A negative value means no length limit.
     */
    private int m_maximumLength = -1;

    public RestrictedTextField() {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
                    throws BadLocationException {
                // An insert is handled as a replace that removes nothing, so both paths share one
                // check.
                replace(fb, offset, 0, text, attr);
            }

            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attr)
                    throws BadLocationException {
                // Null text is a pure removal and is always allowed, and a rejected edit is
                // dropped whole. Example: maximum 5, text "abcde", two characters selected, typing
                // "x": 5 - 2 + 1 = 4, so the edit is accepted.
                if (text != null && !accepts(fb.getDocument().getLength() - length, text)) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
                fb.replace(offset, length, text, attr);
            }
        });
    }

    private boolean accepts(int keptLength, String text) {
        if (m_filterMode == NAME_FILTER && (text.indexOf(' ') >= 0 || text.indexOf('.') >= 0))
            return false;
        return m_maximumLength < 0 || keptLength + text.length() <= m_maximumLength;
    }

    public void setFilterMode(int mode) {
        m_filterMode = mode;
    }

    public void setMaximumLength(int length) {
        m_maximumLength = length;
    }
}
