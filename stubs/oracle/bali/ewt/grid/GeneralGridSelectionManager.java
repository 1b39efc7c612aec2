// Stand-in for the vendor's Swing extension library: the selection settings of a grid.
package oracle.bali.ewt.grid;

/**
 * Row selection mode (a ListSelectionModel mode), single cells (non-zero) or whole rows (zero)
 * selected, and column selection mode.
 */
public class GeneralGridSelectionManager {
    final int m_rowMode;
    final int m_cells;
    final int m_columnMode;

    public GeneralGridSelectionManager(int rowMode, int cells, int columnMode) {
        m_rowMode = rowMode;
        m_cells = cells;
        m_columnMode = columnMode;
    }
}
