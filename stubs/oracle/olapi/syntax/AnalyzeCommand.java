// Stand-in for the vendor's OLAP Java API (oracle.olapi): the ANALYZE step of a build.
package oracle.olapi.syntax;

public class AnalyzeCommand extends SyntaxObject
{
    public static final AnalyzeCommand INSTANCE = new AnalyzeCommand();

    public String toSyntax()
    {
        return "ANALYZE";
    }
}
