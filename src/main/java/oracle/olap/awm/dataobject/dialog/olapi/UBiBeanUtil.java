package oracle.olap.awm.dataobject.dialog.olapi;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.querydialog.QueryDialog;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mapping.CubeDimensionalityMap;
import oracle.olapi.metadata.mapping.CubeMap;
import oracle.olapi.metadata.mapping.MeasureMap;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmCustomMember;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Data viewer and member picker: the members of a dimension and the measure values of a cube,
 * read from their mapped source tables.
 */
public class UBiBeanUtil {
    private WorkspaceDO m_workspaceDO;

    public UBiBeanUtil() {
    }

    public UBiBeanUtil(WorkspaceDO workspaceDO) {
        m_workspaceDO = workspaceDO;
    }

    /**
     * The first hierarchy of the dimension, or null.
     */
    public static UHierarchyDO getHierarchyDO(UDimensionDO dimDO) {
        List<UHierarchyDO> hierarchies = dimDO.getHierarchyDOs();
        return hierarchies.isEmpty() ? null : hierarchies.get(0);
    }

    /**
     * Opens a window listing a dimension's members, or a cube's measure values by dimension member.
     *
     * @param viewType for a cube, the one measure to show; empty for all
     */
    public void showData(DataObject dobj, String viewType) {
        List<String> args = new ArrayList<String>();
        String sql;
        if (dobj instanceof UDimensionDO)
            sql = getMemberSQL(((UDimensionDO) dobj).getDimension(), null, args);
        else
            sql = getCubeSQL(((UCubeDO) dobj).getCube(), viewType);
        String title = ResourceUtils.getString("DATA_VIEWER.TITLE", dobj.getName());
        if (sql == null) {
            MiscUtils.showMessage(ResourceUtils.getString("DATA_VIEWER.NOT_MAPPED", dobj.getName()), title,
                                  AwmFrame.getInstance());
            return;
        }
        JDialog window = new JDialog(AwmFrame.getInstance(), title, false);
        window.getContentPane().add(QueryDialog.GetPanel(m_workspaceDO.getConnection(), AwmFrame.getInstance(), true,
                                                         true, sql, args.toArray(new String[0]),
                                                         ResourceUtils.getString("DATA_VIEWER.ERROR", dobj.getName())));
        window.setSize(600, 400);
        window.setLocationRelativeTo(AwmFrame.getInstance());
        window.setVisible(true);
    }

    /**
     * Lets the user pick members of the dimension (those of the hierarchy's levels, when given)
     * and its custom members.
     *
     * @param multi whether more than one member can be picked
     * @return the picked member names; empty when cancelled
     */
    public Vector showData(UDimensionDO dimDO, UHierarchyDO hierDO, Object unused, boolean multi, int mode) {
        Vector members = new Vector();
        List<MdmDimensionLevel> levels = null;
        if (hierDO != null && !hierDO.getHierarchyLevelDOs().isEmpty()) {
            levels = new ArrayList<MdmDimensionLevel>();
            for (ULevelDO levelDO : hierDO.getHierarchyLevelDOs())
                levels.add(levelDO.getLevel());
        }
        List<String> args = new ArrayList<String>();
        String sql = getMemberSQL(dimDO.getDimension(), levels, args);
        if (sql != null) {
            try (PreparedStatement ps = dimDO.getConnection().prepareStatement(sql)) {
                for (int i = 0; i < args.size(); i++)
                    ps.setString(i + 1, args.get(i));
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next())
                        members.add(rs.getString(2));
                }
            } catch (SQLException e) {
                MiscUtils.showError(e);
            }
        }
        for (MdmCustomMember cm : dimDO.getDimension().getMdmCustomMembers())
            members.add(cm.getName());

        JList list = new JList(members);
        list.setSelectionMode(multi ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                    : ListSelectionModel.SINGLE_SELECTION);
        Vector picked = new Vector();
        if (JOptionPane.showConfirmDialog(AwmFrame.getInstance(), new JScrollPane(list),
                                          ResourceUtils.getString("MEMBER_PICKER.TITLE", dimDO.getName()),
                                          JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
            picked.addAll(list.getSelectedValuesList());
        return picked;
    }

    /**
     * SQL listing level name, member key and description of each mapped level (all levels when
     * levels is null), in level order; the level names go to args. Null when no level is mapped.
     */
    private static String getMemberSQL(MdmPrimaryDimension dim, List<MdmDimensionLevel> levels, List<String> args) {
        StringBuilder sql = new StringBuilder();
        for (MdmDimensionLevel level : levels == null ? dim.getDimensionLevels() : levels) {
            MemberListMap map = level.getMemberListMap();
            if (map == null || map.getKeyExpression() == null || map.getQuery() == null)
                continue;
            String description = "NULL";
            for (MdmAttribute attribute : dim.getAttributes()) {
                if (attribute.getDescriptionType() != null && map.getAttributeExpression(attribute) != null) {
                    description = map.getAttributeExpression(attribute).toSyntax();
                    break;
                }
            }
            if (sql.length() > 0)
                sql.append(" UNION ALL ");
            sql.append("(SELECT DISTINCT CAST(? AS VARCHAR(30)) LEVEL_NAME, " + map.getKeyExpression().toSyntax()
                       + " MEMBER, " + description + " DESCRIPTION FROM " + map.getQuery().toSyntax() + " ORDER BY 2)");
            args.add(level.getName());
        }
        return sql.length() == 0 ? null : sql.toString();
    }

    /**
     * SQL listing the cube's dimension columns and measure columns (only the named measure unless
     * it is empty) from its fact table; null when the cube is not mapped.
     */
    private static String getCubeSQL(MdmCube cube, String measureName) {
        if (cube.getCubeMaps().isEmpty() || cube.getCubeMaps().get(0).getQuery() == null)
            return null;
        CubeMap map = cube.getCubeMaps().get(0);
        StringBuilder columns = new StringBuilder();
        StringBuilder order = new StringBuilder();
        for (CubeDimensionalityMap dm : map.getDimensionalityMaps()) {
            if (dm.getExpression() == null)
                continue;
            columns.append(", " + dm.getExpression().toSyntax() + " \""
                           + dm.getDimensionality().getDimension().getName() + "\"");
            order.append(order.length() == 0 ? " ORDER BY " : ", ").append(dm.getExpression().toSyntax());
        }
        for (MeasureMap mm : map.getMeasureMaps()) {
            if (mm.getExpression() != null && (measureName.length() == 0 || measureName.equals(mm.getMeasure().getName())))
                columns.append(", " + mm.getExpression().toSyntax() + " \"" + mm.getMeasure().getName() + "\"");
        }
        if (columns.length() == 0)
            return null;
        return "SELECT " + columns.substring(2) + " FROM " + map.getQuery().toSyntax() + order;
    }
}
