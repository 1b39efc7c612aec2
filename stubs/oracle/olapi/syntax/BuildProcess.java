// Stand-in for the vendor's OLAP Java API (oracle.olapi): a build of dimensions and cubes.
package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

public class BuildProcess extends SyntaxObject
{
    private ArrayList<BuildItem> items;

    public BuildProcess(List items)
    {
        this.items = new ArrayList<BuildItem>(items);
    }

    public List<BuildItem> getBuildItems()
    {
        return new ArrayList<BuildItem>(items);
    }

    /** For example BUILD (LOAD, SOLVE OF GLOBAL.TIME). */
    public String toSyntax()
    {
        StringBuilder sb = new StringBuilder("BUILD (");
        for(int i = 0; i < items.size(); i++)
        {
            if(i > 0)
                sb.append(", ");
            List<SyntaxObject> commands = items.get(i).getBuildSpecification().getCommands();
            for(int j = 0; j < commands.size(); j++)
                sb.append(j > 0 ? ", " : "").append(commands.get(j).toSyntax());
            sb.append(" OF ").append(items.get(i).getBuildObject().getID());
        }
        return sb.append(")").toString();
    }
}
