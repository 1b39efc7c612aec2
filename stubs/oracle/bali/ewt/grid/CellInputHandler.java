// Stand-in for the vendor's Swing extension library: the editor of a grid column.
package oracle.bali.ewt.grid;

import javax.swing.table.TableCellEditor;

/**
 * Edits the cells of a grid column; installed as the column's cell editor.
 */
public interface CellInputHandler extends TableCellEditor {
}
