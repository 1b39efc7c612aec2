// Stand-in for the vendor's OLAP Java API (oracle.olapi): the ordered solve steps of a cube.
package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

public class ConsistentSolveSpecification
{
    private ArrayList<ConsistentSolveCommand> commands;

    public ConsistentSolveSpecification(List<ConsistentSolveCommand> commands)
    {
        this.commands = new ArrayList<ConsistentSolveCommand>(commands);
    }

    public ConsistentSolveCommand[] getCommands()
    {
        return commands.toArray(new ConsistentSolveCommand[0]);
    }
}
