// Stand-in for the vendor's OLAP Java API (oracle.olapi): the small parser behind SyntaxObject.fromSyntax.
package oracle.olapi.syntax;

import java.util.regex.Pattern;

/**
 * OR, then AND (left-nested), then a comparison of two typed sides, a parenthesized condition,
 * 'string', dotted name; anything else is a plain Expression of the text.
 */
class SyntaxParser
{
    private static final Pattern DOTTED = Pattern.compile("[A-Za-z_][\\w$#]*(\\.[A-Za-z_][\\w$#]*)+");
    private static final String[] COMPARISONS = {"<=", ">=", "<>", "!=", "=", "<", ">"};

    static SyntaxObject parse(String text)
    {
        String t = text == null ? "" : text.trim();
        int depth = 0;
        boolean quoted = false;
        for(char ch : t.toCharArray())
        {
            if(ch == '\'')
                quoted = !quoted;
            else if(!quoted && ch == '(')
                depth++;
            else if(!quoted && ch == ')' && --depth < 0)
                break;
        }
        if(quoted || depth != 0)
            throw new SyntaxException("Unbalanced quotes or parentheses in: " + t);
        return expression(t);
    }

    private static Expression expression(String text)
    {
        String t = text.trim();
        if(t.isEmpty())
            throw new SyntaxException("Missing expression");
        for(String op : new String[] {"OR", "AND"})
        {
            int i = lastWord(t, op);
            if(i >= 0)
            {
                Expression l = expression(t.substring(0, i));
                Expression r = expression(t.substring(i + op.length()));
                if(l instanceof Condition && r instanceof Condition)
                    return new BinaryOperatorCondition((Condition)l, op, (Condition)r);
                return new Expression(t);
            }
        }
        int[] cmp = comparison(t);
        if(cmp != null)
        {
            Expression l = expression(t.substring(0, cmp[0]));
            Expression r = expression(t.substring(cmp[0] + cmp[1]));
            if(l instanceof TypedExpression && r instanceof TypedExpression)
                return new ValueComparisonCondition((TypedExpression)l, t.substring(cmp[0], cmp[0] + cmp[1]), (TypedExpression)r);
            return new Expression(t);
        }
        if(t.startsWith("(") && closing(t) == t.length() - 1)
        {
            Expression inner = expression(t.substring(1, t.length() - 1));
            return inner instanceof Condition ? inner : new Expression(t);
        }
        if(t.length() > 1 && t.startsWith("'") && t.endsWith("'") && !t.substring(1, t.length() - 1).replace("''", "").contains("'"))
            return new StringExpression(t.substring(1, t.length() - 1).replace("''", "'"));
        // A dotted name becomes a column of a query named by everything before the last dot, with
        // no metadata lookup, unlike the library's parser, which resolves names through the
        // metadata provider given to fromSyntax.
        if(DOTTED.matcher(t).matches())
        {
            int dot = t.lastIndexOf('.');
            return new ColumnExpression(new Query(t.substring(0, dot)), t.substring(dot + 1));
        }
        // Text that fits none of the forms above comes back here as a plain Expression of that
        // text, where the library's parser rejects invalid syntax with a SyntaxException.
        return new Expression(t);
    }

    /** Start of the last top-level word op (case-insensitive), or -1. */
    private static int lastWord(String t, String op)
    {
        int found = -1;
        for(int i = 0; i < t.length(); i++)
        {
            if(top(t, i) && t.regionMatches(true, i, op, 0, op.length())
               && (i == 0 || !nameChar(t.charAt(i - 1)))
               && (i + op.length() == t.length() || !nameChar(t.charAt(i + op.length()))))
                found = i;
        }
        return found;
    }

    private static boolean nameChar(char ch)
    {
        return Character.isLetterOrDigit(ch) || "_$#.".indexOf(ch) >= 0;
    }

    /** Position and length of the first top-level comparison operator, or null. */
    private static int[] comparison(String t)
    {
        for(int i = 0; i < t.length(); i++)
            if(top(t, i))
                for(String op : COMPARISONS)
                    if(t.startsWith(op, i))
                        return new int[] {i, op.length()};
        return null;
    }

    /** True when position i is outside quotes and parentheses. */
    private static boolean top(String t, int i)
    {
        int depth = 0;
        boolean quoted = false;
        for(int j = 0; j < i; j++)
        {
            char ch = t.charAt(j);
            if(ch == '\'')
                quoted = !quoted;
            else if(!quoted && ch == '(')
                depth++;
            else if(!quoted && ch == ')')
                depth--;
        }
        return depth == 0 && !quoted && t.charAt(i) != '\'' && t.charAt(i) != '(' && t.charAt(i) != ')';
    }

    /** Index of the parenthesis closing the one at 0. */
    private static int closing(String t)
    {
        int depth = 0;
        boolean quoted = false;
        for(int i = 0; i < t.length(); i++)
        {
            char ch = t.charAt(i);
            if(ch == '\'')
                quoted = !quoted;
            else if(!quoted && ch == '(')
                depth++;
            else if(!quoted && ch == ')' && --depth == 0)
                return i;
        }
        return -1;
    }
}
