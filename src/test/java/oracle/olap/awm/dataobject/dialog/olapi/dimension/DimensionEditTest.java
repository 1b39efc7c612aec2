/*
 * Tests creating and editing a dimension through its property viewer and through the main frame.
 * The first test types level names into the level grid and checks the derived labels, the appended
 * row, refused characters, duplicate detection and removal of the blank row. It then creates the
 * dimension and reopens it in edit mode. The second test opens the create dialog from the
 * navigator, answers it with a name a table already holds, records the error dialog's message, and
 * checks that the schema is left without the object.
 */
package oracle.olap.awm.dataobject.dialog.olapi.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreeNode;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.StandIn;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.ui.RestrictedTextField;

import org.junit.jupiter.api.Test;

class DimensionEditTest extends StandIn.WorkspaceTest {
    /** Types a name into the grid's row as the name column's editor receives it. */
    private static JTextField typeName(Grid grid, int row, String name) {
        // Stopping the edit is what commits the text to the model. The editor field is returned so
        // that further typing can be tried on it.
        grid.editCellAt(row, 0);
        JTextField field = (JTextField) grid.getEditorComponent();
        field.setText(name);
        grid.getCellEditor().stopCellEditing();
        return field;
    }

    @Test
    void createDimensionThroughTheViewer() throws Exception {
        UDimensionPropertyViewer viewer = new UDimensionPropertyViewer(PropertyViewer.CREATE);
        UDimensionDO dim = new UDimensionDO(ws, null);
        viewer.initialise(dim);
        assertNotNull(viewer.validateFields(), "an empty name is refused");
        StandIn.find(viewer.getGeneralPanel(), RestrictedTextField.class).setText("DE_GEOG");

        ULevelPanel levels = StandIn.find(viewer, ULevelPanel.class);
        Grid grid = StandIn.find(levels, SpreadTable.class).getGrid();
        ArrayTwoDModel model = grid.getModel();
        JTextField field = typeName(grid, 0, "region_level");
        // Typing region_level fills columns 1 and 3 of row 0 with "Region level": the underscore
        // becomes a space and only the first letter is upper case.
        assertEquals("Region level", model.getData(1, 0));
        assertEquals("Region level", model.getData(3, 0));
        assertEquals(2, model.getRowCount(), "editing the last row appends one");
        // The text is refused, and the field keeps region_level.
        field.setText("A B.C");
        assertEquals("region_level", field.getText(), "space and period refused");

        // A duplicate name in row 1 gives an error that names it. Changing only the case clears
        // the error.
        typeName(grid, 1, "region_level");
        ValidationError error = viewer.validateFields();
        assertTrue(error.getMessage().contains("region_level"));
        typeName(grid, 1, "REGION_LEVEL");
        assertNull(viewer.validateFields(), "names compare case-sensitively");
        typeName(grid, 1, "CITY");
        // Typing into row 1 while it was last appended a row, giving 3. addRows makes 4, and
        // removing the selected row 3 brings the count back to 3.
        model.addRows(1, 1);
        grid.changeSelection(3, 0, false, false);
        StandIn.button(levels, "Remove Level").doClick();
        assertEquals(3, model.getRowCount(), "the blank entry row is removed");

        // Of the three rows left, only the two named levels become level objects.
        viewer.populateDataObject(dim);
        assertEquals(2, dim.getLevelDOs().size(), "blank rows are not copied, the last level is");
        dim.create(con);
        // Counting the dimension in the catalog view shows that create reached the database.
        ResultSet rs = con.createStatement().executeQuery(
                "SELECT COUNT(*) FROM ALL_CUBE_DIMENSIONS WHERE OWNER = 'GLOBAL' AND DIMENSION_NAME = 'DE_GEOG'");
        rs.next();
        assertEquals(1, rs.getInt(1));

        UDimensionPropertyViewer edit = new UDimensionPropertyViewer(PropertyViewer.EDIT);
        edit.initialise(new UDimensionDO(ws, dim.getDimension()));
        Grid editGrid = StandIn.find(StandIn.find(edit, ULevelPanel.class), SpreadTable.class).getGrid();
        ArrayTwoDModel shown = editGrid.getModel();
        assertEquals(2, shown.getRowCount());
        // In edit mode CITY is in row 1 and the Region level label is in row 0, with no blank row.
        assertEquals("CITY", shown.getData(0, 1));
        assertEquals("Region level", shown.getData(2, 0));
        assertFalse(editGrid.editCellAt(0, 1), "level names are not typed into in edit mode");
        // Populating a clone from the edit panel copies both levels back.
        UDimensionDO changed = (UDimensionDO) edit.getDataObject().clone();
        edit.populateDataObject(changed);
        assertEquals(2, changed.getLevelDOs().size(), "edit mode has no blank row; the last level is kept");
    }

    @Test
    void aNameThatATableHoldsFailsTheCreateWhichIsRolledBack() throws Exception {
        // A one-element array lets the lambda run on the event thread hand the frame out.
        AwmFrame[] frame = new AwmFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new AwmFrame(ws.getDatabaseDO()));
        // The root's first child is taken as the workspace node. Loading its children makes its
        // first child the node whose create action runs below.
        BaseNode workspace = (BaseNode) ((TreeNode) frame[0].getNavigator().getModel().getRoot()).getChildAt(0);
        workspace.loadChildren();
        List<Object> errors = new ArrayList<Object>();
        // Polls for dialogs. An option pane's message is recorded, and any dialog that appears
        // once an error has been recorded is closed. A dialog with an empty name is filled with
        // CHANNEL, and its Create button is pressed afterwards.
        Timer timer = StandIn.onDialog(d -> {
            JOptionPane pane = StandIn.find(d, JOptionPane.class);
            RestrictedTextField name = StandIn.find(d, RestrictedTextField.class);
            if (pane != null)
                errors.add(pane.getMessage());
            if (pane != null || !errors.isEmpty()) {
                d.dispose();
            } else if (name.getText().isEmpty()) {
                name.setText("CHANNEL");
                // The click is queued on the event thread to run after this callback returns.
                SwingUtilities.invokeLater(() -> StandIn.button(d, "Create").doClick());
            }
        });
        SwingUtilities.invokeAndWait(() -> ((BaseNode) workspace.getChildAt(0)).doCreateAction(""));
        timer.stop();
        frame[0].dispose();
        // The first recorded message must name CHANNEL, the name the database refused.
        assertTrue(errors.get(0).toString().contains("CHANNEL"), "the database's error: " + errors);
        // After the failure the schema holds no CHANNEL object, a commit succeeds, and the table
        // of that name can still be queried.
        assertNull(ws.getSchema().findTopLevelObject("CHANNEL"));
        ws.commitOLAPI();
        con.createStatement().execute("SELECT CHANNEL_ID FROM GLOBAL.CHANNEL");
    }
}
