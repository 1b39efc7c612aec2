package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.metadata.mapping.DimensionMap;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;
import oracle.olapi.syntax.Expression;

/**
 * The mapping of a dimension: its own (the level key columns) or, inside a cube map, the cube's
 * columns for its levels and its join condition.
 */
public class UDimensionMapDO extends UModelMapDO {
    private List<ULevelMapDO> m_levelDOs;
    private UModelMapDO m_joinDO;

    public UDimensionMapDO(UDimensionDO dimensionDO) {
        super(dimensionDO.getWorkspaceDO(), null, dimensionDO.getDimension());
    }

    public UDimensionMapDO(WorkspaceDO wdo, UCubeMapDO cubeMapDO, MdmDimension dimension) {
        super(wdo, cubeMapDO, dimension);
    }

    public MdmPrimaryDimension getDimension() {
        return (MdmPrimaryDimension) getMetadataObject();
    }

    /**
     * The cube map holding this object, or null for the dimension's own mapping.
     */
    public UCubeMapDO getCubeMapDO() {
        return getParentMapDO() instanceof UCubeMapDO ? (UCubeMapDO) getParentMapDO() : null;
    }

    public List<ULevelMapDO> getLevelDOs() {
        if (m_levelDOs == null) {
            m_levelDOs = new ArrayList<ULevelMapDO>();
            for (MdmDimensionLevel level : getDimension().getDimensionLevels())
                m_levelDOs.add(new ULevelMapDO(this, level));
        }
        return m_levelDOs;
    }

    /**
     * A dimension without levels is mapped on its own key column.
     */
    protected Set<UModelMapDO> loadColumns() {
        if (!getDimension().getDimensionLevels().isEmpty())
            return new LinkedHashSet<UModelMapDO>();
        return levelColumns(null, getDimension().getMemberListMap());
    }

    /**
     * The column entries of a level (null for the dimension itself): inside a cube map the cube's
     * columns for it, else the key expression of its map.
     */
    Set<UModelMapDO> levelColumns(ULevelMapDO level, DimensionMap map) {
        Set<UModelMapDO> set = new LinkedHashSet<UModelMapDO>();
        if (getCubeMapDO() != null)
            set.addAll(getCubeMapDO().getDimensionLevelMaps(this, level));
        else if (isKeyMapped(map))
            set.add(columnEntry(map.getKeyExpression().toSyntax()));
        return set;
    }

    /**
     * The cube's join condition of the dimension; empty outside a cube map.
     */
    public UModelMapDO getCubeJoinMapDO() {
        if (m_joinDO == null) {
            m_joinDO = new UModelMapDO(getWorkspaceDO(), this, getName()) {
                protected Set<UModelMapDO> loadColumns() {
                    Set<UModelMapDO> set = new LinkedHashSet<UModelMapDO>();
                    if (getCubeMapDO() != null)
                        set.addAll(getCubeMapDO().getJoinCondition(UDimensionMapDO.this));
                    return set;
                }
            };
        }
        return m_joinDO;
    }

    /**
     * With levels: each level (or the level-less dimension) without a key map; with attributes:
     * each attribute that no map of the dimension gives an expression.
     */
    public Set<MdmObject> getUnmapped(boolean levels, boolean attributes) {
        Set<MdmObject> set = new HashSet<MdmObject>();
        MdmPrimaryDimension dim = getDimension();
        if (levels) {
            if (dim.getDimensionLevels().isEmpty() && !isKeyMapped(dim.getMemberListMap()))
                set.add(dim);
            for (MdmDimensionLevel level : dim.getDimensionLevels())
                if (!isKeyMapped(level.getMemberListMap()))
                    set.add(level);
        }
        if (attributes) {
            List<MemberListMap> maps = GetMemberListMaps(dim);
            for (MdmAttribute attribute : dim.getAttributes()) {
                boolean mapped = false;
                for (MemberListMap map : maps)
                    mapped |= map.getAttributeExpression(attribute) != null;
                if (!mapped)
                    set.add(attribute);
            }
        }
        return set;
    }

    private static boolean isKeyMapped(DimensionMap map) {
        return map != null && map.getKeyExpression() != null;
    }

    /**
     * The member list maps of the dimension and of its levels.
     */
    static List<MemberListMap> GetMemberListMaps(MdmPrimaryDimension dim) {
        List<MemberListMap> maps = new ArrayList<MemberListMap>();
        if (dim.getMemberListMap() != null)
            maps.add(dim.getMemberListMap());
        for (MdmDimensionLevel level : dim.getDimensionLevels())
            if (level.getMemberListMap() != null)
                maps.add(level.getMemberListMap());
        return maps;
    }

    /**
     * Whether every level has a key column.
     */
    public boolean isMapped() {
        return getUnmapped(true, false).isEmpty();
    }

    /**
     * Writes each level's key column (and its source table) from the changed copy; a blank column
     * removes the level's map. Commits.
     */
    public void update(Connection conn, DataObject changed) throws Exception {
        UDimensionMapDO source = (UDimensionMapDO) changed;
        MdmPrimaryDimension dim = getDimension();
        if (source.getLevelDOs().isEmpty()) {
            if (source.getColumn().length() == 0)
                dim.removeMemberListMap();
            else
                writeKey(dim.findOrCreateMemberListMap(), source.getColumn());
        }
        for (ULevelMapDO ulmdo : source.getLevelDOs()) {
            if (ulmdo.getColumn().length() == 0)
                ulmdo.getLevel().removeMemberListMap();
            else
                writeKey(ulmdo.getLevel().findOrCreateMemberListMap(), ulmdo.getColumn());
        }
        m_levelDOs = null;
        resetColumns();
        super.update(conn, changed);
    }

    private void writeKey(DimensionMap map, String column) {
        Expression key = getExpression(column);
        map.setKeyExpression(key);
        map.setQuery(extractQuery(key, true));
    }

    /**
     * Drops the member list, hierarchy level and solved hierarchy maps that have no key expression.
     */
    public static void CleanMappings(MdmStandardDimension dim) {
        if (dim.getMemberListMap() != null && dim.getMemberListMap().getKeyExpression() == null)
            dim.removeMemberListMap();
        for (MdmDimensionLevel level : dim.getDimensionLevels())
            if (level.getMemberListMap() != null && level.getMemberListMap().getKeyExpression() == null)
                level.removeMemberListMap();
        for (MdmHierarchy h : dim.getHierarchies()) {
            if (h instanceof MdmLevelHierarchy) {
                for (MdmHierarchyLevel hl : ((MdmLevelHierarchy) h).getHierarchyLevels())
                    if (hl.getHierarchyLevelMap() != null && hl.getHierarchyLevelMap().getKeyExpression() == null)
                        hl.removeHierarchyLevelMap();
            } else {
                MdmValueHierarchy vh = (MdmValueHierarchy) h;
                if (vh.getSolvedHierarchyMap() != null && vh.getSolvedHierarchyMap().getKeyExpression() == null)
                    vh.removeSolvedHierarchyMap();
            }
        }
    }
}
