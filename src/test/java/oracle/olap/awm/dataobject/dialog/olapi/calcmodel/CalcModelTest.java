/*
 * Drives the calculation model editor from start to finish on the GLOBAL workspace. Before each
 * test a CM_TIME dimension is set up with YEAR and MONTH levels mapped to the time table, and it
 * is removed afterwards. The test creates a model, adds members through the member picker, edits a
 * step and moves another one, saves the model and reopens it. It then checks that unapplied grid
 * edits leave the stored model unchanged, that a new viewer or Revert shows the stored steps, and
 * that the step buttons are disabled once the dimension has MVs.
 */
package oracle.olap.awm.dataobject.dialog.olapi.calcmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.olap.awm.StandIn;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapi.UCalcModelAssignmentDO;
import oracle.olap.awm.dataobject.olapi.UCalcModelDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.olapi.UCalcModelFolderNode;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.syntax.Query;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * CALC-MODELS: create a calculation model through its folder and UCalcModelEditPanel, reopen it
 * with its assignments in order; edits not applied are gone on Revert and on selecting it again.
 */
class CalcModelTest extends StandIn.WorkspaceTest {
    private MdmStandardDimension time;

    @BeforeEach
    void createTime() throws Exception {
        time = ws.getSchema().findOrCreateStandardDimension("CM_TIME");
        Query timeDim = new Query("GLOBAL.TIME_DIM");
        for (String name : new String[] { "YEAR", "MONTH" }) {
            MemberListMap map = time.findOrCreateDimensionLevel(name).findOrCreateMemberListMap();
            map.setQuery(timeDim);
            // Each level's members are keyed by its _ID column; for example, MONTH is keyed by
            // MONTH_ID.
            map.setKeyExpression(timeDim.getColumnExpression(name + "_ID"));
        }
        ws.commitOLAPI();
    }

    @AfterEach
    void removeTime() throws Exception {
        ws.getSchema().removeDimension(time);
        ws.commitOLAPI();
    }

    /** Add Existing Members, picking the named members in the member picker. */
    private static void pick(JButton button, String... names) throws Exception {
        // The handler selects each list entry whose text is among the names, ignores names that
        // are not in the list, and answers OK by setting the option pane's value.
        Timer timer = StandIn.onDialog(d -> {
            JList list = StandIn.find(d, JList.class);
            List<Integer> indices = new ArrayList<Integer>();
            for (int i = 0; i < list.getModel().getSize(); i++)
                if (List.of(names).contains(list.getModel().getElementAt(i)))
                    indices.add(i);
            list.setSelectedIndices(indices.stream().mapToInt(Integer::intValue).toArray());
            StandIn.find(d, JOptionPane.class).setValue(JOptionPane.OK_OPTION);
        });
        SwingUtilities.invokeAndWait(button::doClick);
        timer.stop();
    }

    private static List<String> rows(UCalcModelGridPanel grid) {
        List<String> names = new ArrayList<String>();
        // Column 0 holds each step's member name; getData takes the column before the row.
        for (int row = 0; row < grid.m_tableModel.getRowCount(); row++)
            names.add((String) grid.m_tableModel.getData(0, row));
        return names;
    }

    @Test
    void createReopenDelete() throws Exception {
        UDimensionDO dimDO = new UDimensionDO(ws, time);
        UCalcModelFolderNode folder = new UCalcModelFolderNode(dimDO);
        UCalcModelDO model = (UCalcModelDO) folder.getNewDataObject(UCalcModelDO.class.getName());
        PropertyViewer viewer = model.getPropertyViewer(PropertyViewer.CREATE);
        viewer.initialise(model);
        StandIn.find(viewer, RestrictedTextField.class).setText("CM_MODEL");
        assertEquals("Calculation Model must contain at least one assignment", viewer.validateFields().getMessage());

        UCalcModelGridPanel grid = StandIn.find(viewer, UCalcModelGridPanel.class);
        JButton addExisting = (JButton) StandIn.find(viewer, JToolBar.class).getComponent(2);
        pick(addExisting, "2008-02", "2008-03");
        // Only 2008-01 is added here, because 2008-03 is already a row, so the grid now holds
        // 2008-02, 2008-03 and 2008-01.
        pick(addExisting, "2008-01", "2008-03");
        assertEquals(3, grid.m_tableModel.getRowCount(), "2008-03 is already in the grid");
        assertEquals("2008-01", grid.m_tableModel.getData(0, 2));

        // Column 2 of row 1 is the expression of 2008-03. Moving 2008-01 up from row 2 gives
        // 2008-02, 2008-01, 2008-03, so the expression ends up on row 2, as checked after
        // reopening.
        grid.m_tableModel.setData(2, 1, "CM_TIME.'2008-01' * 2");
        grid.m_table.getGrid().changeSelection(2, 0, false, false);
        SwingUtilities.invokeAndWait(StandIn.button(grid, "Move Up")::doClick);

        assertEquals(null, viewer.validateFields());
        viewer.populateDataObject(model);
        model.create(con);

        List children = folder.getChildren();
        assertEquals(1, children.size());
        UCalcModelDO shown = (UCalcModelDO) ((BaseNode) children.get(0)).getDataObject();
        PropertyViewer edit = shown.getPropertyViewer(PropertyViewer.EDIT);
        edit.initialise(shown);
        UCalcModelGridPanel editGrid = StandIn.find(edit, UCalcModelGridPanel.class);
        assertEquals(List.of("2008-02", "2008-01", "2008-03"), rows(editGrid));
        assertEquals("CM_TIME.'2008-01' * 2", editGrid.m_tableModel.getData(2, 2));

        // unapplied edits: a row removed and one added; validation leaves the object as stored
        editGrid.m_table.getGrid().changeSelection(0, 0, false, false);
        JToolBar tools = StandIn.find(edit, JToolBar.class);
        // Toolbar component 1 is used as the remove button and component 2 as Add Existing
        // Members. Removing row 0 drops 2008-02.
        SwingUtilities.invokeAndWait(((JButton) tools.getComponent(1))::doClick);
        pick((JButton) tools.getComponent(2), "2008-04");
        assertEquals(List.of("2008-01", "2008-03", "2008-04"), rows(editGrid));
        // Validation reads the panel but must not write into shown, whose first assignment is
        // still 2008-02.
        assertEquals(null, edit.validateFields());
        assertEquals("2008-02", ((UCalcModelAssignmentDO) shown.getAssignmentDOList().get(0)).getName());

        // Both a fresh viewer and re-initialising the open one rebuild the grid from the stored
        // steps.
        PropertyViewer reselected = shown.getPropertyViewer(PropertyViewer.EDIT);
        reselected.initialise(shown);
        assertEquals(List.of("2008-02", "2008-01", "2008-03"), rows(StandIn.find(reselected, UCalcModelGridPanel.class)));
        edit.initialise(shown);
        assertEquals(List.of("2008-02", "2008-01", "2008-03"), rows(editGrid), "Revert");

        // This change comes last, because after it re-initialising must disable the first three
        // toolbar buttons.
        time.setMVRefreshEnabled(true);
        edit.initialise(shown);
        for (int i = 0; i < 3; i++)
            assertFalse(tools.getComponent(i).isEnabled(), "no step changes while the dimension has MVs");
    }
}
