// Stand-in for the vendor's OLAP Java API (oracle.olapi): an expression of a known kind of value.
package oracle.olapi.syntax;

public abstract class TypedExpression extends Expression
{
}
