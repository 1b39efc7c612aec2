// Stand-in for the vendor's OLAP Java API (oracle.olapi): an expression, kept as its text.
package oracle.olapi.syntax;

public class Expression extends SyntaxObject
{
    private String text;

    public Expression(String text)
    {
        this.text = text;
    }

    Expression()
    {
    }

    public String toSyntax()
    {
        return text;
    }
}
