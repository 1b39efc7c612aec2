// Stand-in for the vendor's Swing extension library: its scroll pane.
package oracle.bali.ewt.scrolling;

import javax.swing.JScrollPane;

/**
 * A plain scroll pane.
 */
public class EWTScrollPane extends JScrollPane {
}
