// Stand-in for the vendor's OLAP Java API (oracle.olapi): base of dimensions, levels and hierarchies.
package oracle.olapi.metadata.mdm;

public abstract class MdmDimension extends MdmObject
{
    MdmDimension(String name, MdmObject owner)
    {
        super(name, owner);
    }
}
