// Stand-in for the vendor's OLAP Java API (oracle.olapi): member list mapping of a dimension or level.
package oracle.olapi.metadata.mapping;

import java.util.HashMap;

import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.syntax.Expression;

/** A dimension map that also maps attributes (keyed by attribute name). */
public class MemberListMap extends DimensionMap
{
    private HashMap<String, Expression> attributeExpressions = new HashMap<String, Expression>();

    public Expression getAttributeExpression(MdmAttribute attribute)
    {
        return attributeExpressions.get(attribute.getName());
    }
}
