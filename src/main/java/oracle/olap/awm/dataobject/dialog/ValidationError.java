package oracle.olap.awm.dataobject.dialog;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * A problem found in a property panel's fields: its message, the panel and the field.
 */
public class ValidationError {
    private String m_message;
    private String m_detail;
    private PropertyPanel m_panel;
    private Component m_component;

    public ValidationError(String message, String detail, PropertyPanel panel, Component component, Object data) {
        m_message = message;
        m_detail = detail;
        m_panel = panel;
        m_component = component;
    }

    public String getMessage() {
        if (m_message == null)
            return m_detail;
        return m_detail == null ? m_message : m_message + "\n" + m_detail;
    }

    /**
     * Shows the panel's tab and the message, then puts the focus on the field.
     */
    public void show(PropertyViewer viewer) {
        int index = viewer.indexOfPanel(m_panel);
        if (index >= 0)
            viewer.setSelectedIndex(index);
        JOptionPane.showMessageDialog(viewer, getMessage(), null, JOptionPane.ERROR_MESSAGE);
        if (m_component != null)
            m_component.requestFocusInWindow();
    }
}
