// Stand-in for the vendor's OLAP Java API (oracle.olapi): mapping of a measure to a source column.
package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.syntax.Expression;

public class MeasureMap
{
    private MdmBaseMeasure measure;
    private Expression expression;

    public MeasureMap(MdmBaseMeasure measure)
    {
        this.measure = measure;
    }

    public MdmBaseMeasure getMeasure()
    {
        return measure;
    }

    public Expression getExpression()
    {
        return expression;
    }

    public void setExpression(Expression expression)
    {
        this.expression = expression;
    }
}
