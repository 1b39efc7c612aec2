package oracle.olap.awm.dataobject.olapi;

import java.util.Set;

import oracle.olapi.metadata.mdm.MdmDimensionLevel;

/**
 * The mapping of a dimension level: its key column, or inside a cube map the cube's column for it.
 */
public class ULevelMapDO extends UModelMapDO {
    public ULevelMapDO(UDimensionMapDO parent, MdmDimensionLevel level) {
        super(parent.getWorkspaceDO(), parent, level);
    }

    public MdmDimensionLevel getLevel() {
        return (MdmDimensionLevel) getMetadataObject();
    }

    protected Set<UModelMapDO> loadColumns() {
        return ((UDimensionMapDO) getParentMapDO()).levelColumns(this, getLevel().getMemberListMap());
    }
}
