/*
 * Pairs an analytic workspace name with the DatabaseDO it came from, and hands metadata, schema,
 * commit and feature questions to that database. Every workspace on one connection therefore
 * shares a single metadata provider, so a commit here also commits changes made through the
 * others. The dimension and cube lists are rebuilt from the schema on each call, with every MDM
 * object wrapped in a new UDimensionDO or UCubeDO.
 */
package oracle.olap.awm.dataobject.aw;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmSchema;

/**
 * An analytic workspace of the database; its dimensions and cubes are those of the schema.
 */
public class WorkspaceDO extends DataObject {
    private DatabaseDO m_databaseDO;

    public WorkspaceDO(DatabaseDO databaseDO, String awName) {
        // The connection is taken from the database, so the workspace and the database always use
        // the same connection.
        super(awName, databaseDO.getConnection());
        m_databaseDO = databaseDO;
    }

    public DatabaseDO getDatabaseDO() {
        return m_databaseDO;
    }

    public MdmMetadataProvider getMetadataProvider() {
        return m_databaseDO.getMetadataProvider();
    }

    public MdmSchema getSchema() {
        return m_databaseDO.getSchema();
    }

    public void commitOLAPI() throws SQLException {
        // Commits the shared provider, including pending changes made through any other workspace
        // of this connection.
        getMetadataProvider().commit();
    }

    /**
     * Whether the database offers the named feature; all of them need an 11g database.
     */
    public boolean isSupported(String feature) {
        // The feature name is not consulted. Each call runs the version query again and answers
        // false if that query fails.
        return m_databaseDO.isMode11g();
    }

    /**
     * Each call builds new wrapper objects, so two calls never return the same instances.
     */
    public List<UDimensionDO> getDimensionDOs() {
        List<UDimensionDO> list = new ArrayList<UDimensionDO>();
        for (MdmPrimaryDimension dim : getSchema().getDimensions())
            list.add(new UDimensionDO(this, dim));
        return list;
    }

    public List<UCubeDO> getCubeDOs() {
        List<UCubeDO> list = new ArrayList<UCubeDO>();
        for (MdmCube cube : getSchema().getCubes())
            list.add(new UCubeDO(this, cube));
        return list;
    }
}
