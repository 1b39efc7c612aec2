// Stand-in for the vendor's OLAP Java API (oracle.olapi): a level of a dimension.
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.mapping.MemberListMap;

public class MdmDimensionLevel extends MdmDimension
{
    private MemberListMap memberListMap;

    MdmDimensionLevel(String name, MdmPrimaryDimension dimension)
    {
        super(name, dimension);
    }

    public MemberListMap getMemberListMap()
    {
        return memberListMap;
    }

    public MemberListMap findOrCreateMemberListMap()
    {
        if(memberListMap == null)
            memberListMap = new MemberListMap();
        return memberListMap;
    }

    public void removeMemberListMap()
    {
        memberListMap = null;
    }
}
