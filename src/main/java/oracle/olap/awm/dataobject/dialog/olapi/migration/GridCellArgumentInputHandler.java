package oracle.olap.awm.dataobject.dialog.olapi.migration;

import javax.swing.JPanel;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.TextFieldInputHandler;

/**
 * 
 * Provides inline text editing of grid cells.
 */
class GridCellArgumentInputHandler extends TextFieldInputHandler {

	/**
	 * The value of the text entered in the grid cell.
	 */
	String m_textEntered;

	/**
	 * The parent panel which should be used as the parent for windows like
	 * message box.
	 */
	JPanel m_parentPanel;

	/**
	 * The grid whose cell is being edited.
	 */
	private Grid m_grid;

	/**
	 * The row number which should be editable.
	 */
	private int m_row;

	/**
	 * The column number which should be editable.
	 */
	private int m_column;

	/**
	 * The text input field used for inline editing.
	 */
	protected TextFieldInputHandler m_textFieldInputHandler;

	/**
	 * The Constructor.
	 * @param parentPanel The panel which contains the grid.
	 */
	public GridCellArgumentInputHandler (UMigrationModelGridPanel parentPanel) {
		super();
		m_parentPanel = parentPanel;
	}

	/**
	 * This method is called when an edited grid cell is committed.
	 * @param grid The grid that is being edited.
	 * @param row The row number of the cell being edited.
	 * @param column The column number of the cell being edited.
	 * @return The changed value of the cell.
	 */
	public Object commitEdit (Grid grid, int row, int column) {
		// The superclass result is cast to String, so any non-String value it returns throws
		// ClassCastException. The text is kept in the package-visible field for other classes in
		// this package to read after the edit.
		m_textEntered = (String) super.commitEdit (grid, row, column);
		return m_textEntered;
	}

	/**
	 * This method is used to generate a cell input handler if needed for this
	 * column
	 * @param grid is the grid associated with this row.
	 * @param column is the column number within the grid.
	 * @param row is the row number within the grid.
	 * @return instance of a cell input handler to be used for this column.
	 */
	public CellInputHandler getCellInputHandler (Grid grid, int column, int row) {
		// Records which cell and grid asked for an editor. The handler returned comes from the
		// static factory, not this instance.
		m_column = column;
		m_row = row;
		m_grid = grid;
		m_textFieldInputHandler = (TextFieldInputHandler) TextFieldInputHandler
		 .getCellInputHandler ();
		return m_textFieldInputHandler;
	}

	/**
	 * This method needs to be overridden so that any changes of the look and
	 * feel is taken care of.
	 */
	public void updateUI () {
		// Before getCellInputHandler has run there is no editor yet, so a look and feel change is
		// ignored.
		if (m_textFieldInputHandler != null) {
			m_textFieldInputHandler.updateUI ();
		}
	}

}
