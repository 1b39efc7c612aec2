// Stand-in for the vendor's OLAP Java API (oracle.olapi): a boolean expression.
package oracle.olapi.syntax;

public abstract class Condition extends Expression
{
}
