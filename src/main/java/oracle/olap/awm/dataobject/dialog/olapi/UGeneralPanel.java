/*
 * Builds a form of three labelled text fields (name, long description and short description) in a
 * GridBagLayout, with an extra panel below them that subclasses fill. The static insets and
 * weights are layout constants that other panels can reuse. initialiseFieldsFast loads the fields
 * from a UModelDO. enableFields lets the name be typed only in create mode. validateFields rejects
 * a blank name. populateDataObject writes the descriptions back each time, but writes the name
 * only when creating.
 */
package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.ui.RestrictedTextField;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The General tab: the object's name (typed in create mode only) and its long and short
 * descriptions. Also holds the layout constants of the property panels.
 */
public class UGeneralPanel extends PropertyPanel {
    protected RestrictedTextField m_nameField = new RestrictedTextField();
    protected JTextField m_longNameField = new JTextField();
    protected JTextField m_shortNameField = new JTextField();
    /** The panel below the descriptions, where subclasses add their fields. */
    protected JPanel m_extraPanel = new JPanel(new GridBagLayout());

    public UGeneralPanel(PropertyViewer viewer) {
        super(viewer);
        m_nameField.setFilterMode(RestrictedTextField.NAME_FILTER);
        m_nameField.setMaximumLength(30);
        setLayout(new GridBagLayout());
        // One constraints object is reused for every row, and addField advances gridy after each
        // pair. The three fields therefore take rows 0, 1 and 2, and the extra panel lands on row
        // 3.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        addField(c, "PROPERTY_VIEWER.GENERAL.NAME", m_nameField);
        addField(c, "PROPERTY_VIEWER.GENERAL.LONG_NAME", m_longNameField);
        addField(c, "PROPERTY_VIEWER.GENERAL.SHORT_NAME", m_shortNameField);
        c.gridx = 0;
        // Spanning both columns lets the extra panel use the full width, and a weighty of 1.0
        // gives it all the leftover height so the fields stay at the top.
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = getPanelInsets();
        add(m_extraPanel, c);
    }

    /**
     * Mutates the caller's constraints: the label goes in column 0 with weight 0, the field goes
     * in column 1 with weight 1, and then gridy moves down one row.
     */
    private void addField(GridBagConstraints c, String key, JTextField field) {
        JLabel label = new JLabel(ResourceUtils.getString(key));
        label.setLabelFor(field);
        c.gridx = 0;
        // A weight of 0 keeps labels at their preferred width, so any extra width goes to the text
        // field.
        c.weightx = getLabelWeightX();
        c.insets = getLabelInsets();
        add(label, c);
        c.gridx = 1;
        c.weightx = getTextFieldWeightX();
        c.insets = getTextFieldInsets();
        add(field, c);
        c.gridy++;
    }

    public static Insets getPanelInsets() {
        return new Insets(5, 5, 5, 5);
    }

    public static Insets getLabelInsets() {
        return new Insets(5, 5, 0, 5);
    }

    public static Insets getTextFieldInsets() {
        return new Insets(5, 0, 0, 5);
    }

    public static double getLabelWeightX() {
        return 0.0;
    }

    public static double getTextFieldWeightX() {
        return 1.0;
    }

    /**
     * The display form of a name, as ULevelPanel builds it while a name is typed: underscores
     * become spaces and the first letter is upper case.
     */
    public static String ConvertName(String name) {
        // For example, "total_cost" becomes "total cost" and then "Total cost". An empty string is
        // returned as is, and a null name throws NullPointerException here.
        String s = name.replace('_', ' ');
        if (s.length() > 0)
            s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
        return s;
    }

    public void initialiseFieldsFast(DataObject dataObject) {
        UModelDO umdo = (UModelDO) dataObject;
        // A missing name is shown as an empty field.
        m_nameField.setText(umdo.getName() == null ? "" : umdo.getName());
        m_longNameField.setText(umdo.getLongName());
        m_shortNameField.setText(umdo.getShortName());
    }

    public void registerFieldListeners() {
        addFieldListener(m_nameField, m_longNameField, m_shortNameField);
    }

    public void enableFields() {
        m_nameField.setEditable(isCreate());
    }

    public ValidationError validateFields(DataObject dataObject) {
        // Trimming means a name made only of spaces counts as missing; the error points at the
        // name field so it can be focused.
        if (m_nameField.getText().trim().length() == 0)
            return new ValidationError(ResourceUtils.getString("PROPERTY_VIEWER.GENERAL.ERROR.NO_NAME"), null,
                                       this, m_nameField, null);
        // A null return means the tab is valid.
        return null;
    }

    public void populateDataObject(DataObject dataObject) {
        UModelDO umdo = (UModelDO) dataObject;
        // The name is stored trimmed and only when creating, because an existing object's name is
        // not editable. The descriptions are stored untrimmed.
        if (isCreate())
            umdo.setName(m_nameField.getText().trim());
        umdo.setLongName(m_longNameField.getText());
        umdo.setShortName(m_shortNameField.getText());
    }
}
