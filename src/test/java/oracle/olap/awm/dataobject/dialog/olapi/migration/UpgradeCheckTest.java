/*
 * Tests the upgrade dialog for the SALES_AW workspace and the namespace checker it relies on. Each
 * test opens its own connection and, where needed, builds the dialog on the event thread and keeps
 * its grid panel's model and grid. Helpers turn a model row into a "type name" key, find a row by
 * key, and list the keys marked ERROR. The tests check the rows and error texts the checker
 * produces, the show-only toggles, clearing an error by giving a free new name, the rules for
 * length and empty names, and the checker's methods called directly.
 */
package oracle.olap.awm.dataobject.dialog.olapi.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.olap.awm.StandIn;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.ui.StringAndImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * UPGRADE: the upgrade dialog's grid of SALES_AW as the checker marks it, and the rules under it.
 */
class UpgradeCheckTest {
    /**
     * Expected ERROR rows in model order, as keys built by key(row). Whole lists are compared, so
     * the order matters.
     */
    private static final List<String> SEEDED_ERRORS = List.of("Dimension CHANNEL", "Dimension CUSTOMER",
            "Dimension GEOGRAPHY", "Hierarchy PROMO_ROLLUP", "Level PROMO_ROLLUP", "Dimension UNITS", "Cube CHANNEL",
            "Cube PRICE", "Cube UNITS", "Measure Folder FORECAST", "Measure Folder SALES_MF");

    private Connection con;
    /**
     * Stays null in a test that never opens the dialog, which close checks before disposing.
     */
    private UMigrationDialog dialog;
    private UMigrationModelGridPanel gridPanel;
    private ArrayTwoDModel model;
    private Grid grid;

    @BeforeEach
    void open() throws Exception {
        con = StandIn.connect();
    }

    @AfterEach
    void close() throws Exception {
        // The dialog is disposed on the event thread, where it was built.
        if (dialog != null)
            SwingUtilities.invokeAndWait(dialog::dispose);
        con.close();
    }

    private void openDialog() throws Exception {
        // Built inside invokeAndWait, so the dialog field is set before the next line reads it.
        SwingUtilities.invokeAndWait(() -> dialog = new UMigrationDialog(null, "Upgrade", con, "GLOBAL", "SALES_AW"));
        gridPanel = StandIn.find(dialog, UMigrationModelGridPanel.class);
        model = gridPanel.m_tableModel;
        grid = gridPanel.m_table.getGrid();
    }

    private void click(String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> StandIn.button(dialog, text).doClick());
    }

    private String key(int row) {
        // The type column holds a StringAndImage whose text is trimmed and then joined to the
        // name, for example "Dimension CUSTOMER".
        return ((StringAndImage) model.getData(UMigrationModelGridPanel.TYPE_COLUMN, row)).text.trim() + " "
                + model.getData(UMigrationModelGridPanel.NAME_COLUMN, row);
    }

    private int row(String key) {
        for (int row = 0; row < model.getRowCount(); row++)
            if (key(row).equals(key))
                return row;
        // A missing key fails the test with that key instead of returning a row.
        throw new AssertionError(key);
    }

    private List<String> errorRows() {
        List<String> rows = new ArrayList<String>();
        // Reads the model, not the grid, so rows the grid hides are still counted.
        for (int row = 0; row < model.getRowCount(); row++)
            if ("ERROR".equals(model.getData(UMigrationModelGridPanel.CONTROL_STATE_COLUMN, row)))
                rows.add(key(row));
        return rows;
    }

    @Test
    void gridOfTheWorkspaceIsMarkedByTheChecker() throws Exception {
        new WorkspaceDO(new DatabaseDO(con, "GLOBAL"), "GLOBAL").commitOLAPI(); // a commit changes no reason
        openDialog();
        // The model holds 19 rows, and its first rows show a dimension followed by its hierarchy,
        // level and attribute.
        assertEquals(19, model.getRowCount());
        assertEquals(List.of("Dimension CHANNEL", "Hierarchy CHANNEL_ROLLUP", "Level CHANNEL_CLASS",
                "Attribute CHANNEL_DESC", "Dimension CUSTOMER"), List.of(key(0), key(1), key(2), key(3), key(4)));
        assertEquals(SEEDED_ERRORS, errorRows());
        assertEquals("Dimension CUSTOMER has a namespace conflict with view CUSTOMER",
                     model.getData(UMigrationModelGridPanel.ERRORTEXT_COLUMN, row("Dimension CUSTOMER")));
        assertEquals("Measure Folder FORECAST has a namespace conflict with 11g build process FORECAST",
                     model.getData(UMigrationModelGridPanel.ERRORTEXT_COLUMN, row("Measure Folder FORECAST")));
        // Cube UNITS gets the general duplicate text, unlike the named conflicts around it.
        assertEquals("There is another 11g dimension, cube or measure folder with this name.",
                     model.getData(UMigrationModelGridPanel.ERRORTEXT_COLUMN, row("Cube UNITS")));
        assertEquals("Cube PRICE has a namespace conflict with 11g cube PRICE",
                     model.getData(UMigrationModelGridPanel.ERRORTEXT_COLUMN, row("Cube PRICE")));
        // COST and PROMOTION have no conflict and are not marked.
        assertFalse(errorRows().contains("Cube COST") || errorRows().contains("Dimension PROMOTION"));

        // Model row and column are converted to view indices before the cell is located. The
        // tooltip is then asked for at a point two pixels inside that cell.
        int viewRow = grid.convertRowIndexToView(row("Dimension CUSTOMER"));
        Rectangle cell = grid.getCellRect(viewRow, grid.convertColumnIndexToView(UMigrationModelGridPanel.ACTIONTEXT_COLUMN), false);
        assertEquals("Edit 11g dimension name to fix conflict.", grid.getToolTipText(
                new MouseEvent(grid, MouseEvent.MOUSE_MOVED, 0, 0, cell.x + 2, cell.y + 2, 0, false)));
    }

    @Test
    void showOnlyTogglesHideRows() throws Exception {
        openDialog();
        // At opening the grid shows only the 11 error rows of 19, and the top-level toggle is
        // disabled.
        assertEquals(SEEDED_ERRORS.size(), grid.getRowCount());
        AbstractButton topLevelOnly = StandIn.button(dialog, "Show top-level objects only");
        assertFalse(topLevelOnly.isEnabled());

        // Clicking errors-only shows all 19 rows and enables the top-level toggle. Clicking that
        // toggle then leaves the 12 rows whose control type is TOP.
        click("Show errors only");
        assertEquals(19, grid.getRowCount());
        assertTrue(topLevelOnly.isEnabled());

        click("Show top-level objects only");
        assertEquals(12, grid.getRowCount());
        for (int viewRow = 0; viewRow < grid.getRowCount(); viewRow++)
            assertEquals("TOP", model.getData(UMigrationModelGridPanel.CONTROL_TYPE_COLUMN,
                                              grid.convertRowIndexToModel(viewRow)));
    }

    @Test
    void aFreeNewNameClearsItsErrorOnRefresh() throws Exception {
        openDialog();
        int customer = row("Dimension CUSTOMER");
        // The new name is set on the event thread. Refresh Errors then rechecks, removing
        // CUSTOMER's error and blanking its error and action texts.
        SwingUtilities.invokeAndWait(() -> model.setData(UMigrationModelGridPanel.NEWNAME_COLUMN, customer, "CUSTOMERS"));
        click("Refresh Errors");

        List<String> expected = new ArrayList<String>(SEEDED_ERRORS);
        expected.remove("Dimension CUSTOMER");
        assertEquals(expected, errorRows());
        assertEquals("", model.getData(UMigrationModelGridPanel.ERRORTEXT_COLUMN, customer));
        assertEquals("", model.getData(UMigrationModelGridPanel.ACTIONTEXT_COLUMN, customer));
    }

    @Test
    void newNamesAreCutTo30AndNeverLeftEmpty() throws Exception {
        openDialog();
        List<String> messages = new ArrayList<String>();
        // Records the title of every dialog other than the upgrade dialog itself and closes it, so
        // the warnings do not stay open.
        Timer closer = StandIn.onDialog(d -> {
            if (d != dialog) {
                messages.add(d.getTitle());
                d.dispose();
            }
        });
        int promotion = row("Dimension PROMOTION");
        try {
            SwingUtilities.invokeAndWait(() -> model.setData(UMigrationModelGridPanel.NEWNAME_COLUMN, promotion,
                                                             "PROMOTION_DIMENSION_OF_THE_SALES_AW"));
            // The 35-character name is cut to its first 30 characters,
            // "PROMOTION_DIMENSION_OF_THE_SAL", and a "too long" dialog appears.
            assertEquals("PROMOTION_DIMENSION_OF_THE_SAL", model.getData(UMigrationModelGridPanel.NEWNAME_COLUMN, promotion));
            // An empty name is replaced by the original PROMOTION, and an "empty" dialog appears.
            SwingUtilities.invokeAndWait(() -> model.setData(UMigrationModelGridPanel.NEWNAME_COLUMN, promotion, ""));
            assertEquals("PROMOTION", model.getData(UMigrationModelGridPanel.NEWNAME_COLUMN, promotion));
        } finally {
            // The closer is stopped in finally, so a failed assert leaves no timer running.
            closer.stop();
        }
        assertEquals(List.of("Model Name too long", "Model Name is empty"), messages);
    }

    @Test
    void checkerBranches() throws Exception {
        // CHANNEL and CUSTOMER are also added as cubes, yet each is listed only once. GEOGRAPHY is
        // listed twice and PROMOTION not at all.
        con.createStatement().execute("INSERT INTO ALL_CUBES VALUES ('GLOBAL', 'CHANNEL'), ('GLOBAL', 'CUSTOMER')");
        NameSpaceChecker checker = new NameSpaceChecker(con);
        checker.initialize("GLOBAL");
        // a table or view conflict is the only one listed; a synonym's is followed by the 11g ones
        assertEquals(List.of("CHANNEL", "CUSTOMER", "GEOGRAPHY", "GEOGRAPHY"), names(checker.checkAWDimensionsNameSpace(
                List.of("CHANNEL", "CUSTOMER", "GEOGRAPHY", "PROMOTION"))));
        // With the lists (A, B), (B, C, C) and (A, D), the result is B, C, A. C is reported once
        // although it is repeated.
        assertEquals(List.of("B", "C", "A"), names(checker.checkSubDimensionNameSpace(
                List.of("A", "B"), List.of("B", "C", "C"), List.of("A", "D"))));
        // UNITS appears in the first two lists and X in the first and third, so both are reported.
        // COST appears only once and is not reported.
        assertEquals(List.of("UNITS", "X"), names(checker.check11gNamesForDuplicates(
                List.of("UNITS", "X"), List.of("UNITS", "COST"), List.of("X"))));
    }

    /**
     * Maps conflicts to their object names so that results compare as plain string lists.
     */
    private static List<String> names(List<NameSpaceConflictInfo> conflicts) {
        List<String> names = new ArrayList<String>();
        for (NameSpaceConflictInfo info : conflicts)
            names.add(info.getObjectName());
        return names;
    }
}
