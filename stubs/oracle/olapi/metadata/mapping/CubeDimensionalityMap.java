// Stand-in for the vendor's OLAP Java API (oracle.olapi): mapping of one cube dimension in a cube map.
package oracle.olapi.metadata.mapping;

import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.Expression;

/** The fact column for a dimension, the level (or dimension) it is mapped at, and the join. */
public class CubeDimensionalityMap
{
    private MdmDimensionality dimensionality;
    private MdmDimension mappedDimension;
    private Expression expression;
    private Condition joinCondition;

    public CubeDimensionalityMap(MdmDimensionality dimensionality)
    {
        this.dimensionality = dimensionality;
    }

    public MdmDimensionality getDimensionality()
    {
        return dimensionality;
    }

    public MdmDimension getMappedDimension()
    {
        return mappedDimension;
    }

    public void setMappedDimension(MdmDimension dimension)
    {
        mappedDimension = dimension;
    }

    public Expression getExpression()
    {
        return expression;
    }

    public void setExpression(Expression expression)
    {
        this.expression = expression;
    }

    public Condition getJoinCondition()
    {
        return joinCondition;
    }

    public void setJoinCondition(Condition condition)
    {
        joinCondition = condition;
    }
}
