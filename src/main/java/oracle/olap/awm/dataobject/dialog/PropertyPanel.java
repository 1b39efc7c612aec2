package oracle.olap.awm.dataobject.dialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A tab of a property viewer. Subclasses override the hooks that the viewer calls.
 */
public class PropertyPanel extends JPanel implements ActionListener {
    private PropertyViewer m_viewer;
    private String m_tabKey;

    public PropertyPanel(PropertyViewer viewer) {
        this(viewer, null);
    }

    /**
     * @param tabKey resource key of the tab's name
     */
    public PropertyPanel(PropertyViewer viewer, String tabKey) {
        m_viewer = viewer;
        m_tabKey = tabKey;
    }

    public PropertyViewer getViewer() {
        return m_viewer;
    }

    public String getTabName() {
        return ResourceUtils.getString(m_tabKey);
    }

    public boolean isEdit() {
        return m_viewer.isEdit();
    }

    public boolean isCreate() {
        return m_viewer.isCreate();
    }

    /**
     * Enables or disables every field of the panel.
     */
    public void setEnabledAll(boolean enabled) {
        setEnabledAll(this, enabled);
    }

    private static void setEnabledAll(Container container, boolean enabled) {
        for (Component c : container.getComponents()) {
            c.setEnabled(enabled);
            if (c instanceof Container)
                setEnabledAll((Container) c, enabled);
        }
    }

    /**
     * Tells the viewer that the user changed a field.
     */
    public void fieldValueChanged() {
        m_viewer.fieldValueChanged();
    }

    /**
     * Reports every edit of the fields through fieldValueChanged().
     */
    protected void addFieldListener(JTextComponent... fields) {
        DocumentListener listener = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                fieldValueChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                fieldValueChanged();
            }

            public void changedUpdate(DocumentEvent e) {
                fieldValueChanged();
            }
        };
        for (JTextComponent field : fields)
            field.getDocument().addDocumentListener(listener);
    }

    public void initialiseFieldsFast(DataObject dataObject) {
    }

    /**
     * Initialises the fields that need the database.
     */
    public void initialiseFieldsSlow(Connection conn, DataObject dataObject) throws SQLException {
    }

    /**
     * @return true when the fields are to be initialised again after the object is updated
     */
    public boolean initialiseFieldsAfterUpdate() {
        return false;
    }

    /**
     * @return the first problem of the fields, or null
     */
    public ValidationError validateFields(DataObject dataObject) {
        return null;
    }

    public void populateDataObject(DataObject dataObject) {
    }

    public void enableFields() {
    }

    public void registerFieldListeners() {
    }

    /**
     * Called when the user cancels the changes.
     *
     * @return true when the panel changed the object
     */
    public boolean cancel(DataObject dataObject) {
        return false;
    }

    public void actionPerformed(ActionEvent event) {
        fieldValueChanged();
    }

    /**
     * @return true when the viewer shows a description line above the panel
     */
    protected boolean getUIAdded() {
        return false;
    }

    protected void setTopDescriptionText(JLabel topDescLabel) {
    }
}
