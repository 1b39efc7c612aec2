// Stand-in for the vendor's OLAP Java API (oracle.olapi): receiver of non-fatal template import errors.
package oracle.olapi.xml;

/** Told of problems that do not stop an import, such as a name that already exists. */
public interface XMLParserCallback
{
    void handleError(String message);
}
