// Stand-in for the vendor's OLAP Java API (oracle.olapi): one member assignment of a calculation model.
package oracle.olapi.metadata.mdm;

import oracle.olapi.syntax.Expression;

/** Assigns an expression to a member; for a custom member the expression is the member's own. */
public class MdmAssignment
{
    private String memberName;
    private Expression expression;
    private MdmCustomMember customMember;

    MdmAssignment(String memberName, Expression expression, MdmCustomMember customMember)
    {
        this.memberName = memberName;
        this.expression = expression;
        this.customMember = customMember;
    }

    public String getMemberName()
    {
        return memberName;
    }

    public Expression getExpression()
    {
        return customMember != null ? customMember.getMemberExpression() : expression;
    }

    /** Null unless the assignment is for a custom member. */
    public MdmCustomMember getCustomMember()
    {
        return customMember;
    }
}
