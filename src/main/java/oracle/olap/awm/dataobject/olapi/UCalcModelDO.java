/*
 * Wraps a dimension's calculation model, which has two assignment lists. m_assignmentDOs is what
 * create and update write. m_editAssignmentDOs is the grid's working copy. readAssignments and
 * getAssignments refill both lists. create and update replace the model's assignments through
 * writeAssignments before the superclass call. clone copies both lists so that adding to or
 * removing from a copy leaves the original's lists unchanged.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.calcmodel.UCalcModelPropertyViewer;
import oracle.olapi.metadata.mapping.MemberListMap;
import oracle.olapi.metadata.mdm.MdmAssignment;
import oracle.olapi.metadata.mdm.MdmAttribute;
import oracle.olapi.metadata.mdm.MdmCustomMember;
import oracle.olapi.metadata.mdm.MdmDimensionCalculationModel;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Expression;

/**
 * A calculation model of a dimension: member assignments kept in order.
 */
public class UCalcModelDO extends UModelDO {
    private UDimensionDO m_dimensionDO;
    private List<UCalcModelAssignmentDO> m_assignmentDOs = new ArrayList<UCalcModelAssignmentDO>();
    private List<UCalcModelAssignmentDO> m_editAssignmentDOs;
    /**
     * Only stored by setSourceAttribute; getAssignments takes its attribute as an argument
     * instead.
     */
    private String m_sourceAttribute;
    private boolean m_selected;

    public UCalcModelDO(WorkspaceDO wdo, UDimensionDO dimensionDO, MdmDimensionCalculationModel model) {
        super(wdo, model);
        m_dimensionDO = dimensionDO;
        // For a model not yet created, getCalcModel is null, so both lists start empty.
        readAssignments();
    }

    /**
     * Reads the assignments of the stored model again, in order, dropping any edits not applied.
     */
    public void readAssignments() {
        m_assignmentDOs.clear();
        if (getCalcModel() != null) {
            for (MdmAssignment a : getCalcModel().getAssignments()) {
                UCalcModelAssignmentDO ucmado = new UCalcModelAssignmentDO(getWorkspaceDO(), m_dimensionDO, this, null);
                ucmado.setName(a.getMemberName());
                ucmado.setCustomMemberFlag(a.getCustomMember() != null);
                ucmado.setMemberExpression(a.getExpression());
                m_assignmentDOs.add(ucmado);
            }
        }
        // The copy is shallow: adding to the edit list leaves the stored list alone, but both
        // lists share the same assignment objects.
        m_editAssignmentDOs = new ArrayList<UCalcModelAssignmentDO>(m_assignmentDOs);
    }

    public UDimensionDO getDimensionDO() {
        return m_dimensionDO;
    }

    public MdmDimensionCalculationModel getCalcModel() {
        return (MdmDimensionCalculationModel) getMetadataObject();
    }

    public boolean isSelected() {
        return m_selected;
    }

    public void setSelected(boolean selected) {
        m_selected = selected;
    }

    /**
     * The assignments that create and update store, in order.
     */
    public List getAssignmentDOList() {
        return m_assignmentDOs;
    }

    public void setAssignmentDOList(List list) {
        // The caller's list is copied, so the caller's later changes to it do not reach this
        // object.
        m_assignmentDOs = new ArrayList<UCalcModelAssignmentDO>(list);
    }

    /**
     * The assignments being edited, in the grid's order.
     */
    public List getEditAssignmentDOList() {
        return m_editAssignmentDOs;
    }

    public void addEditAssignmentDO(UCalcModelAssignmentDO ucmado) {
        // The addition is not written until the edit list is passed to setAssignmentDOList.
        m_editAssignmentDOs.add(ucmado);
    }

    public void setSourceAttribute(String attribute) {
        m_sourceAttribute = attribute;
    }

    /**
     * Replaces the assignments by one per member of the dimension's mapped source tables whose
     * value of the attribute is set: the member's key and that value as its expression.
     */
    public void getAssignments(String attribute) throws SQLException {
        MdmPrimaryDimension dim = m_dimensionDO.getDimension();
        // The attribute ID is the dimension ID plus "." plus the attribute name. For example,
        // dimension ID X and attribute A give X.A.
        MdmAttribute att = (MdmAttribute) getMetadataProvider().getMetadataObject(dim.getID() + "." + attribute);
        List<UCalcModelAssignmentDO> list = new ArrayList<UCalcModelAssignmentDO>();
        for (MemberListMap map : UDimensionMapDO.GetMemberListMaps(dim)) {
            // Maps whose key or attribute value is not a plain column expression are skipped,
            // since no query can be built for them.
            if (!(map.getKeyExpression() instanceof ColumnExpression)
                    || !(map.getAttributeExpression(att) instanceof ColumnExpression))
                continue;
            ColumnExpression key = (ColumnExpression) map.getKeyExpression();
            ColumnExpression value = (ColumnExpression) map.getAttributeExpression(att);
            // With key column K, value column V and source query Q, the SQL is "SELECT K, V FROM Q
            // WHERE V IS NOT NULL GROUP BY K, V ORDER BY 1". Grouping drops duplicate pairs, so a
            // key with two different values yields two assignments. The rows come back sorted by
            // key.
            String sql = "SELECT " + key.getColumnName() + ", " + value.getColumnName()
                    + " FROM " + key.getQuery().toSyntax() + " WHERE " + value.getColumnName() + " IS NOT NULL"
                    + " GROUP BY " + key.getColumnName() + ", " + value.getColumnName() + " ORDER BY 1";
            // The statement and result set are closed even when the query fails. An SQLException
            // propagates before either list is replaced.
            try (PreparedStatement ps = getConnection().prepareStatement(sql);
                 ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    UCalcModelAssignmentDO ucmado = new UCalcModelAssignmentDO(getWorkspaceDO(), m_dimensionDO, this, null);
                    ucmado.setName(rs.getString(1));
                    // The attribute's text value itself becomes the member's expression.
                    ucmado.setMemberExpression(new Expression(rs.getString(2)));
                    list.add(ucmado);
                }
            }
        }
        // Both lists are replaced only after every map has been read. The edit list gets its own
        // copy.
        m_assignmentDOs = list;
        m_editAssignmentDOs = new ArrayList<UCalcModelAssignmentDO>(list);
    }

    /**
     * Creates the model with its assignments, then commits.
     */
    public void create(Connection conn) throws Exception {
        // findOrCreate reuses an existing model of the same name on the dimension.
        MdmDimensionCalculationModel model = m_dimensionDO.getDimension().findOrCreateDimCalcModel(getName());
        setMetadataObject(model);
        writeAssignments(model, m_assignmentDOs);
        super.create(conn);
    }

    public void update(Connection conn, DataObject changed) throws Exception {
        UCalcModelDO source = (UCalcModelDO) changed;
        // The changed copy's stored list is written and then adopted, and the edit list is reset
        // to match it.
        writeAssignments(getCalcModel(), source.getAssignmentDOList());
        m_assignmentDOs = new ArrayList<UCalcModelAssignmentDO>(source.getAssignmentDOList());
        m_editAssignmentDOs = new ArrayList<UCalcModelAssignmentDO>(m_assignmentDOs);
        super.update(conn, changed);
    }

    /**
     * Replaces the model's assignments by the list's, in order; custom members are created or
     * given their new expression.
     */
    private void writeAssignments(MdmDimensionCalculationModel model, List<UCalcModelAssignmentDO> list) {
        // All existing assignments are removed first, so the model ends up with exactly the list's
        // assignments in the list's order.
        for (MdmAssignment a : model.getAssignments())
            model.removeAssignment(a.getMemberName());
        for (UCalcModelAssignmentDO ucmado : list) {
            if (ucmado.isCustomMember()) {
                // A custom member is found or created on the dimension, gets the assignment's
                // expression, and is added to the model. Any other assignment is added by name.
                MdmCustomMember member = m_dimensionDO.getDimension().findOrCreateMdmCustomMember(ucmado.getName());
                member.setMemberExpression(ucmado.getMemberExpression());
                model.addCustomMember(member);
            } else {
                model.addAssignment(ucmado.getName(), ucmado.getMemberExpression());
            }
        }
    }

    public void delete(Connection conn) throws SQLException {
        // The model is detached from the dimension before the superclass delete runs.
        m_dimensionDO.getDimension().removeDimCalcModel(getCalcModel());
        super.delete(conn);
    }

    public Object clone() throws CloneNotSupportedException {
        UCalcModelDO copy = (UCalcModelDO) super.clone();
        // The lists are copied shallowly: the copy's lists are separate, but they hold the same
        // assignment objects.
        copy.m_assignmentDOs = new ArrayList<UCalcModelAssignmentDO>(m_assignmentDOs);
        copy.m_editAssignmentDOs = new ArrayList<UCalcModelAssignmentDO>(m_editAssignmentDOs);
        return copy;
    }

    public PropertyViewer getPropertyViewer(int type) {
        return new UCalcModelPropertyViewer(type);
    }
}
