// Stand-in for the vendor's OLAP Java API (oracle.olapi): a stored measure of a cube.
package oracle.olapi.metadata.mdm;

public class MdmBaseMeasure extends MdmMeasure
{
    MdmBaseMeasure(String name, MdmCube cube)
    {
        super(name, cube);
    }
}
