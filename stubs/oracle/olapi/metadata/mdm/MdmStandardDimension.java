// Stand-in for the vendor's OLAP Java API (oracle.olapi): a standard (non-time) dimension.
package oracle.olapi.metadata.mdm;

public class MdmStandardDimension extends MdmPrimaryDimension
{
    MdmStandardDimension(String name, MdmSchema schema)
    {
        super(name, schema);
    }
}
