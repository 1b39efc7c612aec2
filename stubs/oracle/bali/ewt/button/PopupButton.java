// Stand-in for the vendor's Swing extension library: a button that shows a popup menu.
package oracle.bali.ewt.button;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.Timer;

/**
 * Pressing it shows its popup menu below it, after the delay.
 */
public class PopupButton extends JButton {
    private int m_delay;
    private JPopupMenu m_popupMenu;

    public PopupButton(String text, Icon icon) {
        super(text, icon);
        setHorizontalTextPosition(LEADING);
        addActionListener(e -> {
            Timer timer = new Timer(m_delay, ev -> m_popupMenu.show(this, 0, getHeight()));
            timer.setRepeats(false);
            timer.start();
        });
    }

    /** Milliseconds between the press and the popup. */
    public void setDelay(int delay) {
        m_delay = delay;
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        m_popupMenu = popupMenu;
    }
}
