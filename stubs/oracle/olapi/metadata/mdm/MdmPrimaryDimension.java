// Stand-in for the vendor's OLAP Java API (oracle.olapi): a dimension of the schema.
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mapping.MemberListMap;

/** Levels, hierarchies, attributes, calculation models and custom members. Lists returned are copies. */
public class MdmPrimaryDimension extends MdmDimension
{
    private ArrayList<MdmDimensionLevel> levels = new ArrayList<MdmDimensionLevel>();
    private ArrayList<MdmHierarchy> hierarchies = new ArrayList<MdmHierarchy>();
    private ArrayList<MdmAttribute> attributes = new ArrayList<MdmAttribute>();
    private ArrayList<MdmDimensionCalculationModel> models = new ArrayList<MdmDimensionCalculationModel>();
    private ArrayList<MdmCustomMember> customMembers = new ArrayList<MdmCustomMember>();
    private MemberListMap memberListMap;
    private boolean nativeKeyUnique;
    private boolean mvRefreshEnabled;

    MdmPrimaryDimension(String name, MdmSchema schema)
    {
        super(name, schema);
    }

    public List<MdmDimensionLevel> getDimensionLevels()
    {
        return new ArrayList<MdmDimensionLevel>(levels);
    }

    public MdmDimensionLevel findOrCreateDimensionLevel(String name)
    {
        MdmDimensionLevel l = named(levels, name);
        if(l == null)
        {
            l = new MdmDimensionLevel(name, this);
            levels.add(l);
        }
        return l;
    }

    /** Also removes the hierarchy levels built on the level. */
    public void removeDimensionLevel(MdmDimensionLevel level)
    {
        levels.remove(level);
        for(MdmHierarchy h : hierarchies)
            if(h instanceof MdmLevelHierarchy)
                for(MdmHierarchyLevel hl : ((MdmLevelHierarchy)h).getHierarchyLevels())
                    if(hl.getDimensionLevel() == level)
                        ((MdmLevelHierarchy)h).removeHierarchyLevel(hl);
    }

    public List<MdmHierarchy> getHierarchies()
    {
        return new ArrayList<MdmHierarchy>(hierarchies);
    }

    public MdmLevelHierarchy findOrCreateLevelHierarchy(String name)
    {
        MdmHierarchy h = named(hierarchies, name);
        if(h == null)
        {
            h = new MdmLevelHierarchy(name, this);
            hierarchies.add(h);
        }
        return (MdmLevelHierarchy)h;
    }

    public MdmValueHierarchy findOrCreateValueHierarchy(String name)
    {
        MdmHierarchy h = named(hierarchies, name);
        if(h == null)
        {
            h = new MdmValueHierarchy(name, this);
            hierarchies.add(h);
        }
        return (MdmValueHierarchy)h;
    }

    public void removeHierarchy(MdmHierarchy hierarchy)
    {
        hierarchies.remove(hierarchy);
    }

    public List<MdmAttribute> getAttributes()
    {
        return new ArrayList<MdmAttribute>(attributes);
    }

    public MdmAttribute findOrCreateAttribute(String name)
    {
        MdmAttribute a = named(attributes, name);
        if(a == null)
        {
            a = new MdmAttribute(name, this);
            attributes.add(a);
        }
        return a;
    }

    public void removeAttribute(MdmAttribute attribute)
    {
        attributes.remove(attribute);
    }

    public List<MdmDimensionCalculationModel> getModels()
    {
        return new ArrayList<MdmDimensionCalculationModel>(models);
    }

    public MdmDimensionCalculationModel findOrCreateDimCalcModel(String name)
    {
        MdmDimensionCalculationModel m = named(models, name);
        if(m == null)
        {
            m = new MdmDimensionCalculationModel(name, this);
            models.add(m);
        }
        return m;
    }

    public void removeDimCalcModel(MdmDimensionCalculationModel model)
    {
        models.remove(model);
    }

    public List<MdmCustomMember> getMdmCustomMembers()
    {
        return new ArrayList<MdmCustomMember>(customMembers);
    }

    public MdmCustomMember findOrCreateMdmCustomMember(String name)
    {
        MdmCustomMember c = named(customMembers, name);
        if(c == null)
        {
            c = new MdmCustomMember(name, this);
            customMembers.add(c);
        }
        return c;
    }

    /** Also removes the member's assignments from the calculation models. */
    public void removeMdmCustomMember(MdmCustomMember member)
    {
        customMembers.remove(member);
        for(MdmDimensionCalculationModel m : models)
            m.removeAssignment(member.getName());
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

    public boolean isNativeKeyUnique()
    {
        return nativeKeyUnique;
    }

    public void setNativeKeyUnique(boolean unique)
    {
        nativeKeyUnique = unique;
    }

    public boolean isMVRefreshEnabled()
    {
        return mvRefreshEnabled;
    }

    public void setMVRefreshEnabled(boolean enabled)
    {
        mvRefreshEnabled = enabled;
    }

    List<MdmObject> getOwnedObjects()
    {
        List<MdmObject> list = new ArrayList<MdmObject>(levels);
        list.addAll(hierarchies);
        list.addAll(attributes);
        list.addAll(models);
        list.addAll(customMembers);
        return list;
    }
}
