package oracle.olap.awm.dataobject;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.olap.awm.dataobject.dialog.PropertyViewer;

/**
 * Base of the objects that the navigator shows and the property viewers edit.
 */
public class DataObject implements Cloneable {
    private String m_name;
    private Connection m_connection;

    public DataObject() {
    }

    public DataObject(String name, Connection connection) {
        m_name = name;
        m_connection = connection;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public Connection getConnection() {
        return m_connection;
    }

    /**
     * Stores this new object in the database.
     */
    public void create(Connection conn) throws Exception {
    }

    /**
     * Stores the changed copy of this object in the database.
     */
    public void update(Connection conn, DataObject changed) throws Exception {
    }

    /**
     * Removes this object from the database.
     */
    public void delete(Connection conn) throws SQLException {
    }

    /**
     * The viewer that edits this kind of object, or null when it has none.
     *
     * @param type PropertyViewer.CREATE or PropertyViewer.EDIT
     */
    public PropertyViewer getPropertyViewer(int type) {
        return null;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String toString() {
        return getName();
    }
}
