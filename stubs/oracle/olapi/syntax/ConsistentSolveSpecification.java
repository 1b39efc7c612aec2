// Stand-in for the vendor's OLAP Java API (oracle.olapi): the ordered solve steps of a cube.
package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

public class ConsistentSolveSpecification
{
    private ArrayList<ConsistentSolveCommand> commands = new ArrayList<ConsistentSolveCommand>();

    public ConsistentSolveSpecification(List<ConsistentSolveCommand> commands)
    {
        setCommands(commands);
    }

    public ConsistentSolveCommand[] getCommands()
    {
        return commands.toArray(new ConsistentSolveCommand[0]);
    }

    public void setCommands(List<ConsistentSolveCommand> commands)
    {
        this.commands = new ArrayList<ConsistentSolveCommand>(commands);
    }
}
