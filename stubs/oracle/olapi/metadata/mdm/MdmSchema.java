// Stand-in for the vendor's OLAP Java API (oracle.olapi): the database schema holding dimensions and cubes.
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

/** The user's schema; its ID is the owner name. Lists returned are copies. */
public class MdmSchema extends MdmObject
{
    private ArrayList<MdmPrimaryDimension> dimensions = new ArrayList<MdmPrimaryDimension>();
    private ArrayList<MdmCube> cubes = new ArrayList<MdmCube>();

    MdmSchema(String owner)
    {
        super(owner, null);
    }

    public List<MdmPrimaryDimension> getDimensions()
    {
        return new ArrayList<MdmPrimaryDimension>(dimensions);
    }

    public List<MdmCube> getCubes()
    {
        return new ArrayList<MdmCube>(cubes);
    }

    public MdmStandardDimension findOrCreateStandardDimension(String name)
    {
        MdmPrimaryDimension d = named(dimensions, name);
        return (MdmStandardDimension)(d != null ? d : added(dimensions, new MdmStandardDimension(name, this)));
    }

    public void removeDimension(MdmPrimaryDimension dimension)
    {
        dimensions.remove(dimension);
    }

    public MdmCube findOrCreateCube(String name)
    {
        MdmCube c = named(cubes, name);
        return c != null ? c : added(cubes, new MdmCube(name, this));
    }

    public void removeCube(MdmCube cube)
    {
        cubes.remove(cube);
    }

    /** Dimension or cube of that name, or null (they share one namespace). */
    public MdmObject findTopLevelObject(String name)
    {
        MdmObject o = named(dimensions, name);
        return o != null ? o : named(cubes, name);
    }

    /** Adds an imported dimension or cube. */
    void add(MdmObject object)
    {
        if(object instanceof MdmCube)
            cubes.add((MdmCube)object);
        else
            dimensions.add((MdmPrimaryDimension)object);
    }

    void clear()
    {
        dimensions.clear();
        cubes.clear();
    }

    List<MdmObject> getOwnedObjects()
    {
        List<MdmObject> list = new ArrayList<MdmObject>(dimensions);
        list.addAll(cubes);
        return list;
    }
}
