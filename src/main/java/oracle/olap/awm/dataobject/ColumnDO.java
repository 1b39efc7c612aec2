package oracle.olap.awm.dataobject;

/**
 * A column of a database table: its name, table and owner.
 */
public class ColumnDO extends DataObject {
    private String m_table;
    private String m_owner;

    public ColumnDO(String name, String table, String owner) {
        setName(name);
        m_table = table;
        m_owner = owner;
    }

    /**
     * The column as an expression, OWNER.TABLE.COLUMN.
     */
    public String getQualifiedName() {
        return m_owner + "." + m_table + "." + getName();
    }
}
