// Stand-in for the vendor's OLAP Java API (oracle.olapi): the LOAD step of a build.
package oracle.olapi.syntax;

public class LoadCommand extends SyntaxObject
{
    public static final LoadCommand INSTANCE = new LoadCommand();

    public String toSyntax()
    {
        return "LOAD";
    }
}
