// Stand-in for the vendor's OLAP Java API (oracle.olapi): base of the named metadata objects.
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A named object with descriptions; its ID is its owner's ID, a dot and its name. */
public class MdmObject
{
    private String name;
    private MdmObject owner;
    private HashMap<String, String> descriptions = new HashMap<String, String>();

    MdmObject(String name, MdmObject owner)
    {
        this.name = name;
        this.owner = owner;
    }

    public String getName()
    {
        return name;
    }

    public MdmObject getOwner()
    {
        return owner;
    }

    public String getID()
    {
        return owner == null ? name : owner.getID() + "." + name;
    }

    public void setDescription(MdmDescriptionType type, String text)
    {
        descriptions.put(type.getName(), text);
    }

    public String getDescription(MdmDescriptionType type)
    {
        return descriptions.get(type.getName());
    }

    public void setDescription(String text)
    {
        setDescription(MdmDescriptionType.getDescriptionDescriptionType(), text);
    }

    public String getDescription()
    {
        return getDescription(MdmDescriptionType.getDescriptionDescriptionType());
    }

    public void setShortDescription(String text)
    {
        setDescription(MdmDescriptionType.getShortDescriptionDescriptionType(), text);
    }

    public String getShortDescription()
    {
        return getDescription(MdmDescriptionType.getShortDescriptionDescriptionType());
    }

    public String toString()
    {
        return getID();
    }

    /** The objects this one owns, searched by find(). */
    List<MdmObject> getOwnedObjects()
    {
        return new ArrayList<MdmObject>();
    }

    MdmObject find(String id)
    {
        if(getID().equals(id))
            return this;
        for(MdmObject o : getOwnedObjects())
        {
            MdmObject found = o.find(id);
            if(found != null)
                return found;
        }
        return null;
    }

    static <T extends MdmObject> T named(List<T> list, String name)
    {
        for(T o : list)
            if(o.getName().equals(name))
                return o;
        return null;
    }

    /** Adds o to the list and returns it. */
    static <T> T added(List<T> list, T o)
    {
        list.add(o);
        return o;
    }
}
