// Stand-in for the vendor's Swing extension library: the painter of grid cells.
package oracle.bali.ewt.grid;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Paints the cells of a grid column: returns the component that draws the value (a cell
 * renderer contract; row and column are view indexes).
 */
public interface CellPainter {
    Component getPainterComponent(JTable table, Object value, boolean isSelected,
                                  boolean hasFocus, int row, int column);
}
