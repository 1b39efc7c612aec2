// Stand-in for the vendor's OLAP Java API (oracle.olapi): a level of a dimension.
package oracle.olapi.metadata.mdm;

public class MdmDimensionLevel extends MdmDimension
{
    MdmDimensionLevel(String name, MdmPrimaryDimension dimension)
    {
        super(name, dimension);
    }
}
