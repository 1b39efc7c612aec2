/*
 * Wraps one metadata object of a workspace and keeps copies of its long, short and plural
 * descriptions, read once at construction and then changed only through the setters. The
 * descriptions reach the metadata object only through writeDescriptions: create writes this
 * object's own copies, while update writes those of the edited copy it is given and then adopts
 * them. Each of create, update and delete ends by committing the workspace's pending OLAPI
 * changes. The object can also be exported to an XML file, and templates can be imported back
 * through the metadata provider.
 */
package oracle.olap.awm.dataobject.olapi;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;

/**
 * Data object over a metadata object; holds its name and descriptions until they are stored.
 */
public class UModelDO extends DataObject {
    private WorkspaceDO m_workspaceDO;
    private MdmObject m_object;
    /**
     * These three stay null when there is no metadata object, and writeDescriptions treats null as
     * leave unchanged.
     */
    private String m_longName;
    private String m_shortName;
    private String m_pluralName;

    public UModelDO(WorkspaceDO wdo, MdmObject object) {
        // The name starts as null; setMetadataObject takes it from the object, or a subclass sets
        // it afterwards when there is no object.
        super(null, wdo.getConnection());
        m_workspaceDO = wdo;
        // The object must be set before readDescriptions runs, because that method reads m_object
        // and returns at once while it is null.
        setMetadataObject(object);
        readDescriptions();
    }

    public WorkspaceDO getWorkspaceDO() {
        return m_workspaceDO;
    }

    public DatabaseDO getDatabaseDO() {
        return m_workspaceDO.getDatabaseDO();
    }

    public MdmMetadataProvider getMetadataProvider() {
        return m_workspaceDO.getMetadataProvider();
    }

    public MdmObject getMetadataObject() {
        return m_object;
    }

    /**
     * Also takes the object's name.
     */
    public void setMetadataObject(MdmObject object) {
        m_object = object;
        // With a null object the name is left as it was.
        if (object != null)
            setName(object.getName());
    }

    /**
     * Reads the descriptions of the metadata object, when there is one.
     */
    protected void readDescriptions() {
        if (m_object == null)
            return;
        m_longName = m_object.getDescription(MdmDescriptionType.getLongDescriptionDescriptionType());
        m_shortName = m_object.getShortDescription();
        m_pluralName = m_object.getDescription(MdmDescriptionType.getPluralDescriptionDescriptionType());
    }

    /**
     * Writes the descriptions of the source that are set to the object.
     */
    protected static void writeDescriptions(MdmObject object, UModelDO source) {
        // Only null is skipped, so an empty string is still written and can replace an existing
        // description.
        if (source.m_longName != null)
            object.setDescription(MdmDescriptionType.getLongDescriptionDescriptionType(), source.m_longName);
        if (source.m_shortName != null)
            object.setShortDescription(source.m_shortName);
        if (source.m_pluralName != null)
            object.setDescription(MdmDescriptionType.getPluralDescriptionDescriptionType(), source.m_pluralName);
    }

    public String getLongName() {
        return m_longName;
    }

    public void setLongName(String name) {
        m_longName = name;
    }

    public String getShortName() {
        return m_shortName;
    }

    public void setShortName(String name) {
        m_shortName = name;
    }

    public String getPluralName() {
        return m_pluralName;
    }

    public void setPluralName(String name) {
        m_pluralName = name;
    }

    /**
     * Whether another object of the list has this object's name.
     */
    public boolean isDuplicate(List list) {
        for (Object o : list) {
            // Each element must be an MdmObject, or the cast throws; the identity test skips this
            // object's own entry. Example: this object is SALES and the list holds it and another
            // SALES, which gives true; with only its own entry it gives false.
            MdmObject mo = (MdmObject) o;
            if (mo != m_object && mo.getName().equals(getName()))
                return true;
        }
        return false;
    }

    public void create(Connection conn) throws Exception {
        // Writes this object's own description copies onto the held metadata object before
        // committing.
        writeDescriptions(m_object, this);
        m_workspaceDO.commitOLAPI();
    }

    public void update(Connection conn, DataObject changed) throws Exception {
        UModelDO source = (UModelDO) changed;
        // The source's descriptions are stored first, and this object then takes over the source's
        // values, so that its copies follow the edit.
        writeDescriptions(m_object, source);
        m_longName = source.m_longName;
        m_shortName = source.m_shortName;
        m_pluralName = source.m_pluralName;
        m_workspaceDO.commitOLAPI();
    }

    public void delete(Connection conn) throws SQLException {
        // Deletes nothing itself; it only commits what is pending in the workspace.
        m_workspaceDO.commitOLAPI();
    }

    public void saveToXMLFile(String fileName) throws Exception {
        // Files.writeString writes UTF-8 and by default creates the file, or truncates an existing
        // one.
        Files.writeString(Paths.get(fileName), getMetadataProvider().exportXML(m_object));
    }

    /**
     * Reads a template into the workspace and returns the created objects.
     */
    public static List CreateFromFile(WorkspaceDO wdo, String fileName, UXMLParserCallback callback) throws Exception {
        // The try-with-resources block closes the reader even when the import throws.
        try (Reader reader = Files.newBufferedReader(Paths.get(fileName))) {
            // The callback collects the parse errors the import reports, and the returned list
            // holds the objects the import created.
            return wdo.getMetadataProvider().importXML(reader, callback);
        }
    }
}
