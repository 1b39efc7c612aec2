package oracle.olap.awm.dataobject.dialog.olapi.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;

import javax.swing.JTextField;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.table.SpreadTable;
import oracle.olap.awm.StandIn;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.ui.RestrictedTextField;

import org.junit.jupiter.api.Test;

class DimensionEditTest extends StandIn.WorkspaceTest {
    /** Types a name into the grid's row as the name column's editor receives it. */
    private static JTextField typeName(Grid grid, int row, String name) {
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
        assertEquals("Region level", model.getData(1, 0));
        assertEquals("Region level", model.getData(3, 0));
        assertEquals(2, model.getRowCount(), "editing the last row appends one");
        field.setText("A B.C");
        assertEquals("region_level", field.getText(), "space and period refused");

        typeName(grid, 1, "region_level");
        ValidationError error = viewer.validateFields();
        assertTrue(error.getMessage().contains("region_level"));
        typeName(grid, 1, "CITY");
        assertNull(viewer.validateFields());

        viewer.populateDataObject(dim);
        assertEquals(2, dim.getLevelDOs().size(), "the blank last row is not copied");
        dim.create(con);
        ResultSet rs = con.createStatement().executeQuery(
                "SELECT COUNT(*) FROM ALL_CUBE_DIMENSIONS WHERE OWNER = 'GLOBAL' AND DIMENSION_NAME = 'DE_GEOG'");
        rs.next();
        assertEquals(1, rs.getInt(1));

        UDimensionPropertyViewer edit = new UDimensionPropertyViewer(PropertyViewer.EDIT);
        edit.initialise(new UDimensionDO(ws, dim.getDimension()));
        ArrayTwoDModel shown = StandIn.find(StandIn.find(edit, ULevelPanel.class), SpreadTable.class).getGrid().getModel();
        assertEquals(2, shown.getRowCount());
        assertEquals("CITY", shown.getData(0, 1));
        assertEquals("Region level", shown.getData(2, 0));
    }
}
