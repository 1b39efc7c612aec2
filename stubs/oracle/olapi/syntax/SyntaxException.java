// Stand-in for the vendor's OLAP Java API (oracle.olapi): text that is not valid syntax.
package oracle.olapi.syntax;

public class SyntaxException extends RuntimeException
{
    public SyntaxException(String message)
    {
        super(message);
    }
}
