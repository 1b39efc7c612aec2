// Stand-in for the vendor's Swing extension library: the tooltip source of grid cells.
package oracle.bali.ewt.grid;

/**
 * Gives the tooltip of a cell (model column and row), or null for none.
 */
public interface GridToolTipManager {
    String getCellToolTipValue(Grid grid, int column, int row);
}
