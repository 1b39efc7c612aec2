package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * The data security of a dimension or a cube.
 */
public class UDataSecurityDO extends DataObject {
    public UDataSecurityDO(WorkspaceDO wdo, DataObject modelDO) {
        super(modelDO.getName(), wdo.getConnection());
    }

    /** Nothing reads the setting, so it is not kept; the node's label shows it. */
    public void setIsAuthorized(boolean authorized) {
    }
}
