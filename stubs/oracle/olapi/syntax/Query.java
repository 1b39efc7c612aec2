// Stand-in for the vendor's OLAP Java API (oracle.olapi): a source of columns (a table or a cube).
package oracle.olapi.syntax;

/** Kept as its source text, e.g. GLOBAL.SALES_FACT. */
public class Query extends SyntaxObject
{
    private String source;

    public Query(String source)
    {
        this.source = source;
    }

    public ColumnExpression getColumnExpression(String column)
    {
        return new ColumnExpression(this, column);
    }

    public String toSyntax()
    {
        return source;
    }
}
