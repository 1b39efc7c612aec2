package oracle.olap.awm.businessobject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Queries about the connected user.
 */
public class UserBO {
    /**
     * Whether the role is enabled in the current session.
     */
    public static boolean isRoleAvailableToCurrentUser(Connection con, String role) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("SELECT ROLE FROM SESSION_ROLES WHERE ROLE = ?")) {
            ps.setString(1, role);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }
}
