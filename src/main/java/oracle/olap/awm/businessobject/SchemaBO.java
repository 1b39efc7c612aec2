/*
 * Lists the names of a schema's tables, views or synonyms from the database's ALL_ dictionary
 * views. Each list comes from one prepared statement that binds the owner exactly and the prefix
 * as a LIKE pattern.
 */
package oracle.olap.awm.businessobject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Queries of the relational objects of a schema.
 */
public class SchemaBO {
    /**
     * The names of the schema's tables that start with the prefix, sorted.
     */
    public static Vector getTablesForSchema(Connection con, String schema, String prefix) throws SQLException {
        // OWNER is compared exactly, so an unquoted schema name must be passed in the upper case
        // the dictionary stores.
        return getNames(con, "SELECT TABLE_NAME FROM ALL_TABLES WHERE OWNER = ? AND TABLE_NAME LIKE ? ORDER BY 1",
                        schema, prefix);
    }

    public static Vector getViewsForSchema(Connection con, String schema, String prefix) throws SQLException {
        return getNames(con, "SELECT VIEW_NAME FROM ALL_VIEWS WHERE OWNER = ? AND VIEW_NAME LIKE ? ORDER BY 1",
                        schema, prefix);
    }

    public static Vector getSynonymsForSchema(Connection con, String schema, String prefix) throws SQLException {
        return getNames(con, "SELECT SYNONYM_NAME FROM ALL_SYNONYMS WHERE OWNER = ? AND SYNONYM_NAME LIKE ? ORDER BY 1",
                        schema, prefix);
    }

    private static Vector getNames(Connection con, String sql, String schema, String prefix) throws SQLException {
        Vector names = new Vector();
        // Try-with-resources closes the statement and result set even when the query throws; the
        // SQLException still reaches the caller.
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, schema);
            // The prefix "SALES" becomes "SALES%", which matches SALES and SALES_FACT. An empty
            // prefix matches every name, a "_" or "%" inside the prefix acts as a wildcard, and a
            // null prefix becomes the text "null%".
            ps.setString(2, prefix + "%");
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    names.add(rs.getString(1));
            }
        }
        // An empty Vector when nothing matches.
        return names;
    }
}
