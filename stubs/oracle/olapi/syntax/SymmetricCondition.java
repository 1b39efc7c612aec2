// Stand-in for the vendor's OLAP Java API (oracle.olapi): one condition per dimension (precompute levels).
package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mdm.MdmDimension;

public class SymmetricCondition
{
    private ArrayList<MdmDimension> dimensions;
    private ArrayList<Condition> conditions;

    public SymmetricCondition(List<MdmDimension> dimensions, List<Condition> conditions)
    {
        this.dimensions = new ArrayList<MdmDimension>(dimensions);
        this.conditions = new ArrayList<Condition>(conditions);
    }

    public List<MdmDimension> getDimensions()
    {
        return new ArrayList<MdmDimension>(dimensions);
    }

    public Condition[] getConditions()
    {
        return conditions.toArray(new Condition[0]);
    }
}
