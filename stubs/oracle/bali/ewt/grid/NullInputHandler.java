// Stand-in for the vendor's Swing extension library: the input handler of read-only columns.
package oracle.bali.ewt.grid;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;

/**
 * Refuses every edit, so its column is not editable.
 */
public class NullInputHandler extends AbstractCellEditor implements CellInputHandler {
    private static final NullInputHandler s_handler = new NullInputHandler();

    public static CellInputHandler getCellInputHandler() {
        return s_handler;
    }

    public boolean isCellEditable(EventObject event) {
        return false;
    }

    public Object getCellEditorValue() {
        return null;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        return null;
    }
}
