// Stand-in for the vendor's OLAP Java API (oracle.olapi): keywords used as aggregation arguments.
package oracle.olapi.syntax;

public class KeywordCatalog
{
    public static final FunctionArgument WEIGHTBY = new Keyword("WEIGHTBY");
    public static final FunctionArgument SCALEBY = new Keyword("SCALEBY");
}

/** A keyword argument; equal to another of the same text. */
class Keyword extends Expression implements FunctionArgument
{
    Keyword(String text)
    {
        super(text);
    }
}
