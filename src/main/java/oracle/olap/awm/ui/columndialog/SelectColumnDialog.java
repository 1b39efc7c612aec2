/*
 * Loads every column the schema owns from the data dictionary into a tree of table nodes with
 * ColumnDO leaves, then lets the user pick columns. The constructor only builds the dialog and
 * does not show it. OK runs ok(), which copies the chosen leaves into m_selected, and
 * getSelectedColumns returns that list afterwards; Cancel disposes the dialog without touching the
 * list.
 */
package oracle.olap.awm.ui.columndialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import oracle.olap.awm.dataobject.ColumnDO;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Modal dialog listing the schema's tables with their columns; OK keeps the selected columns.
 */
public class SelectColumnDialog extends JDialog {
    private JTree m_tree;
    /**
     * Filled only by ok(); getSelectedColumns returns this same list.
     */
    private ArrayList m_selected = new ArrayList();

    /**
     * @param owner the create dialog or the main frame
     */
    public SelectColumnDialog(Window owner, DatabaseDO databaseDO) {
        super(owner, ResourceUtils.getString("SELECT_COLUMN_DIALOG.TITLE"), ModalityType.APPLICATION_MODAL);
        // Upper-cased to match the owner names in the dictionary, where unquoted names are stored
        // in upper case.
        String schema = databaseDO.getName().toUpperCase();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(schema);
        try (PreparedStatement ps = databaseDO.getConnection().prepareStatement(
                "SELECT TABLE_NAME, COLUMN_NAME FROM ALL_TAB_COLUMNS WHERE OWNER = ? ORDER BY TABLE_NAME, COLUMN_ID")) {
            ps.setString(1, schema);
            try (ResultSet rs = ps.executeQuery()) {
                // Rows arrive sorted by table name, so each table's columns are consecutive, and a
                // new table node starts whenever the name changes. Example: (T1,A), (T1,B), (T2,C)
                // gives T1 with A and B, then T2 with C; COLUMN_ID keeps each table's columns in
                // their defined order.
                DefaultMutableTreeNode table = null;
                while (rs.next()) {
                    if (table == null || !table.getUserObject().equals(rs.getString(1))) {
                        table = new DefaultMutableTreeNode(rs.getString(1));
                        root.add(table);
                    }
                    table.add(new DefaultMutableTreeNode(new ColumnDO(rs.getString(2), rs.getString(1), schema)));
                }
            }
        } catch (SQLException e) {
            // On failure, the tree keeps whatever rows were read before the error.
            MiscUtils.showError(e);
        }
        m_tree = new JTree(root);
        // The schema root is hidden, so tables appear as top-level nodes with expand handles.
        m_tree.setRootVisible(false);
        m_tree.setShowsRootHandles(true);

        JButton okButton = new JButton(ResourceUtils.getString("SELECT_COLUMN_DIALOG.OK"));
        JButton cancelButton = new JButton(ResourceUtils.getString("CREATE_DIALOG.CANCEL"));
        okButton.addActionListener(e -> ok());
        cancelButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(new JScrollPane(m_tree), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(350, 450);
        setLocationRelativeTo(getOwner());
    }

    /**
     * Keeps the selected column nodes and closes.
     */
    void ok() {
        // Null when nothing is selected. Selected table nodes are skipped, so only column leaves
        // picked directly are returned.
        TreePath[] paths = m_tree.getSelectionPaths();
        if (paths != null) {
            for (TreePath path : paths) {
                Object value = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                if (value instanceof ColumnDO)
                    m_selected.add(value);
            }
        }
        dispose();
    }

    /**
     * @return the chosen ColumnDOs; empty when the dialog was cancelled
     */
    public ArrayList getSelectedColumns() {
        return m_selected;
    }
}
