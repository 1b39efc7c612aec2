// Stand-in for the vendor's Swing extension library: the grid of a spread table.
package oracle.bali.ewt.grid;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import oracle.bali.ewt.model.ArrayTwoDModel;

/**
 * A table over an array model. Column numbers given to its methods are model columns.
 * It fires the "focusCell" property when the selected cell changes.
 */
public class Grid extends JTable {
    private final List<GridEditAdapter> m_editListeners = new ArrayList<GridEditAdapter>();
    private GridToolTipManager m_toolTipManager;
    private FocusCell m_focusCell;
    private boolean m_frozen;

    public Grid(ArrayTwoDModel model) {
        super(model);
        ListSelectionListener l = e -> {
            if (!e.getValueIsAdjusting())
                updateFocusCell();
        };
        getSelectionModel().addListSelectionListener(l);
        getColumnModel().getSelectionModel().addListSelectionListener(l);
    }

    public ArrayTwoDModel getModel() {
        return (ArrayTwoDModel) super.getModel();
    }

    private TableColumn column(int column) {
        return getColumnModel().getColumn(convertColumnIndexToView(column));
    }

    public void setColumnCellInputHandler(int column, CellInputHandler handler) {
        column(column).setCellEditor(handler);
    }

    /** A cell is editable only in a column given an input handler that edits (view row and column). */
    public boolean isCellEditable(int row, int column) {
        TableCellEditor editor = getColumnModel().getColumn(column).getCellEditor();
        return editor instanceof CellInputHandler && !(editor instanceof NullInputHandler);
    }

    public void setColumnPainter(int column, CellPainter painter) {
        column(column).setCellRenderer(painter::getPainterComponent);
    }

    public void setGridSelectionManager(GeneralGridSelectionManager manager) {
        getSelectionModel().setSelectionMode(manager.m_rowMode);
        getColumnModel().getSelectionModel().setSelectionMode(manager.m_columnMode);
        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(manager.m_cells != 0);
    }

    /** Returns the selected cell (model row and column), or null. */
    public FocusCell getFocusCell() {
        return m_focusCell;
    }

    private void updateFocusCell() {
        int row = getSelectionModel().getLeadSelectionIndex();
        int column = getColumnModel().getSelectionModel().getLeadSelectionIndex();
        FocusCell old = m_focusCell;
        m_focusCell = row < 0 || column < 0 || row >= getRowCount() || column >= getColumnCount()
            ? null : new FocusCell(convertRowIndexToModel(row), convertColumnIndexToModel(column));
        firePropertyChange("focusCell", old, m_focusCell);
    }

    public void setToolTipManager(GridToolTipManager manager) {
        m_toolTipManager = manager;
    }

    public String getToolTipText(MouseEvent event) {
        int row = rowAtPoint(event.getPoint());
        int column = columnAtPoint(event.getPoint());
        if (m_toolTipManager == null || row < 0 || column < 0)
            return super.getToolTipText(event);
        return m_toolTipManager.getCellToolTipValue(this, convertColumnIndexToModel(column),
                                                    convertRowIndexToModel(row));
    }

    public void addEditListener(GridEditAdapter listener) {
        m_editListeners.add(listener);
    }

    /**
     * Selects the cell before its edit starts, then tells the edit listeners.
     */
    public boolean editCellAt(int row, int column, EventObject event) {
        if (getSelectedRow() != row || getSelectedColumn() != column)
            changeSelection(row, column, false, false);
        if (!super.editCellAt(row, column, event))
            return false;
        GridEvent gridEvent = new GridEvent(this, convertRowIndexToModel(row));
        for (GridEditAdapter l : m_editListeners)
            l.cellEditing(gridEvent);
        return true;
    }

    /** Stops repainting until unfreezeRepaints. */
    public void freezeRepaints() {
        m_frozen = true;
    }

    public void unfreezeRepaints() {
        m_frozen = false;
        repaint();
    }

    public void repaint(long time, int x, int y, int width, int height) {
        if (!m_frozen)
            super.repaint(time, x, y, width, height);
    }

    /** As wide as the visible columns want to be. */
    public Dimension getPreferredScrollableViewportSize() {
        return new Dimension(getPreferredSize().width, super.getPreferredScrollableViewportSize().height);
    }
}
