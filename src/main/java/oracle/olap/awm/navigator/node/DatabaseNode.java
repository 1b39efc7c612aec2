package oracle.olap.awm.navigator.node;

import java.util.Vector;

import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.olapi.UMigrationFolderDO;
import oracle.olap.awm.navigator.node.olapi.UMigrationAWFolderNode;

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
        children.add(new UMigrationAWFolderNode(new UMigrationFolderDO((DatabaseDO) getDataObject())));
        return children;
    }
}
