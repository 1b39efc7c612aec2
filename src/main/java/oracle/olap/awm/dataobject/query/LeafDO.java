package oracle.olap.awm.dataobject.query;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.query.GeneralPanel;

/**
 * A stored query: its SQL, the values of its parameters and the message shown when it fails.
 */
public class LeafDO extends DataObject {
    private String m_sql;
    private String[] m_args;
    private String m_errorMessage;

    public LeafDO(String name, Connection conn, String sql, String[] args, String errorMessage) {
        super(name, conn);
        m_sql = sql;
        m_args = args;
        m_errorMessage = errorMessage;
    }

    /**
     * @param args receives the values of the SQL's parameters, in order
     * @return the SQL
     */
    public String getSQLToRun(List<String> args) {
        args.addAll(Arrays.asList(m_args));
        return m_sql;
    }

    public String getErrorMessage() {
        return m_errorMessage;
    }

    public PropertyViewer getPropertyViewer(int type) {
        PropertyViewer viewer = new PropertyViewer(type, "query_leaf");
        GeneralPanel panel = new GeneralPanel(viewer);
        viewer.addPanel(panel.getTabName(), panel);
        return viewer;
    }
}
