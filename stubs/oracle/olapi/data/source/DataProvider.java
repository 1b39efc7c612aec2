// Stand-in for the vendor's OLAP Java API (oracle.olapi): runs builds through the JDBC connection.
package oracle.olapi.data.source;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.express.idl.util.OlapiException;
import oracle.olapi.metadata.mapping.DimensionMap;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.BuildItem;
import oracle.olapi.syntax.BuildProcess;
import oracle.olapi.syntax.LoadCommand;
import oracle.olapi.syntax.SyntaxObject;

/**
 * Runs a build and logs one OWNER.CUBE_BUILD_LOG row per command and object. The stand-in keeps
 * one analytic workspace per schema, named as the schema.
 */
public class DataProvider
{
    private MdmMetadataProvider mp;

    public DataProvider(MdmMetadataProvider mp)
    {
        this.mp = mp;
    }

    /** LOAD counts the rows of the object's mapped source tables (the row's OUTPUT); ANALYZE and SOLVE are logged. */
    public void executeBuild(BuildProcess process, int parallelism, BuildResult result) throws SQLException
    {
        // Unlike the OLAP API, whose executeBuild runs the build in the database, this stub loads
        // and solves nothing and ignores parallelism. It only appends log rows under a new
        // BUILD_ID, one more than the largest already logged (1 for an empty log). Every row gets
        // STATUS COMPLETED, and a LOAD row's OUTPUT is just the summed COUNT(*) of the object's
        // mapped source queries.
        Connection c = mp.getConnection();
        String log = "\"" + mp.getSchema().getID() + "\".CUBE_BUILD_LOG";
        int id;
        try(Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT COALESCE(MAX(BUILD_ID),0)+1 FROM " + log))
        {
            rs.next();
            id = rs.getInt(1);
        }
        result.setBuildID(id);
        try(PreparedStatement ps = c.prepareStatement("INSERT INTO " + log
            + " (BUILD_ID, TIME, COMMAND, BUILD_OBJECT, BUILD_OBJECT_TYPE, STATUS, OUTPUT, OWNER, AW)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)"))
        {
            for(BuildItem item : process.getBuildItems())
            {
                MdmObject o = item.getBuildObject();
                for(SyntaxObject command : item.getBuildSpecification().getCommands())
                {
                    ps.setInt(1, id);
                    ps.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
                    ps.setString(3, command.toSyntax());
                    ps.setString(4, o.getName());
                    ps.setString(5, o instanceof MdmCube ? "CUBE" : "DIMENSION");
                    ps.setString(6, "COMPLETED");
                    ps.setString(7, command instanceof LoadCommand ? String.valueOf(countRows(c, o)) : null);
                    ps.setString(8, mp.getSchema().getID());
                    ps.setString(9, mp.getSchema().getID());
                    ps.executeUpdate();
                }
            }
        }
    }

    private long countRows(Connection c, MdmObject o) throws SQLException
    {
        Set<String> tables = sourceTables(o);
        if(tables.isEmpty())
            throw new OlapiException(o.getID() + " is not mapped");
        long n = 0;
        for(String table : tables)
        {
            try(Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM " + table))
            {
                rs.next();
                n += rs.getLong(1);
            }
        }
        return n;
    }

    private Set<String> sourceTables(MdmObject o)
    {
        Set<String> tables = new LinkedHashSet<String>();
        if(o instanceof MdmCube)
        {
            for(CubeMap cm : ((MdmCube)o).getCubeMaps())
                if(cm.getQuery() != null)
                    tables.add(cm.getQuery().toSyntax());
            return tables;
        }
        MdmPrimaryDimension d = (MdmPrimaryDimension)o;
        add(tables, d.getMemberListMap());
        for(MdmDimensionLevel l : d.getDimensionLevels())
            add(tables, l.getMemberListMap());
        for(MdmHierarchy h : d.getHierarchies())
            if(h instanceof MdmLevelHierarchy)
                for(MdmHierarchyLevel hl : ((MdmLevelHierarchy)h).getHierarchyLevels())
                    add(tables, hl.getHierarchyLevelMap());
        return tables;
    }

    private static void add(Set<String> tables, DimensionMap map)
    {
        if(map != null && map.getQuery() != null)
            tables.add(map.getQuery().toSyntax());
    }
}
