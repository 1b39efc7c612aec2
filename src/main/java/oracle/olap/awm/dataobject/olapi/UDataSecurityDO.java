package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * The data security of a dimension or a cube; authorized when the session may administer it.
 */
public class UDataSecurityDO extends DataObject {
    private WorkspaceDO m_workspaceDO;
    private DataObject m_modelDO;
    private boolean m_authorized;

    public UDataSecurityDO(WorkspaceDO wdo, DataObject modelDO) {
        super(modelDO.getName(), wdo.getConnection());
        m_workspaceDO = wdo;
        m_modelDO = modelDO;
    }

    public WorkspaceDO getWorkspaceDO() {
        return m_workspaceDO;
    }

    /**
     * The UDimensionDO or UCubeDO.
     */
    public DataObject getModelDO() {
        return m_modelDO;
    }

    public boolean isAuthorized() {
        return m_authorized;
    }

    public void setIsAuthorized(boolean authorized) {
        m_authorized = authorized;
    }
}
