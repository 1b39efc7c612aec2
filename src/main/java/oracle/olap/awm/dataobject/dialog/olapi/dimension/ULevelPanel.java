/*
 * Edits a dimension's levels in a four-column spreadsheet grid (name, long, short and plural
 * name), one level per row, starting from one empty row. While creating, text typed into a name
 * cell is converted and copied into the other three cells of that row, and editing the last row
 * appends a blank row, so a free row is always at the bottom. In edit mode initialiseFieldsFast
 * reloads the rows from the dimension's level objects and hides the remove button.
 * populateDataObject rebuilds the level list from the non-blank name rows, and validateFields
 * rejects duplicate names.
 */
package oracle.olap.awm.dataobject.dialog.olapi.dimension;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridEditAdapter;
import oracle.bali.ewt.grid.GridEvent;
import oracle.bali.ewt.grid.TextFieldInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.OneDModel;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.ColumnDO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.dialog.CreateDialogHost;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.ui.columndialog.SelectColumnDialog;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

public class ULevelPanel extends PropertyPanel {
  
  private SpreadTable m_table = null;

  private ArrayTwoDModel m_tableModel;
  private EWTScrollPane m_scrollPane = null;
  
  private OneDModel m_columnHeaderModel = null;
  private RestrictedTextField m_nameTextField = null;
  private RestrictedTextField m_valueTextField = null;

  private JButton m_removeLevelButton;

  public ULevelPanel(PropertyViewer propertyViewer) {
      
    super(propertyViewer);
    
    String headerNames[] =  {
      ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.GRID.HEADER.NAME"), 
      ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.GRID.HEADER.LONG_NAME"), 
      ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.GRID.HEADER.SHORT_NAME"),
      ResourceUtils.getString("PROPERTY_VIEWER.MODELVIEW.GRID.HEADER.PLURAL_NAME")};
           
    m_columnHeaderModel = new ArrayOneDModel(headerNames);
    // Four columns, one per header, and a single initial row; cells are addressed as (column, row)
    // throughout.
    m_tableModel = new ArrayTwoDModel(headerNames.length,1);

    m_table = new SpreadTable(m_tableModel, m_columnHeaderModel, null);
    m_table.setRowHeaderVisible(false);
    m_table.setDefaultColumnWidth(170);
    
    final Grid tableGrid = m_table.getGrid();
    tableGrid.setGridSelectionManager(new GeneralGridSelectionManager(0, 0, 0));

    Header tableHeader = m_table.getColumnHeader();
    tableHeader.setCanMoveItems(false);
    tableHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));

    m_nameTextField = new RestrictedTextField();
    m_nameTextField.setFilterMode(1);
    // Level names typed through this field are limited to 16 characters.
    m_nameTextField.setMaximumLength(16);

    m_nameTextField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
      }
      public void keyTyped(KeyEvent e) {
        // Outside edit mode a typed space or dot is dropped with a beep; consuming the event keeps
        // the character out of the field's document.
        if (!isEdit() && e.getSource() == m_nameTextField) {
          if (e.getKeyChar() == ' ' || e.getKeyChar() == '.') {
            Toolkit.getDefaultToolkit().beep();
            e.consume();
            return;
          }
        }

      }
    });


    m_nameTextField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
      public void common() {
        // Marks the panel changed on every insert, removal or attribute change, whatever the mode.
        fieldValueChanged();
        if (isCreate()) { 
          String convertedName = UGeneralPanel.ConvertName(m_nameTextField.getText());
          int col = SpreadTableUtils.getTableSelectedColumn(m_table);
          int row = SpreadTableUtils.getTableSelectedRow(m_table);
          // Only in create mode and only while the selected cell is in the name column, each
          // change rewrites the long, short and plural names of that row from ConvertName of the
          // whole current text, overwriting anything typed there before.
          if (!isEdit()) {
            if (col == 0) {
              m_tableModel.setData(1, row, convertedName);
              m_tableModel.setData(2, row, convertedName);
              m_tableModel.setData(3, row, convertedName);
            }
          }
        }
      }
      public void changedUpdate(javax.swing.event.DocumentEvent e) {
        common();
      }
      public void insertUpdate(javax.swing.event.DocumentEvent e) {
        common();
      }
      public void removeUpdate(javax.swing.event.DocumentEvent e) {
        common();
      }
    });

    m_valueTextField = new RestrictedTextField();

    tableGrid.addEditListener(new GridEditAdapter()
    {
      public void cellEditing(GridEvent e)
      {
        // Starting an edit in the last row appends one row at the end; for example with 3 rows,
        // editing row 2 adds row 3, so there is always a spare row to type into.
        if (e.getRow() == tableGrid.getModel().getRowCount() - 1)
        {
          m_tableModel.addRows( tableGrid.getModel().getRowCount(), 1);
        }
      }
    });
    
    // create the center components
    m_scrollPane = new EWTScrollPane();
    m_scrollPane.getViewport().add(m_table);

    // layout the panel
    setLayout(new GridBagLayout());

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = new Insets(5, 5, 5, 5);
    add(m_scrollPane, constraints);
    
    m_removeLevelButton = MiscUtils.NewJButton("MODELER.LEVEL.REMOVE.LEVEL");

    constraints.gridy = 1;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = GridBagConstraints.REMAINDER;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.insets = new Insets(5, 5, 5, 5);
    add(m_removeLevelButton, constraints);

    m_removeLevelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int row = SpreadTableUtils.getTableSelectedRow(tableGrid);
        // With several rows the selected row is deleted; with only one row its four cells are
        // blanked instead, so the grid never drops to zero rows through this button.
        if(m_tableModel.getRowCount()>1){
          m_tableModel.removeRows(row,1);
        } else {
          for (int col = 0 ; col < m_tableModel.getColumnCount(); col++){
            m_tableModel.setData(col , 0 , "");
          }
        }
      }
    });
    
  } // ULevelPanel
  

  public void initialiseFieldsFast(DataObject dataObject) {
    
    UDimensionDO uddo = (UDimensionDO)dataObject;
    
    m_table.getGrid().freezeRepaints();
    
    m_table.getColumnWidth(0);
    m_table.getColumnWidth(1);
    m_table.getColumnWidth(2);
    
    // In create mode the name column edits through the shared m_nameTextField so its key and
    // document listeners apply, the long-name column uses m_valueTextField, and the other two
    // columns get default text fields.
    if (isCreate()) {
      // custom text fields for the name and long name columns
      m_table.getGrid().setColumnCellInputHandler(0, new TextFieldInputHandler() {
        protected JTextField createTextField() {
          return m_nameTextField;
        }
      });

      m_table.getGrid().setColumnCellInputHandler(1, new TextFieldInputHandler() {
        protected JTextField createTextField() {
          return m_valueTextField;
        }
      });
      
      m_table.getGrid().setColumnCellInputHandler(2, TextFieldInputHandler.createTextFieldInputHandler());
      m_table.getGrid().setColumnCellInputHandler(3, TextFieldInputHandler.createTextFieldInputHandler());
    
    }

    // getParent() must be non-null here, so the panel has to be placed in its container before
    // this runs.
    m_scrollPane.setPreferredSize(getParent().getSize());
    
    if (isEdit()) {
      
      m_removeLevelButton.setVisible(false);

      // Edit mode clears all rows and appends one row per level, in the order getLevelDOs returns
      // them; a dimension with no levels leaves zero rows, and no spare row is added until the
      // last row is edited.
      if (m_tableModel.getRowCount() > 0) {
        m_tableModel.removeRows(0, m_tableModel.getRowCount());
      }

      int row = 0;
      
      for (ULevelDO uldo : uddo.getLevelDOs()) {
        m_tableModel.addRows( row, 1 );
      
        m_tableModel.setData(0, row, uldo.getName());
        m_tableModel.setData(1, row, uldo.getLongName());
        m_tableModel.setData(2, row, uldo.getShortName());
        m_tableModel.setData(3, row, uldo.getPluralName());

        // next row
        row++;
        
      } // it
      
    } // isEdit
      
    // Repaints frozen above are released only after all rows are rebuilt, so the grid redraws
    // once.
    m_table.getGrid().unfreezeRepaints();
  }

  public boolean initialiseFieldsAfterUpdate() {
    // Nothing needs refreshing after an update, so this only reports success.
    return true;
  }


  public void populateDataObject(DataObject dataObject) {
    
    // populate the data object
    UDimensionDO uddo = (UDimensionDO)dataObject;

    uddo.initLevels();
    // Every grid row is read, so a trailing blank entry row is skipped like any other blank row and
    // the last level is kept whether or not such a row follows it.
    for (int row = 0; row < m_tableModel.getRowCount(); row++) {
      String name = (String)m_tableModel.getData(0, row);
      if (name != null && name.length() > 0) {
        uddo.addLevel(
          name, 
          (String)m_tableModel.getData(1, row),  
          (String)m_tableModel.getData(2, row),  
          (String)m_tableModel.getData(3, row));  
      }
    }
    
  }

  /**
   * Each non-blank name is compared with every later row, and the first duplicate found ends the
   * scan; for rows "A", "B", "A" the message names "A". The comparison is case-sensitive, so
   * "Year" and "YEAR" both pass, and blank names are not checked.
   */
  public ValidationError validateFields(DataObject dataObject) {
    
    ValidationError validationError = null;

    String message = null;

    ArrayTwoDModel model = (ArrayTwoDModel)m_table.getGrid().getModel();
    for (int row = 0; row < model.getRowCount(); row++) {
      String name = (String)model.getData(0, row);
      if (name != null && name.length() > 0) {
        if (name.length() == 0) {
          message = ResourceUtils.getString("PROPERTY_VIEWER.DIMENSION.LEVEL.ERROR.NO_NAME");
          break;
        }
        else {
          // check for duplicate names
          boolean duplicate = false;
          for (int row2 = row+1; row2 < model.getRowCount(); row2++) {
            if (name.equals(model.getData(0, row2))) {
              duplicate = true;
              message = MessageFormat.format(ResourceUtils.getString("PROPERTY_VIEWER.DIMENSION.LEVEL.ERROR.DUPLICATE_NAME"), name); 
              break;
            }
          }
          
          if (duplicate == true)
            break;
        }
      }
    }

    // Returns null when no duplicate was found, which callers treat as valid.
    if (message != null)
      validationError = new ValidationError(null, message, this, m_table.getGrid(), null); 

    return validationError;
  }
  
  /**
   * Mirrors one keystroke typed into a name cell into the long, short and plural names of the
   * selected row, outside edit mode only.
   */
  private void keyTypedGrid(KeyEvent e) {
    int col = SpreadTableUtils.getTableSelectedColumn(m_table);
    int row = SpreadTableUtils.getTableSelectedRow(m_table);

    if (!isEdit()) {
      if (col == 0) {
        String longName = (String) m_tableModel.getData(1, row);
        if (longName == null)
          longName = "";
        String shortName = (String) m_tableModel.getData(2, row);
        if (shortName == null)
          shortName = "";
        String pluralName = (String) m_tableModel.getData(3, row);
        if (pluralName == null)
          pluralName = "";

        m_nameTextField.getText();

        // replace _ with space
        char ch = e.getKeyChar();
        // The underscore check and the space check both test the original key, so an underscore is
        // not rejected; it reaches the other columns as a space while the name itself keeps it.
        if (e.getKeyChar() == '_')
          ch = ' ';

        if (e.getKeyChar() == ' ') {
          Toolkit.getDefaultToolkit().beep();
          e.consume();
          return;
        }

        // Backspace trims one character from each of the three mirrored names, each on its own, so
        // they can drift apart if they were edited by hand.
        if (e.getKeyChar() == 8) {
          // backspace
          if (longName.length() > 0)
            m_tableModel.setData(1, row, longName.substring(0, longName.length() - 1));
          if (shortName.length() > 0)
            m_tableModel.setData(2, row, shortName.substring(0, shortName.length() - 1));
          if (pluralName.length() > 0)
            m_tableModel.setData(3, row, pluralName.substring(0, pluralName.length() - 1));
        }
        else {
          // skip control characters
          boolean controlChar = false;
          if (Character.getType(e.getKeyChar()) == Character.CONTROL)
            controlChar = true;

          // A printable key is appended to the long name, the first letter is capitalised, and the
          // result overwrites all three columns; for example long name "" then 'y' gives "Y", then
          // '_' gives "Y ".
          if (controlChar != true) {
            String newName = longName + ch;
            // capitalise the first character
            if (newName.length() > 0 && Character.isLowerCase(newName.charAt(0))) {
              char newFirstChar = Character.toUpperCase(newName.charAt(0));
              StringBuffer sb = new StringBuffer(newName);
              sb.setCharAt(0, newFirstChar);
              newName = sb.toString();
            }
            m_tableModel.setData(1, row, newName);
            m_tableModel.setData(2, row, newName);
            m_tableModel.setData(3, row, newName);
          }
        }
      }
    }
  }

  /**
   * Show the select column dialog for the specified DatabaseDO
   * 
   * @param databaseDO the database that columns are displayed from
   */
  private void showSelectColumnDialog(DatabaseDO databaseDO) {
    // The column dialog is parented to the host dialog when one exists, else to the main
    // application frame.
    CreateDialogHost dialog = getViewer().getHostDialog();
    SelectColumnDialog selectColumnDialog;
    if (dialog != null) {
      selectColumnDialog = new SelectColumnDialog(dialog, databaseDO);
    }
    else {
      selectColumnDialog = new SelectColumnDialog(AwmFrame.getInstance(), databaseDO);
    }
    selectColumnDialog.setVisible(true);
    ArrayList columnDOs = selectColumnDialog.getSelectedColumns();
    // Inserting starts before the current last row, so the spare bottom row stays last; with 2
    // rows and columns X and Y chosen, X goes to row 1, Y to row 2 and the old last row moves to
    // row 3. Each column name fills all four cells of its row.
    int row = m_tableModel.getRowCount() - 1;
    Iterator columnIt = columnDOs.iterator();
    while(columnIt.hasNext()) {
      ColumnDO columnDO = (ColumnDO) columnIt.next();
      String columnName = columnDO.getName();
      m_tableModel.addRows(row, 1);
      m_tableModel.setData(0, row, columnName);
      m_tableModel.setData(1, row, columnName);
      m_tableModel.setData(2, row, columnName);
      m_tableModel.setData(3, row, columnName);
      row++;
    }
  }
}
