// Stand-in for the vendor's OLAP Java API (oracle.olapi): the use of a dimension by a cube.
package oracle.olapi.metadata.mdm;

public class MdmDimensionality
{
    private MdmCube cube;
    private MdmPrimaryDimension dimension;

    MdmDimensionality(MdmCube cube, MdmPrimaryDimension dimension)
    {
        this.cube = cube;
        this.dimension = dimension;
    }

    public MdmCube getCube()
    {
        return cube;
    }

    public MdmPrimaryDimension getDimension()
    {
        return dimension;
    }
}
