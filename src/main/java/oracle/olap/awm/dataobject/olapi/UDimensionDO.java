/*
 * Wraps one dimension's metadata as an editable object, or, when built with no metadata, holds the
 * names and flags of a dimension that create() will build. Levels, hierarchies and attributes are
 * read from the metadata into cached lists on first use. reset() drops those lists after create,
 * update and init, so the next getter rebuilds them from the metadata. A new dimension gathers its
 * levels through initLevels and addLevel, and create() writes them under one "STANDARD" level
 * hierarchy. update() copies levels and the native key flag from a changed clone onto the live
 * metadata.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.dimension.UDimensionPropertyViewer;
import oracle.olap.awm.util.NoSuchItemException;
import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmCustomMember;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmDimensionCalculationModel;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmStandardDimension;

/**
 * A dimension of the workspace, or (with no metadata object) one to be created.
 */
public class UDimensionDO extends UModelDO {
    /**
     * Null until the first getLevelDOs call; a dimension still to be created starts with an empty
     * list so that addLevel needs no metadata.
     */
    private List<ULevelDO> m_levelDOs;
    private List<UHierarchyDO> m_hierarchyDOs;
    private List<UAttributeDO> m_attributeDOs;
    private boolean m_nativeKeyUnique;
    /**
     * Only read while there is no metadata; create() copies it onto the new dimension.
     */
    private boolean m_mvRefresh;

    public UDimensionDO(WorkspaceDO wdo, MdmPrimaryDimension dimension) {
        super(wdo, dimension);
        // Without metadata the level list must exist already, because getLevelDOs would otherwise
        // read levels from the dimension.
        if (dimension == null)
            m_levelDOs = new ArrayList<ULevelDO>();
        else
            m_nativeKeyUnique = dimension.isNativeKeyUnique();
    }

    public MdmPrimaryDimension getDimension() {
        return (MdmPrimaryDimension) getMetadataObject();
    }

    public List<ULevelDO> getLevelDOs() {
        // Built once from the dimension's levels; a new dimension returns the list the constructor
        // or initLevels made.
        if (m_levelDOs == null) {
            m_levelDOs = new ArrayList<ULevelDO>();
            for (MdmDimensionLevel level : getDimension().getDimensionLevels())
                m_levelDOs.add(new ULevelDO(getWorkspaceDO(), level));
        }
        return m_levelDOs;
    }

    public void initLevels() {
        // Discards any cached or added levels.
        m_levelDOs = new ArrayList<ULevelDO>();
    }

    public void addLevel(String name, String longName, String shortName, String pluralName) {
        // Goes through getLevelDOs, so on an existing dimension the metadata levels are loaded
        // first and the new level is appended after them; it has no metadata until create().
        getLevelDOs().add(new ULevelDO(getWorkspaceDO(), name, longName, shortName, pluralName));
    }

    public List<UHierarchyDO> getHierarchyDOs() {
        if (m_hierarchyDOs == null) {
            m_hierarchyDOs = new ArrayList<UHierarchyDO>();
            // A new dimension gets an empty list.
            if (getDimension() != null)
                for (MdmHierarchy h : getDimension().getHierarchies())
                    m_hierarchyDOs.add(new UHierarchyDO(getWorkspaceDO(), h));
        }
        return m_hierarchyDOs;
    }

    public List<UAttributeDO> getAttributeDOs() {
        if (m_attributeDOs == null) {
            m_attributeDOs = new ArrayList<UAttributeDO>();
            if (getDimension() != null)
                for (MdmAttribute a : getDimension().getAttributes())
                    m_attributeDOs.add(new UAttributeDO(getWorkspaceDO(), a));
        }
        return m_attributeDOs;
    }

    public UCalcModelDO[] getCalcModelDOs() throws CloneNotSupportedException {
        // Built anew on each call, in the order getModels returns; nothing is cached.
        List<MdmDimensionCalculationModel> models = getDimension().getModels();
        UCalcModelDO[] array = new UCalcModelDO[models.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = new UCalcModelDO(getWorkspaceDO(), this, models.get(i));
        return array;
    }

    public UCustomMemberDO[] getCustomMemberDOs() throws CloneNotSupportedException {
        List<MdmCustomMember> members = getDimension().getMdmCustomMembers();
        UCustomMemberDO[] array = new UCustomMemberDO[members.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = new UCustomMemberDO(getWorkspaceDO(), this, members.get(i));
        return array;
    }

    public boolean isNativeKeyUnique() {
        return m_nativeKeyUnique;
    }

    public void setNativeKeyUnique(boolean unique) {
        m_nativeKeyUnique = unique;
    }

    /** Nothing reads the setting, so it is not kept. */
    public void setDeferredAlter(boolean deferred) {
    }

    /**
     * Whether MV refresh is enabled for the dimension.
     */
    public boolean isMVOn() {
        // An existing dimension answers from its metadata and ignores the field.
        return getDimension() != null ? getDimension().isMVRefreshEnabled() : m_mvRefresh;
    }

    /**
     * Sets MV refresh on this object and on the dimension, when there is one.
     */
    public void setMVRefreshEnabled(boolean enabled) {
        // The field is always set, so a dimension created later carries the value.
        m_mvRefresh = enabled;
        if (getDimension() != null)
            getDimension().setMVRefreshEnabled(enabled);
    }

    public UDimensionMapDO getDimensionMapDO() {
        return new UDimensionMapDO(this);
    }

    public UDimensionMVDO getUDimensionMVDO() {
        return new UDimensionMVDO(this);
    }

    /**
     * Creates the dimension with its levels, one level hierarchy over them (top first) and the
     * description attributes, then commits.
     */
    public void create(Connection conn) throws Exception {
        // The name is checked against every top-level object of the schema, and the method throws
        // before any metadata is touched.
        if (getWorkspaceDO().getSchema().findTopLevelObject(getName()) != null)
            throw new Exception(getName() + " already exists");
        MdmStandardDimension dim = getWorkspaceDO().getSchema().findOrCreateStandardDimension(getName());
        // From here getDimension returns the new dimension, which reset() below needs in order to
        // act.
        setMetadataObject(dim);
        // The hierarchy exists only when there are levels; they are added in list order, so
        // addLevel("YEAR") then addLevel("MONTH") puts YEAR above MONTH.
        if (!m_levelDOs.isEmpty()) {
            MdmLevelHierarchy hier = dim.findOrCreateLevelHierarchy("STANDARD");
            for (ULevelDO uldo : m_levelDOs) {
                MdmDimensionLevel level = dim.findOrCreateDimensionLevel(uldo.getName());
                writeDescriptions(level, uldo);
                // Links the pending level to its new metadata.
                uldo.setMetadataObject(level);
                hier.findOrCreateHierarchyLevel(level);
            }
        }
        // Both description attributes are created even when there are no levels.
        dim.findOrCreateAttribute("LONG_DESCRIPTION").setDescriptionType(MdmDescriptionType.getLongDescriptionDescriptionType());
        dim.findOrCreateAttribute("SHORT_DESCRIPTION").setDescriptionType(MdmDescriptionType.getShortDescriptionDescriptionType());
        dim.setNativeKeyUnique(m_nativeKeyUnique);
        dim.setMVRefreshEnabled(m_mvRefresh);
        // Drops the list built by addLevel, so later reads come from the new metadata.
        reset();
        super.create(conn);
    }

    /**
     * Writes the changed copy's descriptions, levels (new ones appended to the level hierarchies),
     * and native key, then commits.
     */
    public void update(Connection conn, DataObject changed) throws Exception {
        UDimensionDO source = (UDimensionDO) changed;
        MdmPrimaryDimension dim = getDimension();
        // Only levels in the changed copy are written; levels missing from it are not removed.
        for (ULevelDO uldo : source.getLevelDOs()) {
            int count = dim.getDimensionLevels().size();
            MdmDimensionLevel level = dim.findOrCreateDimensionLevel(uldo.getName());
            writeDescriptions(level, uldo);
            // A larger level count shows the level was new: with 3 levels, a new "WEEK" makes 4
            // and is appended to every level hierarchy, while an existing "MONTH" leaves 3 and
            // changes no hierarchy. Value hierarchies are skipped.
            if (dim.getDimensionLevels().size() > count)
                for (MdmHierarchy h : dim.getHierarchies())
                    if (h instanceof MdmLevelHierarchy)
                        ((MdmLevelHierarchy) h).findOrCreateHierarchyLevel(level);
        }
        dim.setNativeKeyUnique(source.isNativeKeyUnique());
        // Keeps the field in step with the metadata.
        m_nativeKeyUnique = source.isNativeKeyUnique();
        reset();
        super.update(conn, changed);
    }

    public void delete(Connection conn) throws SQLException {
        // Removed from the schema before the base class deletes.
        getWorkspaceDO().getSchema().removeDimension(getDimension());
        super.delete(conn);
    }

    /**
     * Re-reads the object from its metadata; an object still to be created keeps its fields.
     */
    public void init() {
        // A dimension still to be created keeps its levels and flags.
        if (getDimension() == null)
            return;
        readDescriptions();
        m_nativeKeyUnique = getDimension().isNativeKeyUnique();
        reset();
    }

    /**
     * Drops the cached levels, hierarchies and attributes so they are read again.
     */
    public void reset() {
        // Without metadata the lists are the only record of added levels, so they are kept.
        if (getDimension() == null)
            return;
        m_levelDOs = null;
        m_hierarchyDOs = null;
        m_attributeDOs = null;
    }

    /**
     * Re-reads the dimension with its members' definitions.
     */
    public void compileDimension() {
        // Re-reading is all init does.
        init();
    }

    /**
     * Reads a dimension template into the workspace and returns the created objects.
     *
     * @throws NoSuchItemException when the template holds anything but dimensions
     */
    public static List CreateFromFile(WorkspaceDO wdo, String fileName, UXMLParserCallback callback) throws Exception {
        List list = UModelDO.CreateFromFile(wdo, fileName, callback);
        // The check runs on the list after the template has been read; the first entry that is not
        // a dimension throws, and an empty list passes.
        for (Object o : list)
            if (!(o instanceof MdmPrimaryDimension))
                throw new NoSuchItemException();
        return list;
    }

    public Object clone() throws CloneNotSupportedException {
        UDimensionDO copy = (UDimensionDO) super.clone();
        if (m_levelDOs != null)
            copy.m_levelDOs = new ArrayList<ULevelDO>(m_levelDOs);
        return copy;
    }

    public PropertyViewer getPropertyViewer(int type) {
        return new UDimensionPropertyViewer(type);
    }
}
