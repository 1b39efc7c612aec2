// Stand-in for the vendor's OLAP Java API (oracle.olapi): base of the hierarchies of a dimension.
package oracle.olapi.metadata.mdm;

public abstract class MdmHierarchy extends MdmDimension
{
    MdmHierarchy(String name, MdmPrimaryDimension dimension)
    {
        super(name, dimension);
    }
}
