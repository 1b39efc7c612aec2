/*
 * Wraps one dimension level, or the names of a level still to be created, together with a
 * selection flag.
 */
package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;

/**
 * A level of a dimension, or a level still to be created.
 */
public class ULevelDO extends UModelDO {
    private boolean m_selected;

    public ULevelDO(WorkspaceDO wdo, MdmDimensionLevel level) {
        super(wdo, level);
    }

    public ULevelDO(WorkspaceDO wdo, String name, String longName, String shortName, String pluralName) {
        // No metadata yet: getLevel returns null until UDimensionDO.create links the created
        // level.
        super(wdo, null);
        setName(name);
        setLongName(longName);
        setShortName(shortName);
        setPluralName(pluralName);
    }

    public MdmDimensionLevel getLevel() {
        return (MdmDimensionLevel) getMetadataObject();
    }

    public boolean isSelected() {
        return m_selected;
    }

    public void setSelected(boolean selected) {
        m_selected = selected;
    }
}
