package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.olapi.mapping.UMappingPropertyViewer;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SyntaxObject;

/**
 * A mapping entry: the source column expressions of a metadata object. A plain entry holds one
 * column text; the subclasses read their column entries from the object's maps.
 */
public class UModelMapDO extends DataObject {
    private WorkspaceDO m_workspaceDO;
    private UModelMapDO m_parent;
    private MdmObject m_object;
    private String m_column;
    private Set<UModelMapDO> m_columns;

    public UModelMapDO(WorkspaceDO wdo, UModelMapDO parent, MdmObject object) {
        this(wdo, parent, object == null ? null : object.getName());
        m_object = object;
    }

    public UModelMapDO(WorkspaceDO wdo, UModelMapDO parent, String name) {
        super(name, wdo.getConnection());
        m_workspaceDO = wdo;
        m_parent = parent;
    }

    public WorkspaceDO getWorkspaceDO() {
        return m_workspaceDO;
    }

    public UModelMapDO getParentMapDO() {
        return m_parent;
    }

    public MdmObject getMetadataObject() {
        return m_object;
    }

    /**
     * True for this object and for its own metadata object.
     */
    public boolean equals(Object o) {
        return o == this || (o != null && o == m_object);
    }

    /**
     * The entry's own column text, else that of its first column entry, else "".
     */
    public String getColumn() {
        if (m_column != null)
            return m_column;
        Set<UModelMapDO> columns = getColumns();
        return columns.isEmpty() ? "" : columns.iterator().next().getColumn();
    }

    public void setColumn(String column) {
        m_column = column;
    }

    /**
     * The column entries, read from the metadata on first call.
     */
    public Set<UModelMapDO> getColumns() {
        if (m_columns == null)
            m_columns = loadColumns();
        return m_columns;
    }

    /**
     * Reads the column entries; a plain entry has none.
     */
    protected Set<UModelMapDO> loadColumns() {
        return new LinkedHashSet<UModelMapDO>();
    }

    /**
     * Drops the column entries so they are read again.
     */
    protected void resetColumns() {
        m_columns = null;
    }

    public void clearColumns() {
        m_columns = new LinkedHashSet<UModelMapDO>();
    }

    /**
     * A column entry of this object holding the text.
     */
    UModelMapDO columnEntry(String column) {
        UModelMapDO entry = new UModelMapDO(m_workspaceDO, this, getName());
        entry.setColumn(column);
        return entry;
    }

    /**
     * Replaces the column entries by the text, or by none when it is blank.
     */
    public void setColumns(String column) {
        clearColumns();
        if (column != null && column.trim().length() > 0)
            m_columns.add(columnEntry(column.trim()));
    }

    public boolean isColumnExpression() {
        return getExpression(getColumn()) instanceof ColumnExpression;
    }

    public String getSourceTableName() {
        return extractQualifiedTableName(getColumn());
    }

    /**
     * The parsed text, or null when it is blank.
     */
    public Expression getExpression(String text) {
        if (text == null || text.trim().length() == 0)
            return null;
        return (Expression) SyntaxObject.fromSyntax(text, m_workspaceDO.getMetadataProvider());
    }

    /**
     * The source (SCHEMA.TABLE) of a column expression, else null.
     */
    public Query extractQuery(Expression expression, boolean qualified) {
        return expression instanceof ColumnExpression ? ((ColumnExpression) expression).getQuery() : null;
    }

    /**
     * SCHEMA.TABLE of a SCHEMA.TABLE.COLUMN text, else "".
     */
    public String extractQualifiedTableName(String column) {
        Query query = extractQuery(getExpression(column), true);
        return query == null ? "" : query.toSyntax();
    }

    /**
     * The condition lhs = rhs, or null when the texts do not make one.
     */
    public Condition getEQCondition(String lhs, String rhs) {
        SyntaxObject o = SyntaxObject.fromSyntax(lhs + " = " + rhs, m_workspaceDO.getMetadataProvider());
        return o instanceof Condition ? (Condition) o : null;
    }

    /**
     * Commits the mappings written by the subclass.
     */
    public void update(Connection conn, DataObject changed) throws Exception {
        m_workspaceDO.commitOLAPI();
    }

    public PropertyViewer getPropertyViewer(int type) {
        return new UMappingPropertyViewer(type);
    }
}
