// Stand-in for the vendor's OLAP Java API (oracle.olapi): a calculation model of a dimension.
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.syntax.Expression;

/** Ordered member assignments, found by member name. The list returned is a copy. */
public class MdmDimensionCalculationModel extends MdmObject
{
    private ArrayList<MdmAssignment> assignments = new ArrayList<MdmAssignment>();

    MdmDimensionCalculationModel(String name, MdmPrimaryDimension dimension)
    {
        super(name, dimension);
    }

    public MdmPrimaryDimension getMdmDimension()
    {
        return (MdmPrimaryDimension)getOwner();
    }

    public List<MdmAssignment> getAssignments()
    {
        return new ArrayList<MdmAssignment>(assignments);
    }

    public MdmAssignment findAssignment(String memberName)
    {
        for(MdmAssignment a : assignments)
            if(a.getMemberName().equals(memberName))
                return a;
        return null;
    }

    public MdmAssignment addAssignment(String memberName, Expression expression)
    {
        MdmAssignment a = new MdmAssignment(memberName, expression, null);
        assignments.add(a);
        return a;
    }

    public void addCustomMember(MdmCustomMember member)
    {
        assignments.add(new MdmAssignment(member.getName(), null, member));
    }

    public void removeAssignment(String memberName)
    {
        assignments.remove(findAssignment(memberName));
    }
}
