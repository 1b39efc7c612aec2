package oracle.olap.awm.dataobject.dialog.olapi.migration;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import oracle.bali.ewt.grid.GeneralGridSelectionManager;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.GridToolTipManager;
import oracle.bali.ewt.grid.NullInputHandler;
import oracle.bali.ewt.header.GeneralHeaderSelectionManager;
import oracle.bali.ewt.header.Header;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;
import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.businessobject.MigrationBO;
import oracle.olap.awm.ui.StringAndImage;
import oracle.olap.awm.ui.StringAndImagePaintJoiner;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;

/**
 * <p/>
 * Provides a panel that displays the objects for conflict resolutions
 */
public class UMigrationModelGridPanel
        extends JPanel
        implements TwoDModelListener
{
  /**
   * These three lists stay null until populateInitialGrid assigns them from MigrationBO. The
   * getAll11g* methods clear and refill them in place, so they must not be called before the grid
   * is populated. Callers holding a returned list see it change on the next call.
   */
  private List<String> m_allDimensions;
  private List<String> m_allCubes;
  private List<String> m_allMeasureFolders;

  protected JPanel m_parentPanel = null;
  public int m_numberOfColumns = 0;
  protected int m_highWater = 0;
  protected int m_rowClicked = -1;

  EWTScrollPane m_scrollPaneTable;

  public SpreadTable m_table;
  public ArrayTwoDModel m_tableModel;
  Grid m_grid;

  GridBagConstraints c = new GridBagConstraints();

  // the next group of constants define the columns for displaying NameAndType columns
  protected static final int STATUS_COLUMN = 0;
  protected static final int TYPE_COLUMN = 1;
  protected static final int NAME_COLUMN = 2;
  protected static final int NEWNAME_COLUMN = 3;
  protected static final int ERRORTEXT_COLUMN = 4;
  protected static final int ACTIONTEXT_COLUMN = 5;
  protected static final int CONTROL_TYPE_COLUMN = 6;
  protected static final int CONTROL_STATE_COLUMN = 7;

  // The number of columns in this grid table.
  protected static final int TOTAL_COLUMNS = 8;

  // Images shown in the grid.
  protected static final Image m_imageOK = MiscUtils.getImage("ok.gif");
  protected static final Image m_imageInformation = MiscUtils.getImage("info.gif");
  protected static final Image m_imageError = MiscUtils.getImage("error.gif");
  protected static final Image m_imageDimension = MiscUtils.getImage("dimension.gif");
  protected static final Image m_imageLevel = MiscUtils.getImage("level.gif");
  protected static final Image m_imageHierarchy = MiscUtils.getImage("hierarchy.gif");
  protected static final Image m_imageAttribute = MiscUtils.getImage("attribute.gif");
  protected static final Image m_imageCube = MiscUtils.getImage("cube.gif");
  protected static final Image m_imageFolder = MiscUtils.getImage("measureFolder.gif");

  /**
   * Creates a new UMigrationModelGridPanel object.
   *
   * @param parentPanel
   * @param columnHeadings
   */
  public UMigrationModelGridPanel(JPanel parentPanel,
                                  String[] columnHeadings)
  {
    // jbInitAdd must run first, because it creates m_table and m_tableModel, which the tooltip
    // setup and listener registration below use.
    m_parentPanel = parentPanel;
    m_numberOfColumns = TOTAL_COLUMNS;
    m_highWater = 0;
    jbInitAdd(columnHeadings);

    // add the tool tip text handler
    MyToolTipHandler ttipMgr = new MyToolTipHandler();
    m_table.getGrid().setToolTipManager(ttipMgr);

    // The model listener is added after jbInitAdd, so clearing the table during setup triggers no
    // name validation.
    addModelListener();
  }

  /**
   * Validates an edit of the new-name column only. A name longer than 30 characters is cut to its
   * first 30, so a 35-character name keeps characters 0 to 29. An empty name is put back to the
   * original name from the name column. If setData notifies this listener again, that second pass
   * sees a valid value and changes nothing.
   */
  public void cellValueChanged(int column,
                               int rowIndex)
  {
    if (column == NEWNAME_COLUMN) { // only change on newName column
      String newName;
      newName = (String) m_tableModel.getData(column, rowIndex);
      if (newName.length() > 30) {
        MiscUtils.showMessage(
                "The provided 11g model name of " + newName +
                " is too long. " +
                "The value will be truncated to 30 characters.",
                "Model Name too long");
        m_tableModel.setData(column, rowIndex, newName.substring(0, 30));
      }
      else if (newName.length() == 0) {
        MiscUtils.showMessage(
                "The provided 11g model name cannot be empty. The value will be reset to its original value.",
                "Model Name is empty");
        String oldName = (String) m_tableModel.getData(NAME_COLUMN, rowIndex);
        m_tableModel.setData(column, rowIndex, oldName);
      }
    }

  }

  // Is used to initialize a list of all 11g Dimension names
  public List<String> getAll11gDimensions()
  {
    m_allDimensions.clear();
    String type, newName;
    int rowsLength = m_tableModel.getRowCount();
    for (int rowIndex = 0; rowIndex < rowsLength; rowIndex++) {
      StringAndImage cellContent = (StringAndImage) m_tableModel.getData(TYPE_COLUMN, rowIndex);
      type = cellContent.text;
      if (type.compareToIgnoreCase("Dimension") == 0) {
        newName = (String) m_tableModel.getData(NEWNAME_COLUMN, rowIndex);
        m_allDimensions.add(newName);
      }
    }
    return m_allDimensions;
  }

  // Is used to initialize a list of all 11g cube names
  public List<String> getAll11gCubes()
  {
    m_allCubes.clear();
    String type, newName;
    int rowsLength = m_tableModel.getRowCount();
    for (int rowIndex = 0; rowIndex < rowsLength; rowIndex++) {
      StringAndImage cellContent = (StringAndImage) m_tableModel.getData(TYPE_COLUMN, rowIndex);
      type = cellContent.text;
      if (type.compareToIgnoreCase("Cube") == 0) {
        newName = (String) m_tableModel.getData(NEWNAME_COLUMN, rowIndex);
        m_allCubes.add(newName);
      }
    }
    return m_allCubes;
  }

  // Is used to initialize a list of all 11g measure folder names
  public List<String> getAll11gMeasureFolders()
  {
    m_allMeasureFolders.clear();
    String type, newName;
    int rowsLength = m_tableModel.getRowCount();
    for (int rowIndex = 0; rowIndex < rowsLength; rowIndex++) {
      StringAndImage cellContent = (StringAndImage) m_tableModel.getData(TYPE_COLUMN, rowIndex);
      type = cellContent.text;
      if (type.compareToIgnoreCase("Measure Folder") == 0) {
        newName = (String) m_tableModel.getData(NEWNAME_COLUMN, rowIndex);
        m_allMeasureFolders.add(newName);
      }
    }
    return m_allMeasureFolders;
  }

  /**
   * This method is used to pull the hierarchy names of a dimension from the Grid
   *
   * @param dimension11g Name of the dimension of interest
   * @return A List of hierarchy names which belong to that dimension
   */
  public List<String> get11gHierarchiesForDimension(String dimension11g)
  {
    String type = "";
    String newName = "";

    int rowLength = m_tableModel.getRowCount();
    List<String> hiers11g = new ArrayList<String>();

    boolean foundDimension = false;

    for (int row = 0; row < rowLength; row++) {
      StringAndImage cellContent = (StringAndImage) m_tableModel.getData(TYPE_COLUMN, row);
      type = cellContent.text;
      if (type.compareToIgnoreCase("Dimension") == 0) {
        newName = (String) m_tableModel.getData(NEWNAME_COLUMN, row);
        if (dimension11g.equalsIgnoreCase(newName)) {
          boolean endOfList = false;
          int subrow = row + 1;
          foundDimension = true;
          while (!endOfList) {
            if (subrow >= rowLength) {
              endOfList = true;
            }
            else {
              cellContent = (StringAndImage) m_tableModel.getData(TYPE_COLUMN, subrow);
              type = cellContent.text;
              // we reached the next Dimension or the next Cube
              if (type.compareToIgnoreCase("Dimension") == 0 ||
                  type.compareToIgnoreCase("Cube") == 0) {
                endOfList = true;
              }
              else {
                // if hierarchy, add it to the list
                if (type.compareToIgnoreCase("  Hierarchy") == 0) {
                  newName = (String) m_tableModel.getData(NEWNAME_COLUMN, subrow);
                  hiers11g.add(newName);
                }
                subrow++;
              }
            }
          }
        }
      }
      // The dimension's block has been fully scanned, so later rows cannot add to the result.
      if (foundDimension == true)
        break;
    }
    return hiers11g;
  }

  /**
   * Used to get all the levels that are associated with a dimension
   *
   * @param dimension11g
   * @return A List of associated levels
   */
  public List<String> get11gLevelsForDimension(String dimension11g)
  {
    String type = "";
    String newName = "";

    int rowLength = m_tableModel.getRowCount();
    List<String> levels11g = new ArrayList<String>();

    boolean foundDimension = false;

    for (int row = 0; row < rowLength; row++) {
      StringAndImage cellContent = (StringAndImage) m_tableModel.getData(TYPE_COLUMN, row);
      type = cellContent.text;
      if (type.compareToIgnoreCase("Dimension") == 0) {
        newName = (String) m_tableModel.getData(NEWNAME_COLUMN, row);
        if (dimension11g.equalsIgnoreCase(newName)) {
          boolean endOfList = false;
          int subrow = row + 1;
          foundDimension = true;
          while (!endOfList) {
            if (subrow >= rowLength) {
              endOfList = true;
            }
            else {
              cellContent = (StringAndImage) m_tableModel.getData(TYPE_COLUMN, subrow);
              type = cellContent.text;
              // we reached the next Dimension or the next Cube
              if (type.compareToIgnoreCase("Dimension") == 0 ||
                  type.compareToIgnoreCase("Cube") == 0) {
                endOfList = true;
              }
              else {
                if (type.compareToIgnoreCase("  Level") == 0) {
                  newName = (String) m_tableModel.getData(NEWNAME_COLUMN, subrow);
                  levels11g.add(newName);
                }
                subrow++;
              }
            }
          }
        }
      }
      if (foundDimension == true)
        break;
    }
    return levels11g;
  }

  /**
   * Used to get all the attributes that are associated with a dimension
   *
   * @param dimension11g
   * @return A List of associated attributes
   */
  public List<String> get11gAttributesForDimension(String dimension11g)
  {
    String type = "";
    String newName = "";

    int rowLength = m_tableModel.getRowCount();
    List<String> attributes11g = new ArrayList<String>();

    boolean foundDimension = false;

    for (int row = 0; row < rowLength; row++) {
      StringAndImage cellContent = (StringAndImage) m_tableModel.getData(TYPE_COLUMN, row);
      type = cellContent.text;
      if (type.compareToIgnoreCase("Dimension") == 0) {
        newName = (String) m_tableModel.getData(NEWNAME_COLUMN, row);
        if (dimension11g.equalsIgnoreCase(newName)) {
          boolean endOfList = false;
          int subrow = row + 1;
          foundDimension = true;
          while (!endOfList) {
            if (subrow >= rowLength) {
              endOfList = true;
            }
            else {
              cellContent = (StringAndImage) m_tableModel.getData(TYPE_COLUMN, subrow);
              type = cellContent.text;
              // we reached the next Dimension or the next Cube
              if (type.compareToIgnoreCase("Dimension") == 0 ||
                  type.compareToIgnoreCase("Cube") == 0) {
                endOfList = true;
              }
              else {
                // if attribute, add it to the list
                if (type.compareToIgnoreCase("  Attribute") == 0) {
                  newName = (String) m_tableModel.getData(NEWNAME_COLUMN, subrow);
                  attributes11g.add(newName);
                }
                subrow++;
              }
            }
          }
        }
      }
      if (foundDimension == true)
        break;
    }
    return attributes11g;
  }

  /**
   * This method populates the Grid Table with the initial list of objects
   *
   * @param olapiConnection
   * @param selectedAwOwner
   * @param selectedAwName
   */
  public void populateInitialGrid(Connection olapiConnection,
                                  String selectedAwOwner,
                                  String selectedAwName)
  {
    List<String> allHierarchies;
    List<String> allLevels;
    List<String> allAttributes;
    int curRow = 0;

    try {
      m_allDimensions = MigrationBO.getDimensionsForAW(olapiConnection, selectedAwOwner, selectedAwName);
      m_allCubes = MigrationBO.getCubesForAW(olapiConnection, selectedAwOwner, selectedAwName);
      m_allMeasureFolders = MigrationBO.getMeasureFoldersForAW(olapiConnection, selectedAwOwner, selectedAwName);

      // Row layout that the lookups depend on: each Dimension row comes first, directly followed
      // by its hierarchy, level and attribute rows, then all Cube rows, then all Measure Folder
      // rows. Sub-object type text carries two leading spaces, for example "  Level". The type
      // comparisons ignore case but not spaces, so that text must stay exactly as written here.
      for (String dim : m_allDimensions) {
        // Rows already in the model are overwritten in place. A row is appended only when curRow
        // reaches the current row count, and m_highWater counts the appended rows. For example,
        // with 3 existing rows and 7 objects, 4 rows are appended and m_highWater rises by 4.
        if (curRow >= m_tableModel.getRowCount()) {
          m_tableModel.addRows(curRow, 1);
          m_highWater++;
        }

        m_tableModel.setData(STATUS_COLUMN, curRow, new StringAndImage(m_imageOK, ""));
        m_tableModel.setData(TYPE_COLUMN, curRow, new StringAndImage(m_imageDimension, "Dimension"));
        m_tableModel.setData(NAME_COLUMN, curRow, dim);
        m_tableModel.setData(NEWNAME_COLUMN, curRow, dim);
        m_tableModel.setData(CONTROL_TYPE_COLUMN, curRow, "TOP");
        m_tableModel.setData(CONTROL_STATE_COLUMN, curRow, "OK");
        curRow++;

        // gets all the hierarchies for this dim
        allHierarchies = MigrationBO.getHierarchiesForDimension(olapiConnection, selectedAwOwner,
                                                                selectedAwName, dim);
        // gets all the levels for this dim
        allLevels = MigrationBO.getLevelsForDimension(olapiConnection, selectedAwOwner,
                                                      selectedAwName, dim);
        // gets all the attributes for this dim
        allAttributes = MigrationBO.getAttributesForDimension(olapiConnection, selectedAwOwner,
                                                              selectedAwName, dim);

        for (String hier : allHierarchies) {
          if (curRow >= m_tableModel.getRowCount()) {
            m_tableModel.addRows(curRow, 1);
            m_highWater++;
          }

          m_tableModel.setData(STATUS_COLUMN, curRow, new StringAndImage(m_imageOK, ""));
          m_tableModel.setData(TYPE_COLUMN, curRow, new StringAndImage(m_imageHierarchy, "  Hierarchy"));
          m_tableModel.setData(NAME_COLUMN, curRow, hier);
          m_tableModel.setData(NEWNAME_COLUMN, curRow, hier);
          m_tableModel.setData(CONTROL_TYPE_COLUMN, curRow, "LEAF");
          m_tableModel.setData(CONTROL_STATE_COLUMN, curRow, "OK");
          curRow++;
        }

        for (String level : allLevels) {
          if (curRow >= m_tableModel.getRowCount()) {
            m_tableModel.addRows(curRow, 1);
            m_highWater++;
          }

          m_tableModel.setData(STATUS_COLUMN, curRow, new StringAndImage(m_imageOK, ""));
          m_tableModel.setData(TYPE_COLUMN, curRow, new StringAndImage(m_imageLevel, "  Level"));
          m_tableModel.setData(NAME_COLUMN, curRow, level);
          m_tableModel.setData(NEWNAME_COLUMN, curRow, level);
          m_tableModel.setData(CONTROL_TYPE_COLUMN, curRow, "LEAF");
          m_tableModel.setData(CONTROL_STATE_COLUMN, curRow, "OK");
          curRow++;
        }

        for (String attr : allAttributes) {
          if (curRow >= m_tableModel.getRowCount()) {
            m_tableModel.addRows(curRow, 1);
            m_highWater++;
          }

          m_tableModel.setData(STATUS_COLUMN, curRow, new StringAndImage(m_imageOK, ""));
          m_tableModel.setData(TYPE_COLUMN, curRow, new StringAndImage(m_imageAttribute, "  Attribute"));
          m_tableModel.setData(NAME_COLUMN, curRow, attr);
          m_tableModel.setData(NEWNAME_COLUMN, curRow, attr);
          m_tableModel.setData(CONTROL_TYPE_COLUMN, curRow, "LEAF");
          m_tableModel.setData(CONTROL_STATE_COLUMN, curRow, "OK");
          curRow++;
        }

      }

      for (String cube : m_allCubes) {
        if (curRow >= m_tableModel.getRowCount()) {
          m_tableModel.addRows(curRow, 1);
          m_highWater++;
        }

        m_tableModel.setData(STATUS_COLUMN, curRow, new StringAndImage(m_imageOK, ""));
        m_tableModel.setData(TYPE_COLUMN, curRow, new StringAndImage(m_imageCube, "Cube"));
        m_tableModel.setData(NAME_COLUMN, curRow, cube);
        m_tableModel.setData(NEWNAME_COLUMN, curRow, cube);
        m_tableModel.setData(CONTROL_TYPE_COLUMN, curRow, "TOP");
        m_tableModel.setData(CONTROL_STATE_COLUMN, curRow, "OK");
        curRow++;

      }

      for (String measureFolder : m_allMeasureFolders) {
        if (curRow >= m_tableModel.getRowCount()) {
          m_tableModel.addRows(curRow, 1);
          m_highWater++;
        }

        m_tableModel.setData(STATUS_COLUMN, curRow, new StringAndImage(m_imageOK, ""));
        m_tableModel.setData(TYPE_COLUMN, curRow, new StringAndImage(m_imageFolder, "Measure Folder"));
        m_tableModel.setData(NAME_COLUMN, curRow, measureFolder);
        m_tableModel.setData(NEWNAME_COLUMN, curRow, measureFolder);
        m_tableModel.setData(CONTROL_TYPE_COLUMN, curRow, "TOP");
        m_tableModel.setData(CONTROL_STATE_COLUMN, curRow, "OK");
        curRow++;

      }

    } catch (SQLException sqlEx) {
      MiscUtils.showError("SQL Exception occured in UMigrationModelGridPanel.populateInitialGrid " + sqlEx, sqlEx);
      Logger.logDebug("UMigrationModelGridPanel.populateInitialGrid", "SQL Exception " + sqlEx);
    }
  } //populateInitialGrid

  /**
   * Returns every row to the OK state and blanks its error and action text, so that a new round of
   * conflict marking starts clean. CONTROL_STATE is reset too, because toggleShowOnlyErrors reads
   * it.
   */
  public void resetGridForRevalidation()
  {
    int length = m_tableModel.getRowCount();
    for (int i = 0; i < length; i++) {
      m_tableModel.setData(STATUS_COLUMN, i, new StringAndImage(m_imageOK, ""));
      m_tableModel.setData(ERRORTEXT_COLUMN, i, "");
      m_tableModel.setData(ACTIONTEXT_COLUMN, i, "");
      m_tableModel.setData(CONTROL_STATE_COLUMN, i, "OK");
    }
  }

  /**
   * This method places information on the grid indicating if there is an 11g Name space conflict
   * due to incoming renames.
   *
   * @param objectType   String - Dimension, Cube or Measure Folder
   * @param changelog    List<NameSpaceConflictInfo> containing the information about the 11g conflict
   */
  public void showTopLevelNameSpaceConflictInformation(String objectType,
                                                       List<NameSpaceConflictInfo> changelog)
  {
    String type = "";
    String curName = "";

    // do individually for each entry, helps synchronize rows
    for (NameSpaceConflictInfo info : changelog) {
      int rowLength = m_tableModel.getRowCount();
      for (int row = 0; row < rowLength; row++) {
        StringAndImage cellContent = (StringAndImage) m_tableModel.getData(TYPE_COLUMN, row);
        type = cellContent.text;
        if (type.compareToIgnoreCase(objectType) == 0) {
          curName = (String) m_tableModel.getData(NEWNAME_COLUMN, row);
          // we can just search here due to sorted order of columns
          if (info.getObjectName().compareToIgnoreCase(curName) == 0) {
            m_tableModel.setData(STATUS_COLUMN, row, new StringAndImage(m_imageError, ""));
            m_tableModel.setData(ERRORTEXT_COLUMN, row, info.getErrorText());
            m_tableModel.setData(ACTIONTEXT_COLUMN, row, info.getActionText());
            m_tableModel.setData(CONTROL_STATE_COLUMN, row, "ERROR");
            break;
          }
          else if (info.getObjectName().compareToIgnoreCase(curName) == -1) {
            // list is sorted, since not found, time to leave this object type
            break;
          }
        }
      }
    }
  }

  /**
   * This method populate the columns with name space error information
   * if a generated name conflicts with an incoming new name from renaming as well
   *
   * @param changelog    List<NameSpaceConflictInfo> containing the information about the 11g conflict
   */
  public void showIntra10gNameSpaceConflictInformation(List<NameSpaceConflictInfo> changelog)
  {
    // do individually for each entry, helps synchronize rows
    for (NameSpaceConflictInfo info : changelog) {
      int rowLength = m_tableModel.getRowCount();
      for (int row = 0; row < rowLength; row++) {
        String curName = (String) m_tableModel.getData(NEWNAME_COLUMN, row);
        if (info.getObjectName().compareToIgnoreCase(curName) == 0) {
          m_tableModel.setData(STATUS_COLUMN, row, new StringAndImage(m_imageError, ""));
          m_tableModel.setData(ERRORTEXT_COLUMN, row, info.getErrorText());
          m_tableModel.setData(ACTIONTEXT_COLUMN, row, info.getActionText());
          m_tableModel.setData(CONTROL_STATE_COLUMN, row, "ERROR");
        }
      }
    }
  }

  /**
   * This method place information on the grid indicating if there is an 11g
   * Name space conflict between the two different Dimensions. This is associated with the sub
   * Dimension object types: Attributes, Hierarchies, Levels
   *
   * @param dimension              String indicating the dimension name
   * @param changeLogSubDimensions List<NameSpaceConflictInfo> containing the information about the 11g conflict
   */
  public void showSubDimension10gNameSpaceConflictInformation(
          String dimension,
          List<NameSpaceConflictInfo> changeLogSubDimensions)
  {
    String type = "";
    String curName = "";

    // outer loop, do individually for each entry, helps synchronize rows
    for (NameSpaceConflictInfo info : changeLogSubDimensions) {
      boolean foundDimension = false;
      int rowLength = m_tableModel.getRowCount();

      // first we must find the Dimension which is the parent of the sub-objects
      for (int row = 0; row < rowLength; row++) {
        type = ((StringAndImage) m_tableModel.getData(TYPE_COLUMN, row)).text;
        if (type.compareToIgnoreCase("Dimension") == 0) {
          // must search on the newName column
          curName = (String) m_tableModel.getData(NEWNAME_COLUMN, row);
          if ((dimension.compareToIgnoreCase(curName) == 0)) {
            boolean endOfList = false;
            int subrow = row + 1;
            foundDimension = true;
            while (!endOfList) {
              if (subrow >= rowLength) {
                endOfList = true; // reached end of list
              }
              else {
                StringAndImage cellContent = (StringAndImage) m_tableModel.getData(TYPE_COLUMN, subrow);
                type = cellContent.text;
                // we reached the next Dimension or the next Cube or the next Measure folder
                if (type.compareToIgnoreCase("Dimension") == 0 ||
                    type.compareToIgnoreCase("Cube") == 0 ||
                    type.compareToIgnoreCase("Measure Folder") == 0) {
                  endOfList = true;
                }
                else {
                  curName = (String) m_tableModel.getData(NEWNAME_COLUMN, subrow);
                  if (info.getObjectName().compareToIgnoreCase(curName) == 0) {
                    m_tableModel.setData(STATUS_COLUMN, subrow, new StringAndImage(m_imageError, ""));
                    m_tableModel.setData(ERRORTEXT_COLUMN, subrow, info.getErrorText());
                    m_tableModel.setData(ACTIONTEXT_COLUMN, subrow, info.getActionText());
                    m_tableModel.setData(CONTROL_STATE_COLUMN, subrow, "ERROR");
                  }
                  subrow++;
                }
              }
            }
          }
        }
        // After the dimension's block is handled, the search for this entry ends even if a later
        // dimension has the same name.
        if (foundDimension == true)
          break;
      }
    }
  }

  /**
   * This method controls the display of showing only rows with Errors
   *
   * @param showOnlyErrors
   */
  public void toggleShowOnlyErrors(boolean showOnlyErrors)
  {
    // Only the visibility of rows changes. The model keeps every row, so the row indexes used
    // elsewhere stay the same.
    int length = m_tableModel.getRowCount();
    if (showOnlyErrors) {
      // hide all and show only rows in error state
      for (int i = 0; i < length; i++) {
        if (((String) m_tableModel.getData(CONTROL_STATE_COLUMN, i)).compareToIgnoreCase("ERROR") == 0) {
          // Error State, this row must be shown
          m_table.setRowVisible(i, true);
        }
        else
          m_table.setRowVisible(i, false);
      }
    }
    else {
      // show all
      for (int i = 0; i < length; i++)
        m_table.setRowVisible(i, true);
    }
  }

  /**
   * This method controls the display of showing only top level objects, like Dimensions, Cubes,
   * Measure folders
   *
   * @param showTopLevelOnly
   */
  public void toggleShowTopLevelOnly(boolean showTopLevelOnly)
  {
    int length = m_tableModel.getRowCount();
    if (showTopLevelOnly) {
      // hide all and show only top level objects
      for (int i = 0; i < length; i++) {
        // "TOP" marks Dimension, Cube and Measure Folder rows, while hierarchy, level and
        // attribute rows carry "LEAF".
        if (((String) m_tableModel.getData(CONTROL_TYPE_COLUMN, i)).compareToIgnoreCase("TOP") == 0) {
          // Top Level Object, so it must be shown
          m_table.setRowVisible(i, true);
        }
        else
          m_table.setRowVisible(i, false);
      }
    }
    else {
      // show all
      for (int i = 0; i < length; i++)
        m_table.setRowVisible(i, true);
    }
  }

  /**
   * This method clears and initializes the grid table to its initial state
   */
  public void clearAndInitTable()
  {
    // remove previous data
    if (m_tableModel.getRowCount() > 0) {
      // Besides removing all rows, this resets m_highWater, unlike clearEmptyRowsFromTable.
      m_tableModel.removeRows(0, m_tableModel.getRowCount());
    }
    m_highWater = 0;
  }

  /**
   * Inserts five placeholder rows at indexes 0 to 4. Their type text is empty, so none of the type
   * lookups in this class match them.
   */
  public void addEmptyRowsForCreateDialog()
  {
    // add a fixed number of empty rows
    final int rows = 5;
    for (int row = 0; row < rows; row++) {
      m_tableModel.addRows(row, 1);
      m_tableModel.setData(STATUS_COLUMN, row, new StringAndImage(m_imageOK, ""));
      m_tableModel.setData(TYPE_COLUMN, row, new StringAndImage(m_imageDimension, ""));
      m_tableModel.setData(NAME_COLUMN, row, ""); //set old name to empty string
      m_tableModel.setData(NEWNAME_COLUMN, row, ""); //set new name to empty string
      m_tableModel.setData(ERRORTEXT_COLUMN, row, ""); //set error text to empty string
      m_tableModel.setData(CONTROL_TYPE_COLUMN, row, "TOP");
      m_tableModel.setData(CONTROL_STATE_COLUMN, row, "OK");
      m_highWater++;
    } //for rows
  }

  /**
   * Removes every row but leaves m_highWater unchanged.
   */
  public void clearEmptyRowsFromTable()
  {
    if (m_tableModel.getRowCount() > 0) {
      m_tableModel.removeRows(0, m_tableModel.getRowCount());
    }
  }

  /**
   * Initialize the class's components.
   *
   * @param columnTitles
   */
  protected void jbInitAdd(String[] columnTitles)
  {
    ArrayOneDModel oneDcolumnModel = new ArrayOneDModel(columnTitles);
    // The model is as wide as the headings array, yet the column constants reach index 7.
    // columnHeadings therefore needs at least TOTAL_COLUMNS (8) entries, or writes to the control
    // columns fall outside the model.
    m_tableModel = new ArrayTwoDModel(columnTitles.length, 0);

    // create a grid
    m_table = new SpreadTable(m_tableModel, oneDcolumnModel, null);

    m_table.setColumnWidth(STATUS_COLUMN, 50);
    m_table.setColumnWidth(TYPE_COLUMN, 120);
    m_table.setColumnWidth(NAME_COLUMN, 175);
    m_table.setColumnWidth(NEWNAME_COLUMN, 175);
    m_table.setColumnWidth(ERRORTEXT_COLUMN, 200);
    m_table.setColumnWidth(ACTIONTEXT_COLUMN, 200);
    // The two hidden control columns carry the row kind ("TOP" or "LEAF") and its state ("OK" or
    // "ERROR"). The show-only toggles read these columns instead of the visible cells.
    m_table.setColumnVisible(CONTROL_TYPE_COLUMN, false);
    m_table.setColumnVisible(CONTROL_STATE_COLUMN, false);


    // put an icon on the left side for status column
    StringAndImagePaintJoiner statusColumnCellPainter = new StringAndImagePaintJoiner();
    m_table.getGrid().setColumnPainter(STATUS_COLUMN, statusColumnCellPainter);

    // put icon and text for the type column. Note: Image is treated as
    // a StringAndImage type now
    StringAndImagePaintJoiner typeImageAndString =
            new StringAndImagePaintJoiner();
    m_table.getGrid().setColumnPainter(TYPE_COLUMN, typeImageAndString);
    m_grid = m_table.getGrid();

    // handle selections
    GeneralGridSelectionManager selectionManager =
            new GeneralGridSelectionManager(0, 1, 1);

    // add a property change listener to handle focus cell
    m_grid.addPropertyChangeListener("focusCell", new PropertyChangeListener()
    {
      public void propertyChange(PropertyChangeEvent evt)
      {
        if (evt.getPropertyName().equals("focusCell")) {
          // The focus cell can be null, for example when focus leaves the grid. Returning early
          // keeps the row and column reads below from failing.
          if (m_grid.getFocusCell() == null) {
            return;
          }
          int row = m_grid.getFocusCell().row;
          int column = m_grid.getFocusCell().column;
          // m_rowClicked is stored before the hook runs, so subclass code in onFocusCell can
          // already read it.
          m_rowClicked = row;
          onFocusCell(row, column);
        }
      }
    });

    m_grid.setGridSelectionManager(selectionManager);
    Header columnHeader = m_table.getColumnHeader();
    columnHeader.setCanMoveItems(true);
    columnHeader.setHeaderSelectionManager(new GeneralHeaderSelectionManager(1));

    // set tab order to go into grid after tabbing through header
    MiscUtils.setNextFocusableComponent(columnHeader, m_grid);
    // add SpreadTable to a scrollPane
    m_table.setMinimumSize(new Dimension(400, 500));
    m_scrollPaneTable = new EWTScrollPane();
    m_scrollPaneTable.getViewport().add(m_table);
    setLayout(new GridBagLayout());
    m_scrollPaneTable.setHorizontalScrollBarPolicy
            (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    m_scrollPaneTable.setVerticalScrollBarPolicy
            (ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    m_scrollPaneTable.setMinimumSize(new Dimension(200, 350));

    // input handlers to certain columns of the Grid Table
    GridCellArgumentInputHandler gridCellArgumentInputHandler =
            new GridCellArgumentInputHandler(this);
    // Only the new-name column gets an editing handler. The other visible columns use the null
    // handler, so their cells cannot be edited.
    m_table.getGrid().setColumnCellInputHandler(STATUS_COLUMN,
                                                NullInputHandler.getCellInputHandler());
    m_table.getGrid().setColumnCellInputHandler(TYPE_COLUMN,
                                                NullInputHandler.getCellInputHandler());
    m_table.getGrid().setColumnCellInputHandler(NAME_COLUMN,
                                                NullInputHandler.getCellInputHandler());
    m_table.getGrid().setColumnCellInputHandler(NEWNAME_COLUMN,
                                                gridCellArgumentInputHandler);
    m_table.getGrid().setColumnCellInputHandler(ERRORTEXT_COLUMN,
                                                NullInputHandler.getCellInputHandler());
    m_table.getGrid().setColumnCellInputHandler(ACTIONTEXT_COLUMN,
                                                NullInputHandler.getCellInputHandler());

    // get panel set up and add the scroll pane
    c.gridx = 0;
    c.gridy = 0;
    c.gridheight = 1;
    c.gridwidth = 1;
    c.weightx = 1;
    c.weighty = 1;
    c.fill = GridBagConstraints.BOTH; // resize horizontally and vertically
    add(m_scrollPaneTable, c);
    // The constructor then starts from an empty model with m_highWater at 0.
    clearAndInitTable();
  }

  /**
   * Add Model Listener to the Grid Table.
   */
  public void addModelListener()
  {
    m_tableModel.addModelListener(this);
  }

  /**
   * Remove Model Listener from the Grid Table.
   */
  public void removeModelListener()
  {
    m_tableModel.removeModelListener(this);
  }

  /**
   * This is a place holder for subclasses
   *
   * @param row
   * @param column
   */
  protected void onFocusCell(int row,
                             int column)
  {
  }

  /**
   * Place Holder for subclasses.
   *
   * @param event
   */
  public void columnsAdded(TwoDModelEvent event)
  {
  }

  /**
   * Place Holder for subclasses.
   *
   * @param event
   */
  public void columnsRemoved(TwoDModelEvent event)
  {
  }

  /**
   * Is called when the Grid Model has Invalidated its cells.
   * It passes the first invalidated cell to cellValueChanged to handle input from the grid.
   *
   * @param event The TwoDModelEvent from the Grid.
   */
  public void invalidateCells(TwoDModelEvent event)
  {
    // Only the first cell of the invalidated range is passed on. An event covering several cells
    // validates just its top-left cell.
    int rowStartIndex = event.getRowStartIndex();
    int columnStartIndex = event.getColumnStartIndex();
    cellValueChanged(columnStartIndex, rowStartIndex);
  }

  /**
   * Place holder for subclasses.
   *
   * @param event
   */
  public void invalidateColumns(TwoDModelEvent event)
  {
  }

  /**
   * Place holder for subclasses.
   *
   * @param event
   */
  public void invalidateRows(TwoDModelEvent event)
  {
  }

  /**
   * Place holder for subclasses.
   *
   * @param event
   */
  public void rowsAdded(TwoDModelEvent event)
  {
  }

  /**
   * Place holder for subclasses.
   *
   * @param event
   */
  public void rowsRemoved(TwoDModelEvent event)
  {
  }

  /**
   * ***********************************************************************
   * <p/>
   * <p/>
   * this nested class is our tool tip handler for the grid column cells
   * *
   */

  class MyToolTipHandler
          implements
          GridToolTipManager
  {
    /**
     * Create a new MyToolTipHandler object.
     */
    public MyToolTipHandler()
    {
      super();
    }

    /**
     * Returns the tooltip value for the given grid cell.
     */
    public String getCellToolTipValue(Grid grid,
                                      int column,
                                      int row)
    {
      String toolTipStr = null;
      String value;
      // just left here in case we need to make this more fine grained
      switch (column) {
        case ERRORTEXT_COLUMN:
        case ACTIONTEXT_COLUMN:
          // show column data
          value = (String) grid.getModel().getData(column, row);
          if (value != null) {
            if (value.length() > 0 )
              toolTipStr = value;
          }
          break;
        case STATUS_COLUMN:
        case TYPE_COLUMN:
        case NAME_COLUMN:
        case NEWNAME_COLUMN:
        case CONTROL_TYPE_COLUMN:
        case CONTROL_STATE_COLUMN:
        default:
      }
      return toolTipStr;
    }
  }
}
