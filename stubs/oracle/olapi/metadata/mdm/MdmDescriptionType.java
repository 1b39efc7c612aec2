// Stand-in for the vendor's OLAP Java API (oracle.olapi): kinds of object descriptions.
package oracle.olapi.metadata.mdm;

/** A description kind; objects keep their descriptions by its name. */
public class MdmDescriptionType
{
    private String name;

    private MdmDescriptionType(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public static MdmDescriptionType getDescriptionDescriptionType()
    {
        return new MdmDescriptionType("DESCRIPTION");
    }

    public static MdmDescriptionType getShortDescriptionDescriptionType()
    {
        return new MdmDescriptionType("SHORT_DESCRIPTION");
    }

    public static MdmDescriptionType getLongDescriptionDescriptionType()
    {
        return new MdmDescriptionType("LONG_DESCRIPTION");
    }

    public static MdmDescriptionType getPluralDescriptionDescriptionType()
    {
        return new MdmDescriptionType("PLURAL_DESCRIPTION");
    }
}
