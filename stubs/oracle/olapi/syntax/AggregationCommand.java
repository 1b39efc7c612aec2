// Stand-in for the vendor's OLAP Java API (oracle.olapi): aggregate a cube over a dimension.
package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/** Function (SUM, AVG, ...), arguments (keywords, measure columns), dimension, optional hierarchies. */
public class AggregationCommand implements ConsistentSolveCommand
{
    private String functionName;
    private ArrayList<FunctionArgument> arguments;
    private MdmPrimaryDimension dimension;
    private ArrayList<MdmHierarchy> hierarchies;

    public AggregationCommand(String functionName, FunctionArgument[] arguments, MdmPrimaryDimension dimension)
    {
        this.functionName = functionName;
        this.arguments = new ArrayList<FunctionArgument>(Arrays.asList(arguments));
        this.dimension = dimension;
    }

    public AggregationCommand(String functionName, List<FunctionArgument> arguments, MdmPrimaryDimension dimension, List<MdmHierarchy> hierarchies)
    {
        this(functionName, arguments.toArray(new FunctionArgument[0]), dimension);
        this.hierarchies = new ArrayList<MdmHierarchy>(hierarchies);
    }

    public String getFunctionName()
    {
        return functionName;
    }

    public FunctionArgument[] getArguments()
    {
        return arguments.toArray(new FunctionArgument[0]);
    }

    public MdmPrimaryDimension getPrimaryDimension()
    {
        return dimension;
    }

    /** Null when the command covers all hierarchies. */
    public MdmHierarchy[] getHierarchies()
    {
        return hierarchies == null ? null : hierarchies.toArray(new MdmHierarchy[0]);
    }
}
