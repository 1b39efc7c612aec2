package oracle.olap.awm.dataobject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.olap.awm.util.Logger;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmSchema;

/**
 * The connected database; its name is the user.
 */
public class DatabaseDO extends DataObject {
    private MdmMetadataProvider m_provider;

    public DatabaseDO(Connection conn, String user) {
        // The database keeps user names in upper case, as it takes them unquoted.
        super(user.toUpperCase(), conn);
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

    /**
     * The one metadata provider of this connection, shared by every workspace.
     */
    public synchronized MdmMetadataProvider getMetadataProvider() {
        if (m_provider == null)
            m_provider = new MdmMetadataProvider(getConnection(), getName());
        return m_provider;
    }

    public MdmSchema getSchema() {
        return getMetadataProvider().getSchema();
    }

    /**
     * Returns the metadata to its last commit.
     */
    public void rollbackOLAPI() {
        getMetadataProvider().rollback();
    }
}
