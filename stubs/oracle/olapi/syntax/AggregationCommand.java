// Stand-in for the vendor's OLAP Java API (oracle.olapi): aggregate a cube over a dimension.
package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/** Function (SUM, AVG, ...), arguments (keywords, measure columns), dimension, optional hierarchies. */
public class AggregationCommand implements ConsistentSolveCommand
{
    private String functionName;
    private FunctionArgument[] arguments;
    private MdmPrimaryDimension dimension;
    private MdmHierarchy[] hierarchies;

    public AggregationCommand(String functionName, FunctionArgument[] arguments, MdmPrimaryDimension dimension)
    {
        this.functionName = functionName;
        this.arguments = arguments;
        this.dimension = dimension;
    }

    public AggregationCommand(String functionName, List<FunctionArgument> arguments, MdmPrimaryDimension dimension, List<MdmHierarchy> hierarchies)
    {
        this(functionName, arguments.toArray(new FunctionArgument[0]), dimension);
        this.hierarchies = hierarchies.toArray(new MdmHierarchy[0]);
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public FunctionArgument[] getArguments()
    {
        return arguments;
    }

    public MdmPrimaryDimension getPrimaryDimension()
    {
        return dimension;
    }

    /** Null when the command covers all hierarchies. */
    public MdmHierarchy[] getHierarchies()
    {
        return hierarchies;
    }
}
