package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.DataObject;

/**
 * The MV refresh setting of a dimension.
 */
public class UDimensionMVDO implements UIMaterializedView {
    private UDimensionDO m_dimensionDO;

    public UDimensionMVDO(UDimensionDO dimensionDO) {
        m_dimensionDO = dimensionDO;
    }

    public DataObject getUPrimaryDO() {
        return m_dimensionDO;
    }

    public void setMVRefreshEnable(boolean enable) {
        m_dimensionDO.setMVRefreshEnabled(enable);
    }

    /**
     * "NONE" while the dimension has no MV, else "REFRESH".
     */
    public String getMVOption() {
        return m_dimensionDO.isMVOn() ? "REFRESH" : "NONE";
    }
}
