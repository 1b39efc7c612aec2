// Stand-in for the vendor's OLAP Java API (oracle.olapi): mapping of dimension members to a source table.
package oracle.olapi.metadata.mapping;

import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Query;

/** The key expression of the members and the query (source table) it reads. */
public class DimensionMap
{
    private Expression keyExpression;
    private Query query;

    public Expression getKeyExpression()
    {
        return keyExpression;
    }

    public void setKeyExpression(Expression expression)
    {
        keyExpression = expression;
    }

    public Query getQuery()
    {
        return query;
    }

    public void setQuery(Query query)
    {
        this.query = query;
    }
}
