// Stand-in for the vendor's Swing extension library: a grid edit event.
package oracle.bali.ewt.grid;

import java.util.EventObject;

/**
 * Names the model row of the cell being edited.
 */
public class GridEvent extends EventObject {
    private final int m_row;

    public GridEvent(Object source, int row) {
        super(source);
        m_row = row;
    }

    public int getRow() {
        return m_row;
    }
}
