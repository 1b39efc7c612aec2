// Stand-in for the vendor's Swing extension library: a two-dimensional model over arrays.
package oracle.bali.ewt.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of cells with a fixed number of columns, addressed column first by getData and setData.
 * Every write, from setData or a table edit, notifies the table listeners and the model listeners.
 */
public class ArrayTwoDModel extends AbstractTableModel {
    private final int m_columns;
    private final List<Object[]> m_rows = new ArrayList<Object[]>();
    private final List<TwoDModelListener> m_listeners = new ArrayList<TwoDModelListener>();

    public ArrayTwoDModel(int columns, int rows) {
        m_columns = columns;
        for (int i = 0; i < rows; i++)
            m_rows.add(new Object[columns]);
    }

    public int getRowCount() {
        return m_rows.size();
    }

    public int getColumnCount() {
        return m_columns;
    }

    public Object getValueAt(int row, int column) {
        return m_rows.get(row)[column];
    }

    public boolean isCellEditable(int row, int column) {
        return true;
    }

    public void setValueAt(Object value, int row, int column) {
        m_rows.get(row)[column] = value;
        fireTableCellUpdated(row, column);
        TwoDModelEvent event = new TwoDModelEvent(this, row, column);
        for (TwoDModelListener l : m_listeners)
            l.invalidateCells(event);
    }

    public Object getData(int column, int row) {
        return getValueAt(row, column);
    }

    public void setData(int column, int row, Object value) {
        setValueAt(value, row, column);
    }

    /** Inserts count empty rows before index. */
    public void addRows(int index, int count) {
        for (int i = 0; i < count; i++)
            m_rows.add(index, new Object[m_columns]);
        fireTableRowsInserted(index, index + count - 1);
    }

    /** Removes count rows starting at index. */
    public void removeRows(int index, int count) {
        m_rows.subList(index, index + count).clear();
        fireTableRowsDeleted(index, index + count - 1);
    }

    public void addModelListener(TwoDModelListener listener) {
        m_listeners.add(listener);
    }

    public void removeModelListener(TwoDModelListener listener) {
        m_listeners.remove(listener);
    }
}
