// Stand-in for the vendor's OLAP Java API (oracle.olapi): a calculated measure of a cube.
package oracle.olapi.metadata.mdm;

/** Extends MdmBaseMeasure as the program's instanceof tests need. */
public class MdmDerivedMeasure extends MdmBaseMeasure
{
    MdmDerivedMeasure(String name, MdmCube cube)
    {
        super(name, cube);
    }
}
