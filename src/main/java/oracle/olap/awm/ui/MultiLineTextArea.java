package oracle.olap.awm.ui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only text that wraps at word ends and looks like a label.
 */
public class MultiLineTextArea extends JTextArea {
    public MultiLineTextArea(String text) {
        super(text);
        setLineWrap(true);
        setWrapStyleWord(true);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setBorder(null);
        setFont(UIManager.getFont("Label.font"));
    }
}
