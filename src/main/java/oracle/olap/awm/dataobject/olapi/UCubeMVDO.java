package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.DataObject;

/**
 * The MV refresh and query rewrite settings of a cube.
 */
public class UCubeMVDO implements UIMaterializedView {
    private UCubeDO m_cubeDO;

    public UCubeMVDO(UCubeDO cubeDO) {
        m_cubeDO = cubeDO;
    }

    public DataObject getUPrimaryDO() {
        return m_cubeDO;
    }

    public void setMVRefreshEnable(boolean enable) {
        m_cubeDO.setMVRefreshEnabled(enable);
    }

    public boolean isMVRewriteEnable() {
        return m_cubeDO.isMVRewriteOn();
    }

    public void setMVRewriteEnable(boolean enable) {
        m_cubeDO.setMVRewriteEnabled(enable);
    }

    /**
     * Turns MV refresh on for every dimension of the cube.
     */
    public void forceAllDimensionMVs() {
        for (UDimensionDO dim : m_cubeDO.getSelectedDimensionDOs())
            dim.setMVRefreshEnabled(true);
    }
}
