// Stand-in for the vendor's OLAP Java API (oracle.olapi): a column of a query, QUERY.COLUMN.
package oracle.olapi.syntax;

public class ColumnExpression extends TypedExpression implements FunctionArgument
{
    private Query query;
    private String columnName;

    public ColumnExpression(Query query, String columnName)
    {
        this.query = query;
        this.columnName = columnName;
    }

    public Query getQuery()
    {
        return query;
    }

    public String getColumnName()
    {
        return columnName;
    }

    public String toSyntax()
    {
        return query.toSyntax() + "." + columnName;
    }
}
