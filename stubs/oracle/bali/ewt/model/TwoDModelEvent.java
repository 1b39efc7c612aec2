// Stand-in for the vendor's Swing extension library: a two-dimensional model change.
package oracle.bali.ewt.model;

import java.util.EventObject;

/**
 * The first row and column touched by a model change.
 */
public class TwoDModelEvent extends EventObject {
    private final int m_row;
    private final int m_column;

    public TwoDModelEvent(Object source, int row, int column) {
        super(source);
        m_row = row;
        m_column = column;
    }

    public int getRowStartIndex() {
        return m_row;
    }

    public int getColumnStartIndex() {
        return m_column;
    }
}
