package oracle.olap.awm.dataobject.dialog.olapi.calcmodel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditAdapter;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.dataobject.olapi.UCalcModelAssignmentDO;
import oracle.olap.awm.dataobject.olapi.UCalcModelDO;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.util.MiscUtils;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SyntaxException;

/**
 * The assignments of a calculation model, one row each: member name, custom member flag and
 * expression; name and expression are edited in the grid too. The row's assignment is kept in a
 * hidden column, so that removing a model row removes it too. The order buttons move the selected
 * row.
 */
public class UCalcModelGridPanel extends JPanel {
    private static final int NAME = 0;
    private static final int CUSTOM = 1;
    private static final int EXPRESSION = 2;
    private static final int ASSIGNMENT = 3;

    public SpreadTable m_table;
    public ArrayTwoDModel m_tableModel = new ArrayTwoDModel(4, 0);

    private UCalcModelEditPanel m_parent;
    private JButton m_upButton = new JButton("Move Up");
    private JButton m_downButton = new JButton("Move Down");

    public UCalcModelGridPanel(UCalcModelEditPanel parent) {
        m_parent = parent;
        m_table = new SpreadTable(m_tableModel,
                                  new ArrayOneDModel(new Object[] { "Member", "Custom Member", "Expression", "" }),
                                  null);
        Grid grid = m_table.getGrid();
        grid.setColumnCellInputHandler(CUSTOM, NullInputHandler.getCellInputHandler());
        // Name and expression are edited in a text field that a double click opens.
        CellInputHandler text = new TextFieldInputHandler() {
            public boolean isCellEditable(EventObject event) {
                return !(event instanceof MouseEvent) || ((MouseEvent) event).getClickCount() > 1;
            }
        };
        grid.setColumnCellInputHandler(NAME, text);
        grid.setColumnCellInputHandler(EXPRESSION, text);
        grid.setGridSelectionManager(new GeneralGridSelectionManager(ListSelectionModel.SINGLE_SELECTION, 0,
                                                                     ListSelectionModel.SINGLE_SELECTION));
        grid.addEditListener(new GridEditAdapter() {
            public void cellEditing(GridEvent event) {
                m_parent.fieldValueChanged();
            }
        });
        m_table.setColumnVisible(ASSIGNMENT, false);
        m_tableModel.addModelListener(event -> cellChanged(event.getRowStartIndex(), event.getColumnStartIndex()));

        m_upButton.addActionListener(e -> moveSelectedRow(-1));
        m_downButton.addActionListener(e -> moveSelectedRow(1));
        JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 5));
        buttons.add(m_upButton);
        buttons.add(m_downButton);
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttons, BorderLayout.NORTH);

        setLayout(new BorderLayout(5, 0));
        add(m_table, BorderLayout.CENTER);
        add(east, BorderLayout.EAST);
    }

    /**
     * Fills the grid from the model's edit list.
     */
    public void initialiseFieldsFast(UCalcModelDO calcModelDO) {
        stopEditing();
        if (m_tableModel.getRowCount() > 0)
            m_tableModel.removeRows(0, m_tableModel.getRowCount());
        for (Object o : calcModelDO.getEditAssignmentDOList())
            addModelDO((UCalcModelAssignmentDO) o);
    }

    /**
     * Gives the model the grid's assignments in the grid's order.
     */
    public void populateDataObject(UCalcModelDO calcModelDO) {
        stopEditing();
        List<Object> list = new ArrayList<Object>();
        for (int row = 0; row < m_tableModel.getRowCount(); row++)
            list.add(getModelDO(row));
        calcModelDO.setAssignmentDOList(list);
    }

    public void setOrderButtons(boolean enable) {
        m_upButton.setEnabled(enable);
        m_downButton.setEnabled(enable);
    }

    public Object getModelDO(int row) {
        return m_tableModel.getData(ASSIGNMENT, row);
    }

    /**
     * Adds a row for the assignment at the end of the grid.
     */
    public void addModelDO(UCalcModelAssignmentDO memberDO) {
        int row = m_tableModel.getRowCount();
        m_tableModel.addRows(row, 1);
        setRowData(memberDO, row);
    }

    public boolean isAssignmentInGrid(String memberName) {
        for (int row = 0; row < m_tableModel.getRowCount(); row++)
            if (memberName.equals(m_tableModel.getData(NAME, row)))
                return true;
        return false;
    }

    /**
     * Shows the assignment in the row; the assignment goes in first, so that the cell changes below
     * reach it.
     */
    public void setRowData(UCalcModelAssignmentDO memberDO, int row) {
        m_tableModel.setData(ASSIGNMENT, row, memberDO);
        m_tableModel.setData(NAME, row, memberDO.getName());
        m_tableModel.setData(CUSTOM, row, Boolean.valueOf(memberDO.isCustomMember()));
        m_tableModel.setData(EXPRESSION, row, text(memberDO.getMemberExpression()));
    }

    /**
     * A name or expression changed in the grid goes to the row's assignment. An expression that
     * does not parse is shown as an error and the cell gets the previous one back.
     */
    private void cellChanged(int row, int column) {
        UCalcModelAssignmentDO memberDO = (UCalcModelAssignmentDO) getModelDO(row);
        if (memberDO == null)
            return;
        if (column == NAME)
            memberDO.setName((String) m_tableModel.getData(NAME, row));
        if (column != EXPRESSION)
            return;
        String value = (String) m_tableModel.getData(EXPRESSION, row);
        if (value.equals(text(memberDO.getMemberExpression())))
            return;
        try {
            memberDO.setMemberExpression((Expression) Expression.fromSyntax(value,
                    memberDO.getCalcModelDO().getMetadataProvider()));
        } catch (SyntaxException ex) {
            MiscUtils.showError(ex);
            m_tableModel.setData(EXPRESSION, row, text(memberDO.getMemberExpression()));
        }
    }

    private static String text(Expression expression) {
        return expression == null ? "" : expression.toSyntax();
    }

    /**
     * Swaps the selected row with the one above (-1) or below (1) and keeps it selected.
     */
    private void moveSelectedRow(int by) {
        stopEditing();
        int row = SpreadTableUtils.getTableSelectedRow(m_table);
        int to = row + by;
        if (row < 0 || to < 0 || to >= m_tableModel.getRowCount())
            return;
        UCalcModelAssignmentDO moved = (UCalcModelAssignmentDO) getModelDO(row);
        setRowData((UCalcModelAssignmentDO) getModelDO(to), row);
        setRowData(moved, to);
        m_table.getGrid().changeSelection(to, NAME, false, false);
        m_parent.fieldValueChanged();
    }

    private void stopEditing() {
        if (m_table.getGrid().isEditing())
            m_table.getGrid().getCellEditor().stopCellEditing();
    }
}
