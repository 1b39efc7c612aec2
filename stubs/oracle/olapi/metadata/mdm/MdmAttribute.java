// Stand-in for the vendor's OLAP Java API (oracle.olapi): an attribute of a dimension.
package oracle.olapi.metadata.mdm;

/** The description type is set when the attribute holds member descriptions (else null). */
public class MdmAttribute extends MdmObject
{
    private MdmDescriptionType descriptionType;

    MdmAttribute(String name, MdmPrimaryDimension dimension)
    {
        super(name, dimension);
    }

    public MdmDescriptionType getDescriptionType()
    {
        return descriptionType;
    }

    public void setDescriptionType(MdmDescriptionType type)
    {
        descriptionType = type;
    }
}
