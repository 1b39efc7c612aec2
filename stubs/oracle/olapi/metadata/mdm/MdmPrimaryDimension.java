// Stand-in for the vendor's OLAP Java API (oracle.olapi): a dimension of the schema.
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

/** Levels, hierarchies, attributes, calculation models and custom members. Lists returned are copies. */
public class MdmPrimaryDimension extends MdmDimension
{
    private ArrayList<MdmDimensionLevel> levels = new ArrayList<MdmDimensionLevel>();
    private ArrayList<MdmHierarchy> hierarchies = new ArrayList<MdmHierarchy>();
    private ArrayList<MdmAttribute> attributes = new ArrayList<MdmAttribute>();
    private ArrayList<MdmDimensionCalculationModel> models = new ArrayList<MdmDimensionCalculationModel>();
    private ArrayList<MdmCustomMember> customMembers = new ArrayList<MdmCustomMember>();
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
        return l != null ? l : added(levels, new MdmDimensionLevel(name, this));
    }

    public List<MdmHierarchy> getHierarchies()
    {
        return new ArrayList<MdmHierarchy>(hierarchies);
    }

    public MdmLevelHierarchy findOrCreateLevelHierarchy(String name)
    {
        MdmHierarchy h = named(hierarchies, name);
        return (MdmLevelHierarchy)(h != null ? h : added(hierarchies, new MdmLevelHierarchy(name, this)));
    }

    public List<MdmAttribute> getAttributes()
    {
        return new ArrayList<MdmAttribute>(attributes);
    }

    public MdmAttribute findOrCreateAttribute(String name)
    {
        MdmAttribute a = named(attributes, name);
        return a != null ? a : added(attributes, new MdmAttribute(name, this));
    }

    public List<MdmDimensionCalculationModel> getModels()
    {
        return new ArrayList<MdmDimensionCalculationModel>(models);
    }

    public MdmDimensionCalculationModel findOrCreateDimCalcModel(String name)
    {
        MdmDimensionCalculationModel m = named(models, name);
        return m != null ? m : added(models, new MdmDimensionCalculationModel(name, this));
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
        return c != null ? c : added(customMembers, new MdmCustomMember(name, this));
    }

    /** Also removes the member's assignments from the calculation models. */
    public void removeMdmCustomMember(MdmCustomMember member)
    {
        customMembers.remove(member);
        for(MdmDimensionCalculationModel m : models)
            m.removeAssignment(member.getName());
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
