/*
 * Holds one calculation-model assignment: the member name set through setName, whether the member
 * is a custom member, and its expression. UCalcModelDO creates these from stored assignments or
 * query rows and writes them back to the model.
 */
package oracle.olap.awm.dataobject.olapi;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olapi.syntax.Expression;

/**
 * One assignment of a calculation model: a member (maybe a custom member) and its expression.
 */
public class UCalcModelAssignmentDO extends DataObject {
    private UCalcModelDO m_calcModelDO;
    private boolean m_customMember;
    private Expression m_expression;

    public UCalcModelAssignmentDO(WorkspaceDO wdo, UDimensionDO dimensionDO, UCalcModelDO calcModelDO, Object unused) {
        // No metadata object is passed. Only the workspace's connection is used.
        super(null, wdo.getConnection());
        m_calcModelDO = calcModelDO;
    }

    public UCalcModelDO getCalcModelDO() {
        return m_calcModelDO;
    }

    public boolean isCustomMember() {
        return m_customMember;
    }

    public void setCustomMemberFlag(boolean custom) {
        m_customMember = custom;
    }

    public Expression getMemberExpression() {
        return m_expression;
    }

    public void setMemberExpression(Expression expression) {
        m_expression = expression;
    }
}
