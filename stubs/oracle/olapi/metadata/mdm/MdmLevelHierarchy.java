// Stand-in for the vendor's OLAP Java API (oracle.olapi): a level-based hierarchy.
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

/** Hierarchy levels in order, top first. The list returned is a copy. */
public class MdmLevelHierarchy extends MdmHierarchy
{
    private ArrayList<MdmHierarchyLevel> hierarchyLevels = new ArrayList<MdmHierarchyLevel>();

    MdmLevelHierarchy(String name, MdmPrimaryDimension dimension)
    {
        super(name, dimension);
    }

    public List<MdmHierarchyLevel> getHierarchyLevels()
    {
        return new ArrayList<MdmHierarchyLevel>(hierarchyLevels);
    }

    /** Appends a hierarchy level for the dimension level unless there is one. */
    public MdmHierarchyLevel findOrCreateHierarchyLevel(MdmDimensionLevel level)
    {
        for(MdmHierarchyLevel hl : hierarchyLevels)
            if(hl.getDimensionLevel() == level)
                return hl;
        MdmHierarchyLevel hl = new MdmHierarchyLevel(this, level);
        hierarchyLevels.add(hl);
        return hl;
    }

    List<MdmObject> getOwnedObjects()
    {
        return new ArrayList<MdmObject>(hierarchyLevels);
    }
}
