/*
 * Shows the property dialog of a custom member: one General tab whose UGeneralPanel subclass adds
 * an expression text area under the standard fields. initialiseFieldsFast shows the stored
 * expression as syntax text. validateFields checks the name and then tries to parse the text.
 * populateDataObject parses the text again and stores the resulting Expression on the member.
 */
package oracle.olap.awm.dataobject.dialog.olapi.custommember;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UCustomMemberDO;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SyntaxException;

/**
 * Property viewer of a custom member: the General tab with its expression below the descriptions.
 */
public class UCustomMemberPropertyViewer extends PropertyViewer {
    public UCustomMemberPropertyViewer(int type) {
        super(type, "awmmod_cs_prop_custommember");
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.DIMENSION.GENERAL.TAB.NAME"), new CustomMemberPanel(this));
    }

    static class CustomMemberPanel extends UGeneralPanel {
        /**
         * Six rows and forty columns is the preferred size; the GridBag weights let it grow.
         */
        private JTextArea m_expressionArea = new JTextArea(6, 40);

        CustomMemberPanel(PropertyViewer viewer) {
            super(viewer);
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.weightx = 1.0;
            c.fill = GridBagConstraints.BOTH;
            c.insets = getLabelInsets();
            m_extraPanel.add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.CUSTOM_MEMBER.EXPRESSION")), c);
            c.weighty = 1.0;
            m_extraPanel.add(new JScrollPane(m_expressionArea), c);
        }

        public void initialiseFieldsFast(DataObject dataObject) {
            super.initialiseFieldsFast(dataObject);
            UCustomMemberDO member = (UCustomMemberDO) dataObject;
            // A member with no expression shows an empty text area rather than failing.
            m_expressionArea.setText(member.getExpression() == null ? "" : member.getExpression().toSyntax());
        }

        public void registerFieldListeners() {
            super.registerFieldListeners();
            // Registering the area means edits to the expression mark the dialog as changed, as
            // edits to the inherited fields already do.
            addFieldListener(m_expressionArea);
        }

        /**
         * Besides a blank name: in create mode the name of a custom member of the dimension, and an
         * expression that does not parse (with the parser's message), are refused.
         */
        public ValidationError validateFields(DataObject dataObject) {
            ValidationError error = super.validateFields(dataObject);
            if (error != null)
                return error;
            UCustomMemberDO member = (UCustomMemberDO) dataObject;
            if (isCreate()) {
                // The trimmed typed name is set on the member before isDuplicate is called, so the
                // check uses what the user entered. This also changes the member's name during
                // validation.
                member.setName(m_nameField.getText().trim());
                if (member.isDuplicate())
                    return new ValidationError(ResourceUtils.getString("PROPERTY_VIEWER.CUSTOM_MEMBER.ERROR.DUPLICATE_NAME",
                                                                       member.getName()), null, this, m_nameField, null);
            }
            // A parse failure becomes a validation error that points at the expression area and
            // carries the parser's message.
            try {
                parse(member);
            } catch (SyntaxException e) {
                return new ValidationError(e.getMessage(), null, this, m_expressionArea, null);
            }
            return null;
        }

        public void populateDataObject(DataObject dataObject) {
            super.populateDataObject(dataObject);
            UCustomMemberDO member = (UCustomMemberDO) dataObject;
            // Text that fails to parse throws from here. validateFields reports the same failure
            // as an error instead of throwing.
            member.setExpression(parse(member));
        }

        private Expression parse(UCustomMemberDO member) {
            // The member's metadata provider is passed so that names in the text can be resolved
            // against the workspace metadata.
            return (Expression) Expression.fromSyntax(m_expressionArea.getText(), member.getMetadataProvider());
        }
    }
}
