// Stand-in for the vendor's OLAP Java API (oracle.olapi): a calculated member added to a dimension.
package oracle.olapi.metadata.mdm;

import oracle.olapi.syntax.Expression;

public class MdmCustomMember extends MdmObject
{
    private Expression memberExpression;

    MdmCustomMember(String name, MdmPrimaryDimension dimension)
    {
        super(name, dimension);
    }

    public Expression getMemberExpression()
    {
        return memberExpression;
    }

    public void setMemberExpression(Expression expression)
    {
        memberExpression = expression;
    }
}
