// Stand-in for the vendor's OLAP Java API (oracle.olapi): a calculated measure of a cube.
package oracle.olapi.metadata.mdm;

import oracle.olapi.syntax.Expression;

/** Extends MdmBaseMeasure as the program's instanceof tests need. */
public class MdmDerivedMeasure extends MdmBaseMeasure
{
    private Expression expression;

    MdmDerivedMeasure(String name, MdmCube cube)
    {
        super(name, cube);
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
