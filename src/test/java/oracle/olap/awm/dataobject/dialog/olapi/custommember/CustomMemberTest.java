/*
 * Runs one custom member through create, edit and delete on a dimension made fresh for each test,
 * driving the navigator tree, the property viewers and the data object. Setup creates CU_TIME and
 * commits, and teardown removes it and commits, so each test starts with no leftover members. The
 * awm.hidden property is set only for the length of a test. A helper counts matching assignments
 * in the dimension's calculation models, showing that a repeated create does not duplicate the
 * member and that delete removes it.
 */
package oracle.olap.awm.dataobject.dialog.olapi.custommember;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.Position;

import oracle.olap.awm.StandIn;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.UCustomMemberDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.navigator.Navigator;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.DatabaseNode;
import oracle.olap.awm.navigator.node.olapi.UCustomMemberFolderNode;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olapi.metadata.mdm.MdmDimensionCalculationModel;
import oracle.olapi.metadata.mdm.MdmStandardDimension;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * CUSTOM-MEMBERS: create, edit and delete a custom member through its folder, viewer and data object;
 * the navigator keeps the folder open after a create.
 */
class CustomMemberTest extends StandIn.WorkspaceTest {
    /**
     * Assigned in setup, read by the helper and the test, and removed in teardown.
     */
    private MdmStandardDimension time;

    @BeforeEach
    void createTime() throws Exception {
        time = ws.getSchema().findOrCreateStandardDimension("CU_TIME");
        ws.commitOLAPI();
        System.setProperty("awm.hidden", "true");
    }

    @AfterEach
    void removeTime() throws Exception {
        System.clearProperty("awm.hidden");
        ws.getSchema().removeDimension(time);
        ws.commitOLAPI();
    }

    /**
     * Counts the DYNAMIC_CALCULATIONS models that hold an assignment with this name: 1 after the
     * double create and 0 after delete.
     */
    private int assignmentsNamed(String name) {
        int n = 0;
        for (MdmDimensionCalculationModel model : time.getModels())
            if (model.getName().equals("DYNAMIC_CALCULATIONS") && model.findAssignment(name) != null)
                n++;
        return n;
    }

    @Test
    void createEditDelete() throws Exception {
        Navigator tree = new Navigator(new DatabaseNode(ws.getDatabaseDO()));
        // Walks the tree by label. Each search starts one row after the last match and expands
        // that match so its children become searchable, leaving row on the Custom Members folder.
        int row = 0;
        for (String label : new String[] { "GLOBAL", "Dimensions", "CU_TIME", "Custom Members" })
            tree.expandRow(row = tree.getRowForPath(tree.getNextMatch(label, row + 1, Position.Bias.Forward)));
        UCustomMemberFolderNode folder = (UCustomMemberFolderNode) tree.getPathForRow(row).getLastPathComponent();
        UDimensionDO dimDO = (UDimensionDO) folder.getDataObject();
        UCustomMemberDO member = (UCustomMemberDO) folder.getNewDataObject(UCustomMemberDO.class.getName());
        PropertyViewer viewer = member.getPropertyViewer(PropertyViewer.CREATE);
        viewer.initialise(member);
        StandIn.find(viewer, RestrictedTextField.class).setText("Q1_TOTAL");
        JTextArea expression = StandIn.find(viewer, JTextArea.class);
        // The missing closing parenthesis makes validation return an error starting with
        // Unbalanced.
        expression.setText("(CU_TIME.JAN + CU_TIME.FEB");
        ValidationError error = viewer.validateFields();
        assertTrue(error.getMessage().startsWith("Unbalanced"), error.getMessage());

        expression.setText("CU_TIME.JAN + CU_TIME.FEB");
        assertNull(viewer.validateFields());
        viewer.populateDataObject(member);
        // Create runs twice on purpose, and the count below must still be 1.
        member.create(con);
        member.create(con);
        assertEquals(1, assignmentsNamed("Q1_TOTAL"), "a repeated create registers the member once");
        // Refreshing with the new member must keep the folder expanded and give it exactly one
        // child.
        tree.refreshDataObjects(UCustomMemberDO.class, member);
        assertTrue(tree.isExpanded(row), "the tree keeps its expansion");
        assertEquals(1, ((BaseNode) tree.getPathForRow(row).getLastPathComponent()).getChildCount());

        // A second member with the same name is refused at validation, with a message that names
        // it.
        UCustomMemberDO second = (UCustomMemberDO) folder.getNewDataObject(UCustomMemberDO.class.getName());
        PropertyViewer again = second.getPropertyViewer(PropertyViewer.CREATE);
        again.initialise(second);
        StandIn.find(again, RestrictedTextField.class).setText("Q1_TOTAL");
        assertEquals("The dimension already has a custom member named Q1_TOTAL.", again.validateFields().getMessage());

        // Editing starts from the member the dimension reports, not from the object created above.
        UCustomMemberDO shown = dimDO.getCustomMemberDOs()[0];
        PropertyViewer edit = shown.getPropertyViewer(PropertyViewer.EDIT);
        edit.initialise(shown);
        // In edit mode the name field is read-only, and only the expression can change.
        assertFalse(StandIn.find(edit, JTextField.class).isEditable());
        JTextArea editArea = StandIn.find(edit, JTextArea.class);
        assertEquals("CU_TIME.JAN + CU_TIME.FEB", editArea.getText());
        editArea.setText("CU_TIME.JAN");
        assertNull(edit.validateFields());
        apply(edit, shown);
        assertEquals("CU_TIME.JAN", shown.getExpression().toSyntax());
        // apply leaves the data object and the stored custom member holding the same expression.
        assertEquals(shown.getExpression(), shown.getCustomMember().getMemberExpression());

        // Delete must clear both the folder's children and the calculation assignment.
        shown.delete(con);
        assertEquals(0, folder.getChildren().size());
        assertEquals(0, assignmentsNamed("Q1_TOTAL"));
    }
}
