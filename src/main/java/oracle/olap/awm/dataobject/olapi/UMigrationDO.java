package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;

/**
 * A 10.2 analytic workspace offered for upgrade; its name is the workspace name.
 */
public class UMigrationDO extends DataObject {
    private String m_owner;

    public UMigrationDO(DatabaseDO databaseDO, String owner, String awName) {
        super(awName, databaseDO.getConnection());
        m_owner = owner;
    }

    public String getOwner() {
        return m_owner;
    }
}
