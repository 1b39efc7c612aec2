// Stand-in for the vendor's OLAP Java API (oracle.olapi): base of expressions, conditions and commands.
package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/** Equal when of the same class with the same text. */
public abstract class SyntaxObject
{
    public abstract String toSyntax();

    /** Parses text; throws SyntaxException when it is empty or unbalanced. */
    public static SyntaxObject fromSyntax(String text, MdmMetadataProvider mp)
    {
        return SyntaxParser.parse(text);
    }

    public boolean equals(Object o)
    {
        return o != null && o.getClass() == getClass() && toSyntax().equals(((SyntaxObject)o).toSyntax());
    }

    public int hashCode()
    {
        return toSyntax().hashCode();
    }

    public String toString()
    {
        return toSyntax();
    }
}
