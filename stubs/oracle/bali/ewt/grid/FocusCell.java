// Stand-in for the vendor's Swing extension library: the focused cell of a grid.
package oracle.bali.ewt.grid;

/**
 * Model row and column of the grid's focus cell.
 */
public class FocusCell {
    public final int row;
    public final int column;

    FocusCell(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
