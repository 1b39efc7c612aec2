// Stand-in for the vendor's Swing extension library: a grid with its column header.
package oracle.bali.ewt.table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.RowFilter;
import javax.swing.Scrollable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.OneDModel;

/**
 * Shows a grid with its column header (names from the header model). Column and row numbers
 * given to its methods are model indexes; hidden rows stay in the model.
 */
public class SpreadTable extends JComponent implements Scrollable {
    private final Grid m_grid;
    private final Header m_header;
    private final TableRowSorter<TableModel> m_sorter;
    private final Set<Integer> m_hiddenRows = new HashSet<Integer>();
    private final Map<Integer, TableColumn> m_hiddenColumns = new HashMap<Integer, TableColumn>();

    /**
     * @param rowHeaderModel unused: no row header is shown
     */
    public SpreadTable(ArrayTwoDModel model, OneDModel columnHeaderModel, Object rowHeaderModel) {
        m_grid = new Grid(model);
        m_header = new Header(m_grid.getColumnModel());
        m_grid.setTableHeader(m_header);
        for (int i = 0; i < model.getColumnCount(); i++)
            m_grid.getColumnModel().getColumn(i).setHeaderValue(columnHeaderModel.getData(i));

        m_sorter = new TableRowSorter<TableModel>(model);
        for (int i = 0; i < model.getColumnCount(); i++)
            m_sorter.setSortable(i, false);
        m_sorter.setRowFilter(new RowFilter<TableModel, Integer>() {
            public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
                return !m_hiddenRows.contains(entry.getIdentifier());
            }
        });
        m_grid.setRowSorter(m_sorter);

        JScrollPane scrollPane = new JScrollPane(m_grid);
        scrollPane.setBorder(null);
        setLayout(new BorderLayout());
        add(scrollPane);
    }

    public Grid getGrid() {
        return m_grid;
    }

    public Header getColumnHeader() {
        return m_header;
    }

    /** No row header is shown. */
    public void setRowHeaderVisible(boolean visible) {
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        m_grid.setEnabled(enabled);
    }

    private TableColumn column(int column) {
        return m_grid.getColumnModel().getColumn(m_grid.convertColumnIndexToView(column));
    }

    public void setDefaultColumnWidth(int width) {
        for (int i = 0; i < m_grid.getColumnCount(); i++)
            m_grid.getColumnModel().getColumn(i).setPreferredWidth(width);
    }

    public int getColumnWidth(int column) {
        return column(column).getWidth();
    }

    public void setColumnWidth(int column, int width) {
        column(column).setPreferredWidth(width);
    }

    public void setColumnVisible(int column, boolean visible) {
        if (!visible && !m_hiddenColumns.containsKey(column)) {
            m_hiddenColumns.put(column, column(column));
            m_grid.removeColumn(m_hiddenColumns.get(column));
        }
        else if (visible && m_hiddenColumns.containsKey(column)) {
            m_grid.addColumn(m_hiddenColumns.remove(column));
        }
    }

    /** Hides or shows a model row. */
    public void setRowVisible(int row, boolean visible) {
        if (visible ? m_hiddenRows.remove(row) : m_hiddenRows.add(row))
            m_sorter.sort();
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
        return m_grid.getRowHeight();
    }

    public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
        return visible.height;
    }

    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    public boolean getScrollableTracksViewportHeight() {
        return true;
    }
}
