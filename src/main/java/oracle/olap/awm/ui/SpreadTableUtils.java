/*
 * Converts the grid's selected row or column from a view index to a model index, so sorting or
 * reordering in the view does not change the answer.
 */
package oracle.olap.awm.ui;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.table.SpreadTable;

/**
 * Selection helpers for spread tables; rows and columns are model indexes, -1 when none.
 */
public class SpreadTableUtils {
    public static int getTableSelectedRow(SpreadTable table) {
        return getTableSelectedRow(table.getGrid());
    }

    /**
     * A negative selection is returned as -1 without conversion.
     */
    public static int getTableSelectedRow(Grid grid) {
        int row = grid.getSelectedRow();
        return row < 0 ? -1 : grid.convertRowIndexToModel(row);
    }

    public static int getTableSelectedColumn(SpreadTable table) {
        Grid grid = table.getGrid();
        int column = grid.getSelectedColumn();
        return column < 0 ? -1 : grid.convertColumnIndexToModel(column);
    }
}
