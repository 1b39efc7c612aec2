// Stand-in for the vendor's OLAP Java API (oracle.olapi): two conditions joined by AND or OR.
package oracle.olapi.syntax;

public class BinaryOperatorCondition extends Condition
{
    private Condition left;
    private String operator;
    private Condition right;

    public BinaryOperatorCondition(Condition left, String operator, Condition right)
    {
        this.left = left;
        this.operator = operator.toUpperCase();
        this.right = right;
    }

    public Condition[] getArguments()
    {
        return new Condition[] {left, right};
    }

    /** Parenthesizes only where needed to read back the same tree (AND before OR, left first). */
    public String toSyntax()
    {
        return text(left, false) + " " + operator + " " + text(right, true);
    }

    private String text(Condition c, boolean isRight)
    {
        if(c instanceof BinaryOperatorCondition)
        {
            String op = ((BinaryOperatorCondition)c).operator;
            if((operator.equals("AND") && op.equals("OR")) || (isRight && op.equals(operator)))
                return "(" + c.toSyntax() + ")";
        }
        return c.toSyntax();
    }
}
