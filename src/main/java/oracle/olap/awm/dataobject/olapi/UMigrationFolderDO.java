package oracle.olap.awm.dataobject.olapi;

import java.sql.SQLException;

import oracle.olap.awm.businessobject.MigrationBO;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;

/**
 * The 10.2 analytic workspaces of a schema that can be upgraded; its name is the schema owner.
 */
public class UMigrationFolderDO extends DataObject {
    public UMigrationFolderDO(DatabaseDO databaseDO) {
        super(databaseDO.getName(), databaseDO.getConnection());
    }

    /**
     * The names of the schema's 10.2 workspaces in name order; none when the query fails.
     */
    public String[] getMigrationAws() {
        try {
            return MigrationBO.getMigrationAWsForSchema(getConnection(), getName()).toArray(new String[0]);
        } catch (SQLException e) {
            Logger.logError("UMigrationFolderDO.getMigrationAws", e);
            MiscUtils.showError(e);
            return new String[0];
        }
    }
}
