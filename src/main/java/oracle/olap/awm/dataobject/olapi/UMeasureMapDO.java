package oracle.olap.awm.dataobject.olapi;

import java.util.LinkedHashSet;
import java.util.Set;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmMeasure;

/**
 * The mapping of a cube's measure: the expressions of its measure maps.
 */
public class UMeasureMapDO extends UModelMapDO {
    public UMeasureMapDO(WorkspaceDO wdo, UCubeMapDO cubeMapDO, MdmMeasure measure) {
        super(wdo, cubeMapDO, measure);
    }

    public MdmBaseMeasure getMeasure() {
        return (MdmBaseMeasure) getMetadataObject();
    }

    /**
     * SCHEMA.TABLE of the measure's column, or "".
     */
    public String getMappedTable() {
        return getSourceTableName();
    }

    protected Set<UModelMapDO> loadColumns() {
        return new LinkedHashSet<UModelMapDO>(((UCubeMapDO) getParentMapDO()).getMeasureMaps(this));
    }
}
