// Stand-in for the vendor's OLAP Java API (oracle.olapi): a quoted string literal.
package oracle.olapi.syntax;

public class StringExpression extends TypedExpression
{
    private String value;

    public StringExpression(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public String toSyntax()
    {
        return "'" + value.replace("'", "''") + "'";
    }
}
