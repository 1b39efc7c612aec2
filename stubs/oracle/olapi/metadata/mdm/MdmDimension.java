// Stand-in for the vendor's OLAP Java API (oracle.olapi): base of dimensions, levels and hierarchies.
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.mapping.MemberListMap;

/** The member list map is used by dimensions and their levels. */
public abstract class MdmDimension extends MdmObject
{
    private MemberListMap memberListMap;

    MdmDimension(String name, MdmObject owner)
    {
        super(name, owner);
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
