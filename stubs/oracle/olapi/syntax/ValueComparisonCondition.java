// Stand-in for the vendor's OLAP Java API (oracle.olapi): a comparison such as A.B = 'X'.
package oracle.olapi.syntax;

public class ValueComparisonCondition extends Condition
{
    private TypedExpression lhs;
    private String operator;
    private TypedExpression rhs;

    public ValueComparisonCondition(TypedExpression lhs, String operator, TypedExpression rhs)
    {
        this.lhs = lhs;
        this.operator = operator;
        this.rhs = rhs;
    }

    public TypedExpression getLhsArgument()
    {
        return lhs;
    }

    public TypedExpression getRhsArgument()
    {
        return rhs;
    }

    public String getOperator()
    {
        return operator;
    }

    public String toSyntax()
    {
        return lhs.toSyntax() + " " + operator + " " + rhs.toSyntax();
    }
}
