/*
 * Wraps one hierarchy of a dimension with a selection flag, and lists the levels of a level
 * hierarchy as level objects.
 */
package oracle.olap.awm.dataobject.olapi;

import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;

/**
 * A hierarchy of a dimension.
 */
public class UHierarchyDO extends UModelDO {
    /**
     * False until set; UDimensionPreSummarizationDO sets it to true.
     */
    private boolean m_selected;

    public UHierarchyDO(WorkspaceDO wdo, MdmHierarchy hierarchy) {
        super(wdo, hierarchy);
    }

    public MdmHierarchy getHierarchy() {
        return (MdmHierarchy) getMetadataObject();
    }

    public boolean isSelected() {
        return m_selected;
    }

    public void setSelected(boolean selected) {
        m_selected = selected;
    }

    /**
     * The levels of a level hierarchy, top first; none for a value hierarchy.
     */
    public List<ULevelDO> getHierarchyLevelDOs() {
        // Each call builds new level objects, so a selection made on them is not kept between
        // calls.
        List<ULevelDO> list = new ArrayList<ULevelDO>();
        if (getHierarchy() instanceof MdmLevelHierarchy)
            for (MdmHierarchyLevel hl : ((MdmLevelHierarchy) getHierarchy()).getHierarchyLevels())
                list.add(new ULevelDO(getWorkspaceDO(), hl.getDimensionLevel()));
        return list;
    }
}
