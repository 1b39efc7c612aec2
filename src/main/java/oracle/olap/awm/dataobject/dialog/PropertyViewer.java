package oracle.olap.awm.dataobject.dialog;

import java.awt.BorderLayout;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.util.MiscUtils;

/**
 * The tabs that show and edit a data object, in create or in edit mode.
 */
public class PropertyViewer extends JTabbedPane {
    public static final int CREATE = 0;
    public static final int EDIT = 1;

    private int m_type;
    private DataObject m_dataObject;
    private CreateDialogHost m_hostDialog;
    private Runnable m_changeListener;
    private boolean m_listenersRegistered;
    private boolean m_initialising;
    private List<PropertyPanel> m_panels = new ArrayList<PropertyPanel>();
    private Map<PropertyPanel, JLabel> m_topLabels = new HashMap<PropertyPanel, JLabel>();

    public PropertyViewer(int type, String helpID) {
        m_type = type;
        setHelpID(helpID);
    }

    public boolean isEdit() {
        return m_type == EDIT;
    }

    public boolean isCreate() {
        return m_type == CREATE;
    }

    public void setHelpID(String helpID) {
        AwmHelp.getInstance().setHelpID(this, helpID);
    }

    /**
     * Adds the panel as a tab; a panel whose getUIAdded() holds gets a description line on top.
     */
    public void addPanel(String title, PropertyPanel panel) {
        m_panels.add(panel);
        if (panel.getUIAdded()) {
            JLabel label = new JLabel();
            JPanel tab = new JPanel(new BorderLayout(0, 5));
            tab.add(label, BorderLayout.NORTH);
            tab.add(panel, BorderLayout.CENTER);
            m_topLabels.put(panel, label);
            addTab(title, tab);
        } else {
            addTab(title, panel);
        }
    }

    int indexOfPanel(PropertyPanel panel) {
        int index = m_panels.indexOf(panel);
        return index < getTabCount() ? index : -1;
    }

    public DataObject getDataObject() {
        return m_dataObject;
    }

    public CreateDialogHost getHostDialog() {
        return m_hostDialog;
    }

    public void setHostDialog(CreateDialogHost hostDialog) {
        m_hostDialog = hostDialog;
    }

    /**
     * Runs whenever a panel reports a changed field.
     */
    public void setChangeListener(Runnable listener) {
        m_changeListener = listener;
    }

    public void fieldValueChanged() {
        if (m_changeListener != null && !m_initialising)
            m_changeListener.run();
    }

    /**
     * Fills every panel from the data object.
     */
    public void initialise(DataObject dataObject) {
        m_dataObject = dataObject;
        m_initialising = true;
        for (PropertyPanel panel : m_panels) {
            panel.initialiseFieldsFast(dataObject);
            try {
                panel.initialiseFieldsSlow(dataObject.getConnection(), dataObject);
            } catch (SQLException e) {
                MiscUtils.showError(e);
            }
            if (m_topLabels.containsKey(panel))
                panel.setTopDescriptionText(m_topLabels.get(panel));
        }
        for (PropertyPanel panel : m_panels) {
            if (!m_listenersRegistered)
                panel.registerFieldListeners();
            panel.enableFields();
        }
        m_listenersRegistered = true;
        m_initialising = false;
    }

    /**
     * Fills again the panels that ask for it after the object was updated.
     */
    public void initialiseAfterUpdate(DataObject dataObject) {
        m_dataObject = dataObject;
        for (PropertyPanel panel : m_panels) {
            if (panel.initialiseFieldsAfterUpdate()) {
                panel.initialiseFieldsFast(dataObject);
                try {
                    panel.initialiseFieldsSlow(dataObject.getConnection(), dataObject);
                } catch (SQLException e) {
                    MiscUtils.showError(e);
                }
            }
        }
    }

    /**
     * @return the first problem found in the panels' fields, or null
     */
    public ValidationError validateFields() {
        for (PropertyPanel panel : m_panels) {
            ValidationError error = panel.validateFields(m_dataObject);
            if (error != null)
                return error;
        }
        return null;
    }

    /**
     * Copies the fields of every panel into the data object.
     */
    public void populateDataObject(DataObject dataObject) {
        for (PropertyPanel panel : m_panels)
            panel.populateDataObject(dataObject);
    }

    /**
     * Tells the panels that the user dropped the changes.
     */
    public void cancel() {
        for (PropertyPanel panel : m_panels)
            panel.cancel(m_dataObject);
    }
}
