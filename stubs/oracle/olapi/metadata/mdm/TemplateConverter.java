// Stand-in for the vendor's OLAP Java API (oracle.olapi): XStream converter for metadata templates.
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.reflection.ReflectionConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * Writes the exported object and everything it owns in full; any other metadata object it refers
 * to (its schema, a cube's dimensions) is written as a path below the schema and looked up in the
 * target schema on import.
 */
class TemplateConverter implements Converter
{
    private static final String PATH = "mdm-path";
    private final Converter delegate;
    private final MdmObject root;
    private final MdmSchema schema;
    final List<String> missing = new ArrayList<String>();

    TemplateConverter(XStream xstream, MdmObject root, MdmSchema schema)
    {
        delegate = new ReflectionConverter(xstream.getMapper(), xstream.getReflectionProvider());
        this.root = root;
        this.schema = schema;
    }

    public boolean canConvert(Class type)
    {
        return type != null && MdmObject.class.isAssignableFrom(type);
    }

    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context)
    {
        MdmObject o = (MdmObject)source;
        for(MdmObject p = o; p != null; p = p.getOwner())
        {
            if(p == root)
            {
                delegate.marshal(source, writer, context);
                return;
            }
        }
        writer.addAttribute(PATH, o.getID().substring(schema.getID().length()));
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context)
    {
        String path = reader.getAttribute(PATH);
        if(path == null)
            return delegate.unmarshal(reader, context);
        MdmObject o = schema.find(schema.getID() + path);
        if(o == null)
            missing.add(path.substring(1));
        return o;
    }
}
