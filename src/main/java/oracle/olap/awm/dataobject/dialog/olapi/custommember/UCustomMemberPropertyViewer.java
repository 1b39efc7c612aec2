package oracle.olap.awm.dataobject.dialog.olapi.custommember;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.dialog.olapi.UGeneralPanel;
import oracle.olap.awm.dataobject.olapi.UCustomMemberDO;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.SyntaxException;

/**
 * Property viewer of a custom member: its name (typed in create mode only) and its expression.
 */
public class UCustomMemberPropertyViewer extends PropertyViewer {
    public UCustomMemberPropertyViewer(int type) {
        super(type, "awmmod_cs_prop_custommember");
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.MODELER.DIMENSION.GENERAL.TAB.NAME"), new CustomMemberPanel(this));
    }

    static class CustomMemberPanel extends PropertyPanel {
        private JTextField m_nameField = new JTextField();
        private JTextArea m_expressionArea = new JTextArea(6, 40);

        CustomMemberPanel(PropertyViewer viewer) {
            super(viewer);
            setLayout(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.anchor = GridBagConstraints.NORTHWEST;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = UGeneralPanel.getLabelInsets();
            add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.GENERAL.NAME")), c);
            c.gridx = 1;
            c.weightx = UGeneralPanel.getTextFieldWeightX();
            c.insets = UGeneralPanel.getTextFieldInsets();
            add(m_nameField, c);
            c.gridx = 0;
            c.gridy = 1;
            c.weightx = UGeneralPanel.getLabelWeightX();
            c.insets = UGeneralPanel.getLabelInsets();
            add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.CUSTOM_MEMBER.EXPRESSION")), c);
            c.gridx = 1;
            c.weightx = UGeneralPanel.getTextFieldWeightX();
            c.weighty = 1.0;
            c.fill = GridBagConstraints.BOTH;
            c.insets = UGeneralPanel.getTextFieldInsets();
            add(new JScrollPane(m_expressionArea), c);
        }

        public void initialiseFieldsFast(DataObject dataObject) {
            UCustomMemberDO member = (UCustomMemberDO) dataObject;
            m_nameField.setText(member.getName() == null ? "" : member.getName());
            m_expressionArea.setText(member.getExpression() == null ? "" : member.getExpression().toSyntax());
        }

        public void registerFieldListeners() {
            addFieldListener(m_nameField, m_expressionArea);
        }

        public void enableFields() {
            m_nameField.setEditable(isCreate());
        }

        /**
         * A blank name, or an expression that does not parse (with the parser's message), is refused.
         */
        public ValidationError validateFields(DataObject dataObject) {
            if (m_nameField.getText().trim().length() == 0)
                return new ValidationError(ResourceUtils.getString("PROPERTY_VIEWER.GENERAL.ERROR.NO_NAME"), null,
                                           this, m_nameField, null);
            try {
                parse((UCustomMemberDO) dataObject);
            } catch (SyntaxException e) {
                return new ValidationError(e.getMessage(), null, this, m_expressionArea, null);
            }
            return null;
        }

        public void populateDataObject(DataObject dataObject) {
            UCustomMemberDO member = (UCustomMemberDO) dataObject;
            if (isCreate())
                member.setName(m_nameField.getText().trim());
            member.setExpression(parse(member));
        }

        private Expression parse(UCustomMemberDO member) {
            return (Expression) Expression.fromSyntax(m_expressionArea.getText(), member.getMetadataProvider());
        }
    }
}
