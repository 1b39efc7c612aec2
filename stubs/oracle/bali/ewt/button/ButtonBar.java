// Stand-in for the vendor's Swing extension library: a bar of buttons.
package oracle.bali.ewt.button;

import java.awt.FlowLayout;

import javax.swing.JComponent;

/**
 * Lays its buttons out in a row.
 */
public class ButtonBar extends JComponent {
    public ButtonBar() {
        setLayout(new FlowLayout(FlowLayout.LEADING));
    }
}
