// Stand-in for the vendor's OLAP Java API (oracle.olapi): the commands of a build item.
package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

/** Commands are AnalyzeCommand, LoadCommand and SolveCommand instances. */
public class BuildSpecification
{
    private ArrayList<SyntaxObject> commands;

    /** The name is not kept: nothing reads it back. */
    public BuildSpecification(String name, List commands)
    {
        this.commands = new ArrayList<SyntaxObject>(commands);
    }

    public List<SyntaxObject> getCommands()
    {
        return new ArrayList<SyntaxObject>(commands);
    }
}
