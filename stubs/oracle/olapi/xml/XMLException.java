// Stand-in for the vendor's OLAP Java API (oracle.olapi): error reading a metadata template.
package oracle.olapi.xml;

/** A template could not be read; the message is the parser's. */
public class XMLException extends Exception
{
    public XMLException(String message)
    {
        super(message);
    }

    public XMLException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
