// Stand-in for the vendor's OLAP Java API (oracle.express): the unchecked error of the OLAP layer.
package oracle.express.idl.util;

/** Unchecked error raised by the metadata or data provider. */
public class OlapiException extends RuntimeException
{
    public OlapiException(String message)
    {
        super(message);
    }
}
