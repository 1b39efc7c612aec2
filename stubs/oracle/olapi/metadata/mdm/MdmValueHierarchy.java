// Stand-in for the vendor's OLAP Java API (oracle.olapi): a value-based (parent-child) hierarchy.
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.mapping.DimensionMap;

public class MdmValueHierarchy extends MdmHierarchy
{
    private DimensionMap solvedHierarchyMap;

    MdmValueHierarchy(String name, MdmPrimaryDimension dimension)
    {
        super(name, dimension);
    }

    public DimensionMap getSolvedHierarchyMap()
    {
        return solvedHierarchyMap;
    }

    public void removeSolvedHierarchyMap()
    {
        solvedHierarchyMap = null;
    }
}
