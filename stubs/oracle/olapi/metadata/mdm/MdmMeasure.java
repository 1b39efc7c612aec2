// Stand-in for the vendor's OLAP Java API (oracle.olapi): base of the measures of a cube.
package oracle.olapi.metadata.mdm;

/** ID is OWNER.CUBE.MEASURE. */
public abstract class MdmMeasure extends MdmObject
{
    MdmMeasure(String name, MdmCube cube)
    {
        super(name, cube);
    }

    public MdmCube getCube()
    {
        return (MdmCube)getOwner();
    }
}
