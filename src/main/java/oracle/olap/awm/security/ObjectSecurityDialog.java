/*
 * Builds an editable grid of grantees against four table privileges on one dimension or cube, then
 * turns the user's check-box changes into GRANT and REVOKE statements. The constructor reads the
 * current grants into m_granted and the user list into m_model. runDialog only shows the dialog
 * and reports whether OK was pressed; nothing reaches the database until ProcessOKButton compares
 * each cell of m_model with m_granted, so m_granted must still hold the grants read at
 * construction when it runs.
 */
package oracle.olap.awm.security;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Lists the other users with their SELECT, INSERT, UPDATE and DELETE privileges on a dimension or
 * cube; OK grants and revokes what was changed.
 */
public class ObjectSecurityDialog extends JDialog {
    /**
     * The order fixes the table layout: PRIVILEGES[i] is shown in model column i + 1, after the
     * grantee column.
     */
    private static final String[] PRIVILEGES = { "SELECT", "INSERT", "UPDATE", "DELETE" };

    private Connection m_conn;
    private String m_object;
    /**
     * Grants read at construction, each stored as grantee, a space and privilege, for example "U1
     * SELECT"; nothing in this class updates it after grants are issued.
     */
    private Set<String> m_granted = new HashSet<String>();
    private DefaultTableModel m_model;
    /**
     * Set only by the OK button; Cancel or closing the window leaves it false.
     */
    private boolean m_ok;

    /**
     * @param objectType the kind of object, for example "dimension"
     */
    public ObjectSecurityDialog(Frame owner, String title, Connection conn, DataObject dobj,
                                WorkspaceDO workspaceDO, String objectType) {
        super(owner, title, true);
        m_conn = conn;
        String schema = workspaceDO.getSchema().getID();
        // Quoting keeps both names case-sensitive: schema S and object D give "S"."D".
        m_object = "\"" + schema + "\".\"" + dobj.getName() + "\"";

        Vector columns = new Vector();
        columns.add(ResourceUtils.getString("SECURITY.DIALOG.GRANTEE"));
        for (String p : PRIVILEGES)
            columns.add(p);
        // Column 0 holds grantee names as String, and columns 1 to 4 hold Boolean values, which
        // JTable shows as check boxes; only the check boxes can be edited.
        m_model = new DefaultTableModel(columns, 0) {
            public Class getColumnClass(int column) {
                return column == 0 ? String.class : Boolean.class;
            }

            public boolean isCellEditable(int row, int column) {
                return column > 0;
            }
        };
        // Both queries share one catch: if the grant query fails, the user list is never loaded
        // and the dialog opens with an empty grid.
        try {
            try (PreparedStatement ps = conn.prepareStatement(
                    "SELECT GRANTEE, PRIVILEGE FROM ALL_TAB_PRIVS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?")) {
                ps.setString(1, schema);
                ps.setString(2, dobj.getName());
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next())
                        m_granted.add(rs.getString(1) + " " + rs.getString(2));
                }
            }
            // The schema owner is left out of the list, so its own privileges are never shown or
            // changed here.
            try (PreparedStatement ps = conn.prepareStatement(
                    "SELECT USERNAME FROM ALL_USERS WHERE USERNAME <> ? ORDER BY USERNAME")) {
                ps.setString(1, schema);
                try (ResultSet rs = ps.executeQuery()) {
                    // Each row holds the user name, then one Boolean per privilege, true when
                    // m_granted contains that user and privilege pair.
                    while (rs.next()) {
                        Vector row = new Vector();
                        row.add(rs.getString(1));
                        for (String p : PRIVILEGES)
                            row.add(m_granted.contains(rs.getString(1) + " " + p));
                        m_model.addRow(row);
                    }
                }
            }
        } catch (SQLException e) {
            MiscUtils.showError(e);
        }

        JButton ok = new JButton(ResourceUtils.getString("SECURITY.DIALOG.OK"));
        // OK only records the choice and hides the modal dialog, which lets runDialog return.
        ok.addActionListener(e -> {
            m_ok = true;
            setVisible(false);
        });
        JButton cancel = new JButton(ResourceUtils.getString("SECURITY.DIALOG.CANCEL"));
        cancel.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JLabel(ResourceUtils.getString("SECURITY.DIALOG.OBJECT", objectType,
                                                                dobj.getName())), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(new JTable(m_model)), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(500, 300);
        setLocationRelativeTo(owner);
    }

    /**
     * Shows the dialog until OK or Cancel.
     *
     * @return true on OK
     */
    public boolean runDialog() {
        // setVisible blocks here until the modal dialog is hidden by OK, Cancel or closing the
        // window.
        setVisible(true);
        return m_ok;
    }

    /**
     * Grants the checked privileges that were not granted and revokes the unchecked ones that were.
     */
    public void ProcessOKButton() {
        // Every change runs on one statement, in row order. Only cells whose value differs from
        // m_granted produce SQL, so an unchanged grid issues nothing. Example: U1 had SELECT and
        // INSERT; unchecking INSERT and checking DELETE runs REVOKE INSERT, then GRANT DELETE.
        try (Statement s = m_conn.createStatement()) {
            for (int row = 0; row < m_model.getRowCount(); row++) {
                String grantee = (String) m_model.getValueAt(row, 0);
                for (int i = 0; i < PRIVILEGES.length; i++) {
                    // The cast holds because every privilege cell is filled with a Boolean and
                    // edited only through a check box.
                    boolean checked = (Boolean) m_model.getValueAt(row, i + 1);
                    if (checked && !m_granted.contains(grantee + " " + PRIVILEGES[i]))
                        s.execute("GRANT " + PRIVILEGES[i] + " ON " + m_object + " TO \"" + grantee + "\"");
                    else if (!checked && m_granted.contains(grantee + " " + PRIVILEGES[i]))
                        s.execute("REVOKE " + PRIVILEGES[i] + " ON " + m_object + " FROM \"" + grantee + "\"");
                }
            }
        } catch (SQLException e) {
            // The first failing statement ends the loop: statements that already ran stay in
            // effect, and the remaining changes are skipped.
            MiscUtils.showError(e);
        }
    }
}
