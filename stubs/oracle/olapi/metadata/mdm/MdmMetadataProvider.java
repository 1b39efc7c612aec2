// Stand-in for the vendor's OLAP Java API (oracle.olapi): the metadata provider over a JDBC connection.
package oracle.olapi.metadata.mdm;

import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.reflection.ReflectionConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import oracle.express.idl.util.OlapiException;
import oracle.olapi.data.source.DataProvider;
import oracle.olapi.xml.XMLException;
import oracle.olapi.xml.XMLParserCallback;
import sys.DbmsCubeAdviseSec;

/**
 * Holds the user's schema in memory. commit() writes the dictionary rows and keeps a copy (per
 * connection, while it is open) that rollback() and later providers return to;
 * before any commit the schema holds bare dimensions and cubes read from the dictionary.
 */
public class MdmMetadataProvider
{
    private static final WeakHashMap<Connection, String> COMMITTED = new WeakHashMap<Connection, String>();
    /** The remark on the tables kept for dimensions and cubes, which the dictionary views leave out. */
    private static final String OBJECT_TABLE = "OLAP object";
    private static final String ID = "mdm-id";

    private Connection connection;
    private MdmSchema schema;
    private List<String> committedNames;

    public MdmMetadataProvider(Connection connection, String user)
    {
        this.connection = connection;
        schema = new MdmSchema(user.toUpperCase());
        rollback();
    }

    public Connection getConnection()
    {
        return connection;
    }

    public MdmSchema getSchema()
    {
        return schema;
    }

    /** Any object of the schema by ID (OWNER.NAME, OWNER.DIM.LEVEL, OWNER.CUBE.MEASURE, ...), or null. */
    public MdmObject getMetadataObject(String id)
    {
        return schema.find(id);
    }

    public DataProvider getDataProvider()
    {
        return new DataProvider(this);
    }

    /**
     * A new dimension or cube gets a table of the schema, so that GRANT works on it; a name that a
     * table or view already holds fails the commit before anything changes. The tables of objects
     * that are gone are dropped; no other table is.
     */
    public void commit() throws SQLException
    {
        List<String> names = names(schema.getOwnedObjects());
        try(Statement s = connection.createStatement())
        {
            List<String> created = new ArrayList<String>();
            try
            {
                for(String n : names)
                    if(!committedNames.contains(n))
                    {
                        s.execute("CREATE TABLE " + table(n) + " (ID INT)");
                        created.add(n);
                        s.execute("COMMENT ON TABLE " + table(n) + " IS '" + OBJECT_TABLE + "'");
                    }
            }
            catch(SQLException e)
            {
                for(String n : created)
                    s.execute("DROP TABLE " + table(n));
                throw e;
            }
            for(String n : readDictionary("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND REMARKS = ?", OBJECT_TABLE))
                if(!names.contains(n))
                    s.execute("DROP TABLE " + table(n));
        }
        writeDictionary("ALL_CUBE_DIMENSIONS", "DIMENSION_NAME", schema.getDimensions());
        writeDictionary("ALL_CUBES", "CUBE_NAME", schema.getCubes());
        writeMaterializedViews();
        synchronized(COMMITTED)
        {
            COMMITTED.put(connection, copier(null).toXML(schema));
        }
        committedNames = names;
    }

    /** Returns to the last commit (or to the dictionary when nothing was committed). */
    public void rollback()
    {
        String xml;
        synchronized(COMMITTED)
        {
            xml = COMMITTED.get(connection);
        }
        if(xml != null)
            copier(held(schema, new HashMap<String, MdmObject>())).fromXML(xml, schema);
        else
            loadDictionary();
        committedNames = names(schema.getOwnedObjects());
    }

    /** A template: the dimension or cube with everything it owns, including mappings. */
    public String exportXML(MdmObject object)
    {
        XStream x = newXStream();
        x.registerConverter(new TemplateConverter(x, object, schema), XStream.PRIORITY_VERY_HIGH);
        return x.toXML(object);
    }

    /**
     * Reads a template into the schema and returns the created top-level objects. A name that
     * already exists is reported to the callback and not added.
     */
    public List<MdmObject> importXML(Reader reader, XMLParserCallback callback) throws XMLException
    {
        XStream x = newXStream();
        TemplateConverter converter = new TemplateConverter(x, null, schema);
        x.registerConverter(converter, XStream.PRIORITY_VERY_HIGH);
        Object o;
        try
        {
            o = x.fromXML(reader);
        }
        catch(XStreamException e)
        {
            Throwable c = e;
            while(c.getCause() != null)
                c = c.getCause();
            String message = c instanceof XStreamException ? "Unknown or forbidden type: " + c.getMessage() : c.getMessage();
            throw new XMLException(converter.missing.isEmpty() ? message : "Not found: " + converter.missing, e);
        }
        if(!converter.missing.isEmpty())
            throw new XMLException("Not found: " + converter.missing);
        if(!(o instanceof MdmPrimaryDimension) && !(o instanceof MdmCube))
            throw new XMLException("The template holds no dimension or cube");
        MdmObject object = (MdmObject)o;
        List<MdmObject> created = new ArrayList<MdmObject>();
        if(schema.findTopLevelObject(object.getName()) != null)
        {
            callback.handleError(object.getName() + " already exists");
        }
        else
        {
            schema.add(object);
            created.add(object);
        }
        return created;
    }

    private void writeDictionary(String view, String column, List<? extends MdmObject> objects) throws SQLException
    {
        try(PreparedStatement ps = connection.prepareStatement("DELETE FROM " + view + " WHERE OWNER = ?"))
        {
            ps.setString(1, schema.getID());
            ps.executeUpdate();
        }
        try(PreparedStatement ps = connection.prepareStatement("INSERT INTO " + view + " (OWNER, " + column + ") VALUES (?, ?)"))
        {
            for(MdmObject o : objects)
            {
                ps.setString(1, schema.getID());
                ps.setString(2, o.getName());
                ps.executeUpdate();
            }
        }
    }

    /** The server keeps a materialized view for each cube and dimension hierarchy with MV refresh on. */
    private void writeMaterializedViews() throws SQLException
    {
        String owner = schema.getID();
        List<String[]> views = new ArrayList<String[]>();
        for(MdmCube c : schema.getCubes())
            if(c.isMVRefreshEnabled())
                views.add(new String[] {DbmsCubeAdviseSec.getMvName(owner, c.getName(), null, owner), c.isMVRewriteEnabled() ? "Y" : "N"});
        for(MdmPrimaryDimension d : schema.getDimensions())
            if(d.isMVRefreshEnabled())
                for(MdmHierarchy h : d.getHierarchies())
                    views.add(new String[] {DbmsCubeAdviseSec.getMvName(owner, owner, d.getName(), h.getName()), "N"});
        try(PreparedStatement ps = connection.prepareStatement("DELETE FROM ALL_MVIEWS WHERE OWNER = ?"))
        {
            ps.setString(1, owner);
            ps.executeUpdate();
        }
        try(PreparedStatement ps = connection.prepareStatement("INSERT INTO ALL_MVIEWS (OWNER, MVIEW_NAME, CONTAINER_NAME,"
            + " REWRITE_ENABLED, REFRESH_MODE, REFRESH_METHOD, BUILD_MODE, STALENESS, COMPILE_STATE, LAST_REFRESH_DATE)"
            + " VALUES (?, ?, ?, ?, 'DEMAND', 'FORCE', 'IMMEDIATE', 'FRESH', 'VALID', CURRENT_DATE)"))
        {
            for(String[] v : views)
            {
                ps.setString(1, owner);
                ps.setString(2, v[0]);
                ps.setString(3, v[0]);
                ps.setString(4, v[1]);
                ps.executeUpdate();
            }
        }
    }

    private void loadDictionary()
    {
        schema.clear();
        try
        {
            for(String n : readDictionary("SELECT DIMENSION_NAME FROM ALL_CUBE_DIMENSIONS WHERE OWNER = ?"))
                schema.findOrCreateStandardDimension(n);
            for(String n : readDictionary("SELECT CUBE_NAME FROM ALL_CUBES WHERE OWNER = ?"))
                schema.findOrCreateCube(n);
        }
        catch(SQLException e)
        {
            throw new OlapiException(e.getMessage());
        }
    }

    private List<String> readDictionary(String sql, String... values) throws SQLException
    {
        List<String> list = new ArrayList<String>();
        try(PreparedStatement ps = connection.prepareStatement(sql))
        {
            ps.setString(1, schema.getID());
            for(int i = 0; i < values.length; i++)
                ps.setString(i + 2, values[i]);
            try(ResultSet rs = ps.executeQuery())
            {
                while(rs.next())
                    list.add(rs.getString(1));
            }
        }
        return list;
    }

    private String table(String name)
    {
        return "\"" + schema.getID() + "\".\"" + name + "\"";
    }

    private static List<String> names(List<? extends MdmObject> objects)
    {
        List<String> list = new ArrayList<String>();
        for(MdmObject o : objects)
            list.add(o.getName());
        return list;
    }

    /** The objects of the tree by class and ID. */
    private static Map<String, MdmObject> held(MdmObject object, Map<String, MdmObject> map)
    {
        map.put(object.getClass().getName() + " " + object.getID(), object);
        for(MdmObject o : object.getOwnedObjects())
            held(o, map);
        return map;
    }

    /**
     * Writes each metadata object with its ID; reading back, an object of the same class and ID
     * that is held is cleared and given the written state, as the server's API keeps an object
     * by its ID.
     */
    private static XStream copier(Map<String, MdmObject> held)
    {
        XStream x = newXStream();
        x.registerConverter(new ReflectionConverter(x.getMapper(), x.getReflectionProvider())
        {
            public boolean canConvert(Class type)
            {
                return type != null && MdmObject.class.isAssignableFrom(type);
            }

            public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context)
            {
                writer.addAttribute(ID, ((MdmObject)source).getID());
                super.marshal(source, writer, context);
            }

            protected Object instantiateNewInstance(HierarchicalStreamReader reader, UnmarshallingContext context)
            {
                MdmObject o = held.get(context.getRequiredType().getName() + " " + reader.getAttribute(ID));
                if(o == null)
                    return super.instantiateNewInstance(reader, context);
                reflectionProvider.visitSerializableFields(o, (name, type, definedIn, value) ->
                {
                    if(!type.isPrimitive())
                        reflectionProvider.writeField(o, name, null, definedIn);
                });
                return o;
            }
        }, XStream.PRIORITY_VERY_HIGH);
        return x;
    }

    private static XStream newXStream()
    {
        XStream x = new XStream();
        x.allowTypesByWildcard(new String[] {"oracle.olapi.**"});
        return x;
    }
}
