package oracle.olap.awm.querydialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows the rows of a query in a table.
 */
public class QueryDialog {
    /**
     * A panel with the rows of the query, the arguments bound to its ? parameters; when the query
     * fails, the error message and the database's message instead.
     *
     * @param sortable whether the rows can be sorted by clicking a column header
     * @param showRowCount whether the number of rows is shown below the table
     */
    public static Component GetPanel(Connection conn, Frame owner, boolean sortable, boolean showRowCount,
                                     String sql, String[] args, String errorMessage) {
        JPanel panel = new JPanel(new BorderLayout());
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++)
                ps.setString(i + 1, args[i]);
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                Vector columns = new Vector();
                for (int i = 1; i <= md.getColumnCount(); i++)
                    columns.add(md.getColumnLabel(i));
                Vector rows = new Vector();
                while (rs.next()) {
                    Vector row = new Vector();
                    for (int i = 1; i <= md.getColumnCount(); i++)
                        row.add(rs.getObject(i));
                    rows.add(row);
                }
                JTable table = new JTable(new DefaultTableModel(rows, columns) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                });
                table.setAutoCreateRowSorter(sortable);
                panel.add(new JScrollPane(table), BorderLayout.CENTER);
                if (showRowCount)
                    panel.add(new JLabel(ResourceUtils.getString("QUERY_DIALOG.ROW_COUNT",
                                                                 String.valueOf(rows.size()))), BorderLayout.SOUTH);
            }
        } catch (SQLException e) {
            JTextArea text = new JTextArea(errorMessage + "\n" + e.getMessage());
            text.setEditable(false);
            text.setLineWrap(true);
            panel.add(new JScrollPane(text), BorderLayout.CENTER);
        }
        return panel;
    }

    public static void show(Connection conn, Frame owner, String title, String sql) {
        show(conn, owner, title, sql, new String[0]);
    }

    /**
     * A modal dialog with the rows of the query and a Close button.
     */
    public static void show(Connection conn, Frame owner, String title, String sql, String[] args) {
        JDialog dialog = new JDialog(owner, title, true);
        dialog.getContentPane().add(GetPanel(conn, owner, true, true, sql, args,
                                             ResourceUtils.getString("QUERY_DIALOG.ERROR")), BorderLayout.CENTER);
        JButton close = new JButton(ResourceUtils.getString("QUERY_DIALOG.CLOSE"));
        close.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.setSize(700, 400);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }
}
