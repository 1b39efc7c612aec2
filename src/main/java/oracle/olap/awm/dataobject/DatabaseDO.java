package oracle.olap.awm.dataobject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.olap.awm.util.Logger;

/**
 * The connected database; its name is the user.
 */
public class DatabaseDO extends DataObject {
    public DatabaseDO(Connection conn, String user) {
        super(user, conn);
    }

    /**
     * Whether the database is release 11 or later.
     */
    public boolean isMode11g() {
        try (PreparedStatement ps = getConnection().prepareStatement(
                "SELECT VERSION FROM PRODUCT_COMPONENT_VERSION WHERE PRODUCT = ?")) {
            ps.setString(1, "Database");
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() && Integer.parseInt(rs.getString(1).split("\\.")[0]) >= 11;
            }
        } catch (SQLException e) {
            Logger.logError("DatabaseDO.isMode11g", e);
            return false;
        }
    }
}
