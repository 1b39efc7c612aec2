package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmMeasure;

/**
 * A measure of a cube, or a measure still to be created.
 */
public class UMeasureDO extends UModelDO {
    public UMeasureDO(WorkspaceDO wdo, MdmMeasure measure) {
        super(wdo, measure);
    }

    public UMeasureDO(WorkspaceDO wdo, String name) {
        super(wdo, null);
        setName(name);
    }

    public MdmMeasure getMeasure() {
        return (MdmMeasure) getMetadataObject();
    }
}
