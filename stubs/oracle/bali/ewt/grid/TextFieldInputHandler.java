// Stand-in for the vendor's Swing extension library: the text field editor of grid cells.
package oracle.bali.ewt.grid;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a cell in the text field made by createTextField(); the value commitEdit returns is
 * written back to the model.
 */
public class TextFieldInputHandler extends AbstractCellEditor implements CellInputHandler {
    private static final TextFieldInputHandler s_handler = new TextFieldInputHandler();

    private JTextField m_textField;
    private Grid m_grid;
    private int m_row;
    private int m_column;

    /** Returns a new text field handler. */
    public static CellInputHandler createTextFieldInputHandler() {
        return new TextFieldInputHandler();
    }

    /** Returns the shared text field handler. */
    public static CellInputHandler getCellInputHandler() {
        return s_handler;
    }

    /** Makes the text field used for editing; called once. */
    protected JTextField createTextField() {
        return new JTextField();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        if (m_textField == null) {
            m_textField = createTextField();
            m_textField.addActionListener(e -> stopCellEditing());
        }
        m_grid = (Grid) table;
        m_row = table.convertRowIndexToModel(row);
        m_column = table.convertColumnIndexToModel(column);
        m_textField.setText(value == null ? "" : value.toString());
        return m_textField;
    }

    public Object getCellEditorValue() {
        return commitEdit(m_grid, m_row, m_column);
    }

    /**
     * Returns the edited value of the cell (model row and column).
     */
    public Object commitEdit(Grid grid, int row, int column) {
        return m_textField.getText();
    }

    /** Updates the text field to the current look and feel. */
    public void updateUI() {
        if (m_textField != null)
            m_textField.updateUI();
    }
}
