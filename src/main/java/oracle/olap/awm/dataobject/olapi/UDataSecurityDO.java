package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * The data security of a dimension or a cube; authorized when the session may administer it.
 */
public class UDataSecurityDO extends DataObject {
    private boolean m_authorized;

    public UDataSecurityDO(WorkspaceDO wdo, DataObject modelDO) {
        super(modelDO.getName(), wdo.getConnection());
    }

    public void setIsAuthorized(boolean authorized) {
        m_authorized = authorized;
    }
}
