/*
 * Adds an optional Language tab to a property viewer. The tab shows the model object's long, short
 * and plural descriptions as the rows of a two-column table. It remembers the values it loaded,
 * and on populate it writes back only the rows whose text differs from them. Any change to the
 * table model is reported to the viewer through fieldValueChanged.
 */
package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The property viewer of a model object; it can add the Language tab of the object's descriptions.
 */
public class UModelPropertyViewer extends PropertyViewer {
    public UModelPropertyViewer(int type, String helpID) {
        super(type, helpID);
    }

    /**
     * Adds the Language tab: the long, short and plural descriptions, editable.
     */
    public void addLanguagePanel(String helpID) {
        LanguagePanel panel = new LanguagePanel(this);
        // The help ID is attached to the panel itself, so help opened from this tab uses the
        // caller's ID.
        AwmHelp.getInstance().setHelpID(panel, helpID);
        addPanel(ResourceUtils.getString("PROPERTY_VIEWER.LANGUAGE.TAB.NAME"), panel);
    }

    /**
     * One row per description type. Only the descriptions changed here are written, so that the
     * General tab's edits stand.
     */
    static class LanguagePanel extends PropertyPanel {
        /**
         * Column 0 holds the description type and column 1 its text, and only column 1 can be
         * edited. The table starts with no rows.
         */
        private DefaultTableModel m_model = new DefaultTableModel(new Object[]{
                ResourceUtils.getString("PROPERTY_VIEWER.LANGUAGE.HEADER.TYPE"),
                ResourceUtils.getString("PROPERTY_VIEWER.LANGUAGE.HEADER.DESCRIPTION")}, 0) {
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        private JTable m_table = new JTable(m_model);
        /**
         * Holds the values loaded by initialiseFieldsFast, indexed by row: 0 for long, 1 for
         * short, 2 for plural. changed reads this array, so the panel must be initialised before
         * it is populated.
         */
        private String[] m_initial;

        LanguagePanel(PropertyViewer viewer) {
            super(viewer);
            setLayout(new BorderLayout());
            add(new JScrollPane(m_table));
            // This fires for every model change, including the rows added while the panel is
            // loading.
            m_model.addTableModelListener(e -> fieldValueChanged());
        }

        public void initialiseFieldsFast(DataObject dataObject) {
            UModelDO umdo = (UModelDO) dataObject;
            m_initial = new String[]{umdo.getLongName(), umdo.getShortName(), umdo.getPluralName()};
            String[] keys = {"LONG", "SHORT", "PLURAL"};
            // Clearing the table first stops a reload from appending three more rows.
            m_model.setRowCount(0);
            for (int i = 0; i < keys.length; i++)
                m_model.addRow(new Object[]{ResourceUtils.getString("PROPERTY_VIEWER.LANGUAGE." + keys[i]), m_initial[i]});
        }

        public void populateDataObject(DataObject dataObject) {
            // Commits a cell that is still being edited, so the typed text is in the model before
            // it is read.
            if (m_table.isEditing())
                m_table.getCellEditor().stopCellEditing();
            UModelDO umdo = (UModelDO) dataObject;
            if (changed(0))
                umdo.setLongName(value(0));
            if (changed(1))
                umdo.setShortName(value(1));
            if (changed(2))
                umdo.setPluralName(value(2));
        }

        private String value(int row) {
            return (String) m_model.getValueAt(row, 1);
        }

        private boolean changed(int row) {
            String v = value(row);
            // Null-safe comparison: a null value counts as changed only if the loaded value was
            // not null. For example, a loaded "Sales" that still reads "Sales" is not written
            // back.
            return v == null ? m_initial[row] != null : !v.equals(m_initial[row]);
        }
    }
}
