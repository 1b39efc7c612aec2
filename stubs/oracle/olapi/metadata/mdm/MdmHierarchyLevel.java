// Stand-in for the vendor's OLAP Java API (oracle.olapi): a dimension level placed in a level hierarchy.
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.mapping.DimensionMap;

/** Named as its dimension level; ID is OWNER.DIM.HIER.LEVEL. */
public class MdmHierarchyLevel extends MdmDimension
{
    private MdmDimensionLevel dimensionLevel;
    private DimensionMap hierarchyLevelMap;

    MdmHierarchyLevel(MdmLevelHierarchy hierarchy, MdmDimensionLevel level)
    {
        super(level.getName(), hierarchy);
        dimensionLevel = level;
    }

    public MdmDimensionLevel getDimensionLevel()
    {
        return dimensionLevel;
    }

    public DimensionMap getHierarchyLevelMap()
    {
        return hierarchyLevelMap;
    }

    public void removeHierarchyLevelMap()
    {
        hierarchyLevelMap = null;
    }
}
