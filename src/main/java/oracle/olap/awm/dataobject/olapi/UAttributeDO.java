package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmAttribute;

/**
 * An attribute of a dimension.
 */
public class UAttributeDO extends UModelDO {
    public UAttributeDO(WorkspaceDO wdo, MdmAttribute attribute) {
        super(wdo, attribute);
    }

    public MdmAttribute getAttribute() {
        return (MdmAttribute) getMetadataObject();
    }

    /**
     * Whether the attribute holds descriptions of the members.
     */
    public static boolean IsDescriptionType(MdmAttribute attribute) {
        return attribute.getDescriptionType() != null;
    }
}
