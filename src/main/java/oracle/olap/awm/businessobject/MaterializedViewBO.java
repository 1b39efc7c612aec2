/*
 * Static helpers that look up materialized view information through JDBC. The two public metadata
 * methods first resolve a view name through SYS.DBMS_CUBE_ADVISE_SEC.GET_MVNAME, using
 * getCubeMVName or getDimensionHierarchyMVName. They then pass that name to the private
 * getMVMetadata, which reads the view's ALL_MVIEWS row as column-name and value pairs.
 * getMVLogName reads a master table's log table from ALL_MVIEW_LOGS. Every query binds its inputs
 * to placeholders, runs through SQLWrapper.execute and closes only the result set in finally. The
 * class holds no state, and each catch rethrows the SQLException.
 */
package oracle.olap.awm.businessobject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleResultSet;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;

public class MaterializedViewBO {

    /**
     * Return the materialized view name of the given cube.
     *
     * @param con
     * @param owner
     * @param cubeName
     * @param aw
     * @return String
     * @throws SQLException
     */
    public static String getCubeMVName(Connection con, String owner,
                                      String cubeName, String aw) throws SQLException {
        String methodName = "getCubeMVName";

        SQLParam result = null;
        OracleResultSet results = null;
        String name = "";
        String hierName = null;

        try {

            // The function is selected from dual, so the query returns one row. Its value is read
            // back through the CUBE_MVNAME alias, which must match the name used in the loop.
            String sql = "SELECT SYS.DBMS_CUBE_ADVISE_SEC.GET_MVNAME(?, ?, ?, ?) CUBE_MVNAME"
                    + " from dual";

            // Binds the owner, the cube name, SQL NULL (hierName is never assigned) and the AW
            // name to the four placeholders in that order. Each value is passed unchanged, not
            // uppercased.
            SQLParam[] parameters = new SQLParam[]{new SQLParam(owner),
                    new SQLParam(cubeName), new SQLParam(hierName),
                    new SQLParam(aw)};
            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();

            // With one row from dual the loop reads once. name keeps its initial empty string only
            // if no row comes back. It becomes null when the function yields SQL NULL, because
            // getString maps NULL to null.
            while (results.next()) {
                name = results.getString("CUBE_MVNAME");
            }

        } catch (SQLException e) {
            Logger.logError(methodName, e);
            // fillInStackTrace resets the exception's stack trace to this catch block, so the
            // rethrown exception points here rather than into the driver.
            e.fillInStackTrace();
            throw e;
        } finally {
            // Only the result set is closed; the connection belongs to the caller and stays open.
            if (result != null)
                result.closeResultSet();
        }
        return name;

    } // end getCubeMVName

    /**
     * Return the materialized view name of the given dimension's hierarchy.
     *
     * @param con
     * @param owner
     * @param aw
     * @param dimName
     * @param hierName
     * @return String
     * @throws SQLException
     */

    public static String getDimensionHierarchyMVName(Connection con,
                                                     String owner, String aw, String dimName, String hierName)
            throws SQLException {
        String methodName = "getDimensionHierarchyMVName";

        SQLParam result = null;
        OracleResultSet results = null;
        String name = "";

        try {

            String sql = "SELECT SYS.DBMS_CUBE_ADVISE_SEC.GET_MVNAME(?, ?, ?, ?) DIMHIER_MVNAME"
                    + " from dual";

            // Binds the owner, AW, dimension and hierarchy in that order. getCubeMVName calls the
            // same function but passes the AW name fourth and NULL third.
            SQLParam[] parameters = new SQLParam[]{new SQLParam(owner),
                    new SQLParam(aw), new SQLParam(dimName),
                    new SQLParam(hierName)};
            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();

            // Same single-row read as getCubeMVName: null for an SQL NULL result, the empty string
            // when no row returns.
            while (results.next()) {
                name = results.getString("DIMHIER_MVNAME");
            }

        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        return name;

    } // end getDimensionHierarchyMVName

    /**
     * Return the mvlog name from user metadata
     *
     * @param con
     * @param owner
     * @param tableName
     * @return
     * @throws SQLException
     */
    public static String getMVLogName(Connection con, String owner,
                                      String tableName) throws SQLException {
        SQLParam result = null;
        OracleResultSet results = null;
        String name = "";
        try {
            String sql = "SELECT LOG_TABLE" + " FROM ALL_MVIEW_LOGS"
                    + " WHERE LOG_OWNER = ?" + " AND MASTER = ?";

            SQLParam[] parameters = new SQLParam[2];
            // Both names are uppercased before binding. A null owner or tableName therefore throws
            // NullPointerException before any query runs, and input such as sales is matched as
            // SALES.
            parameters[0] = new SQLParam(owner.toUpperCase());
            parameters[1] = new SQLParam(tableName.toUpperCase());

            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();
            // If several log rows match, the last one read is returned; if none match, the empty
            // string is returned.
            while (results.next()) {
                name = results.getString("LOG_TABLE");
            }
        } catch (SQLException e) {
            // This catch rethrows without logging, unlike the other lookups in this class.
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        return name;
    }

    /**
     * Return materialized view metadata defintion
     *
     * @param con
     * @param owner
     * @param cubeName
     * @param aw
     * @return List<String[]>
     * @throws SQLException
     */

    public static List<String[]> getCubeMVMetadata(Connection con, String owner,
                                                   String cubeName, String aw) throws SQLException {
        String methodName = "getCubeMVMetadata";
        // Starts empty and is returned as is when the name lookup gives null.
        List<String[]> metadata = new ArrayList<String[]>();
        String mvName = null;

        // get materialized view name
        try {
            // getCubeMVName logs its own failures before rethrowing, so an error there is logged
            // by both methods.
            mvName = getCubeMVName(con, owner, cubeName, aw);
        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        }

        // Only null skips the metadata query; the empty string from a missing row still goes on to
        // getMVMetadata.
        if (mvName != null) {
            // get materialized view metadta
            try {
                metadata = getMVMetadata(con, owner, mvName);
            } catch (SQLException e) {
                Logger.logError(methodName, e);
                throw e;
            }
        }
        return metadata;
    }

    /**
     * Return materialized view metadata defintion
     *
     * @param con
     * @param owner
     * @param aw
     * @param dimName
     * @param hierName
     * @return List<String[]>
     * @throws SQLException
     */

    public static List<String[]> getDimensionMVMetadata(Connection con,
                                                        String owner, String aw, String dimName, String hierName)
            throws SQLException {
        String methodName = "getDimensionMVMetadata";
        List<String[]> metadata = new ArrayList<String[]>();
        String mvName = null;

        // get materialized view name
        try {
            // getDimensionHierarchyMVName already logs a failure, so the catch below logs it a
            // second time.
            mvName = getDimensionHierarchyMVName(con, owner, aw,
                    dimName, hierName);
        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        }

        // A hierarchy with no materialized view gives SQL NULL; its metadata list stays empty.
        if (mvName != null) {
            // get materialized view metadta
            try {
                metadata = getMVMetadata(con, owner, mvName);

            } catch (SQLException e) {
                // This catch rethrows without logging, so a failure in getMVMetadata is logged
                // only inside that method.
                e.fillInStackTrace();
                throw e;
            }
        }

        return metadata;
    }

    /**
     * Return the metadata of the given materialized view as column name and
     * value pairs.
     *
     * @param con
     * @param owner
     * @param mvName
     * @return List<String[]>
     * @throws SQLException
     */
    private static List<String[]> getMVMetadata(Connection con, String owner,
                                                String mvName) throws SQLException {
        String methodName = "getMVMetadata";

        List<String[]> metadata = new ArrayList<String[]>();
        SQLParam result = null;
        OracleResultSet results = null;

        try {
            // The numbered markers give each column's 1-based JDBC index, which the loop below
            // uses to pair column names with values. Reordering this list reorders the returned
            // pairs.
            String sql = "select OWNER "
                    // 1
                    + ",MVIEW_NAME "
                    // 2
                    + ",CONTAINER_NAME "
                    // 3
                    + ",QUERY "
                    // 4
                    + ",QUERY_LEN "
                    // 5
                    + ",UPDATABLE "
                    // 6
                    + ",UPDATE_LOG "
                    // 7
                    + ",MASTER_ROLLBACK_SEG "
                    // 8
                    + ",MASTER_LINK "
                    // 9
                    + ",REWRITE_ENABLED "
                    // 10
                    + ",REWRITE_CAPABILITY "
                    // 11
                    + ",REFRESH_MODE "
                    // 12
                    + ",REFRESH_METHOD "
                    // 13
                    + ",BUILD_MODE "
                    // 14
                    + ",FAST_REFRESHABLE "
                    // 15
                    + ",LAST_REFRESH_TYPE "
                    // 16
                    + ",LAST_REFRESH_DATE "
                    // 17
                    + ",STALENESS "
                    // 18
                    + ",AFTER_FAST_REFRESH "
                    // 19
                    + ",UNKNOWN_PREBUILT "
                    // 20
                    + ",UNKNOWN_PLSQL_FUNC "
                    // 21
                    + ",UNKNOWN_EXTERNAL_TABLE "
                    // 22
                    + ",UNKNOWN_CONSIDER_FRESH "
                    // 23
                    + ",UNKNOWN_IMPORT "
                    // 24
                    + ",UNKNOWN_TRUSTED_FD "
                    // 25
                    + ",COMPILE_STATE "
                    // 26
                    + ",USE_NO_INDEX "
                    // 27
                    + ",STALE_SINCE "
                    // 28
                    + ",NUM_PCT_TABLES "
                    // 29
                    + "from all_mviews where owner = ? and mview_name = ?";

            SQLParam[] parameters = new SQLParam[2];
            parameters[0] = new SQLParam(owner.toUpperCase());
            // Owner and view name are uppercased before binding. The public callers skip this
            // method when the name is null, so toUpperCase fails here only on a null owner.
            parameters[1] = new SQLParam(mvName.toUpperCase());

            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();
            // read data
            while (results.next()) {
                // Each column becomes a two-element array of column name and string value, added
                // at index j - 1. For a single row, index 0 holds OWNER and index 28 holds
                // NUM_PCT_TABLES, and an SQL NULL value leaves null as the second element. A
                // second row's pairs would be inserted at indices 0 to 28, ahead of the first
                // row's.
                for (int j = 1; j <= results.getMetaData().getColumnCount(); j++)
                    metadata.add((j - 1),
                            new String[]{results.getMetaData().getColumnName(j),
                                    results.getString(j)});
            }

        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        // Empty when no view matches the owner and name.
        return metadata;

    } // end getMVMetadata

}
