// Stand-in for the vendor's Swing extension library: a label of wrapped lines.
package oracle.bali.ewt.text;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Read-only text wrapped over several lines.
 */
public class MultiLineLabel extends JComponent {
    private final JTextPane m_text = new JTextPane();
    private int m_alignment = StyleConstants.ALIGN_LEFT;

    public MultiLineLabel() {
        this("");
    }

    public MultiLineLabel(String text) {
        setLayout(new BorderLayout());
        m_text.setEditable(false);
        m_text.setFocusable(false);
        m_text.setOpaque(false);
        m_text.setBorder(null);
        m_text.setFont(UIManager.getFont("Label.font"));
        add(m_text);
        setText(text);
    }

    public void setText(String text) {
        m_text.setText(text);
        setAlignment(m_alignment);
    }

    /**
     * Sets the paragraph alignment, a StyleConstants value (0 left, 1 center, 2 right,
     * 3 justified).
     */
    public void setAlignment(int alignment) {
        m_alignment = alignment;
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setAlignment(attributes, alignment);
        StyledDocument document = m_text.getStyledDocument();
        document.setParagraphAttributes(0, document.getLength(), attributes, false);
    }
}
