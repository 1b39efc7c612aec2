/*
 * Holds a cube's solve settings against the cube set later through setOwnerCubeDO. The metadata
 * provider is taken from that cube, so setOwnerCubeDO must be called before getMetadataProvider.
 */
package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Solve settings of a cube.
 */
public class USolveDO extends DataObject {
    private UCubeDO m_cubeDO;

    public USolveDO(WorkspaceDO wdo, Object unused) {
        super(null, wdo.getConnection());
    }

    public MdmMetadataProvider getMetadataProvider() {
        return m_cubeDO.getMetadataProvider();
    }

    public UCubeDO getOwnerCubeDO() {
        return m_cubeDO;
    }

    public void setOwnerCubeDO(UCubeDO cubeDO) {
        m_cubeDO = cubeDO;
    }
}
