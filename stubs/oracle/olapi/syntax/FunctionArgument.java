// Stand-in for the vendor's OLAP Java API (oracle.olapi): an argument of an aggregation function.
package oracle.olapi.syntax;

public interface FunctionArgument
{
}
