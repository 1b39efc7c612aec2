// Stand-in for the vendor's Swing extension library: the column header of a spread table.
package oracle.bali.ewt.header;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * The column header of a grid.
 */
public class Header extends JTableHeader {
    public Header(TableColumnModel model) {
        super(model);
    }

    /** Whether the user may drag columns to new places. */
    public void setCanMoveItems(boolean canMove) {
        setReorderingAllowed(canMove);
    }

    /** Clicking a header item as often as the manager says selects that column. */
    public void setHeaderSelectionManager(final GeneralHeaderSelectionManager manager) {
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int column = columnAtPoint(e.getPoint());
                if (column >= 0 && e.getClickCount() == manager.m_clickCount)
                    getTable().setColumnSelectionInterval(column, column);
            }
        });
    }
}
