/*
 * Prepares the query, binds each value as a string at positions 1, 2 and onward, and wraps the
 * result. The statement stays open for SQLParam.closeResultSet to close; it is closed here only on
 * failure.
 */
package oracle.olap.awm.util.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Runs a query with its bind values.
 */
public class SQLWrapper {
    public static SQLParam execute(Connection con, String sql, SQLParam[] parameters) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        try {
            for (int i = 0; i < parameters.length; i++)
                ps.setString(i + 1, parameters[i].getValue());
            return new SQLParam(ps.executeQuery());
        } catch (SQLException e) {
            ps.close();
            throw e;
        }
    }
}
