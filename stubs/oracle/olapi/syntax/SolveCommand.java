// Stand-in for the vendor's OLAP Java API (oracle.olapi): the SOLVE step of a build.
package oracle.olapi.syntax;

public class SolveCommand extends SyntaxObject
{
    public static final SolveCommand INSTANCE = new SolveCommand();

    public String toSyntax()
    {
        return "SOLVE";
    }
}
