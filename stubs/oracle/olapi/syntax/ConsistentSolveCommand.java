// Stand-in for the vendor's OLAP Java API (oracle.olapi): a step of a cube's solve specification.
package oracle.olapi.syntax;

public interface ConsistentSolveCommand
{
}
