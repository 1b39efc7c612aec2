/*
 * Holds either a string bind value passed into SQLWrapper.execute or the ResultSet that call
 * returns. getResultSet exposes that result set as an OracleResultSet through a dynamic proxy, and
 * closeResultSet closes it together with its statement.
 */
package oracle.olap.awm.util.jdbc;

import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleResultSet;

/**
 * A bind value of a statement, or the result of an executed statement.
 */
public class SQLParam {
    private String m_value;
    private ResultSet m_resultSet;

    public SQLParam(String value) {
        m_value = value;
    }

    SQLParam(ResultSet rs) {
        m_resultSet = rs;
    }

    public String getValue() {
        return m_value;
    }

    public OracleResultSet getResultSet() {
        // Each proxied call is forwarded to the stored result set by reflection. The wrapped cause
        // is rethrown, so callers see the original SQLException instead of an
        // InvocationTargetException.
        return (OracleResultSet) Proxy.newProxyInstance(OracleResultSet.class.getClassLoader(),
                new Class[]{OracleResultSet.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(m_resultSet, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    public void closeResultSet() throws SQLException {
        // The statement is read before the result set is closed, because JDBC does not allow
        // getStatement on a closed result set.
        Statement st = m_resultSet.getStatement();
        m_resultSet.close();
        st.close();
    }
}
