/*
 * Lists the workspaces owned by the schema that bears the database's name, from ALL_AWS in name
 * order, with one WorkspaceNode each. The migration folder node comes after them.
 */
package oracle.olap.awm.navigator.node;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.olapi.UMigrationFolderDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.navigator.node.aw.WorkspaceNode;
import oracle.olap.awm.navigator.node.olapi.UMigrationAWFolderNode;
import oracle.olap.awm.util.MiscUtils;

/**
 * The navigator's root: the connected database.
 */
public class DatabaseNode extends BaseNode {
    public DatabaseNode(DatabaseDO databaseDO) {
        super(databaseDO.getName(), true);
        setIconFile("database.gif");
        setDataObject(databaseDO);
    }

    public Vector getChildren() {
        Vector children = new Vector();
        DatabaseDO databaseDO = (DatabaseDO) getDataObject();
        try (PreparedStatement ps = databaseDO.getConnection().prepareStatement(
                "SELECT AW_NAME FROM ALL_AWS WHERE OWNER = ? ORDER BY AW_NAME")) {
            // The owner is bound as a parameter rather than placed in the SQL text.
            ps.setString(1, databaseDO.getName());
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    children.add(new WorkspaceNode(new WorkspaceDO(databaseDO, rs.getString(1))));
            }
        } catch (SQLException e) {
            // On a failed query the error is shown, and the rows already read are kept.
            MiscUtils.showError(e);
        }
        // Added even when the query failed, so the migration folder is always the last child.
        children.add(new UMigrationAWFolderNode(new UMigrationFolderDO(databaseDO)));
        return children;
    }
}
