/*
 * Static queries that list object names from the data dictionary. The first group reads the
 * ALL_OLAP2 views for a schema's analytic workspaces and the objects inside one workspace. The
 * second group lists an owner's dimensions, cubes, measure folders and build processes from the
 * ALL_CUBE_DIMENSIONS, ALL_CUBES, ALL_MEASURE_FOLDERS and ALL_CUBE_BUILD_PROCESSES views. Each
 * method binds its arguments to placeholders in order and runs the query through
 * SQLWrapper.execute. It then collects one string column per row, in ORDER BY order, into a new
 * ArrayList, closes the result set in finally, and logs and rethrows any SQLException.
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

/**
 * This class provides queries of analytic workspace metadata used when
 * migrating to the 11g database metadata model.
 *
 */
public class MigrationBO {

    /**
     * Return the 10.2 analytic workspaces of a schema
     *
     * @param con
     * @param owner
     * @return
     * @throws SQLException
     */
    public static List<String> getMigrationAWsForSchema(Connection con,
                                                        String owner) throws SQLException {
        // Created before the try, so the method returns an empty list when no row matches.
        ArrayList<String> names = new ArrayList<String>();
        String methodName = "getMigrationAWsForSchema";
        SQLParam result = null;
        OracleResultSet results = null;

        try {
            // AW is renamed AWNAME, so one alias serves both the ORDER BY and the getString call
            // in the loop; renaming it means changing both.
            String sql = "SELECT AW AWNAME FROM ALL_OLAP2_AWS "
                    + "WHERE OWNER = ? " + "AND SF_VERSION = ? "
                    + "ORDER BY AWNAME";

            SQLParam[] parameters = new SQLParam[2];
            // The owner is bound as given, not uppercased, so it must match the stored value
            // exactly, case included.
            parameters[0] = new SQLParam(owner);
            // The second bind fixes SF_VERSION to the string literal here, so workspaces with any
            // other SF_VERSION are left out.
            parameters[1] = new SQLParam("10.2");
            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();
            // An SQL NULL in the column is added as a null entry, since getString returns null for
            // it.
            while (results.next()) {
                names.add(results.getString("AWNAME"));
            }
        } catch (SQLException e) {
            Logger.logError(methodName, e);
            // fillInStackTrace resets the stack trace to this catch block before the rethrow;
            // every method below repeats this step.
            e.fillInStackTrace();
            throw e;
        } finally {
            // Only the result set is closed; the connection belongs to the caller and stays open.
            if (result != null)
                result.closeResultSet();
        }
        return names;
    }

    /**
     * Return dimensions for AW
     *
     * @param con
     * @param awOwner
     * @param awName
     * @return
     * @throws SQLException
     */
    public static List<String> getDimensionsForAW(Connection con,
                                                  String awOwner, String awName) throws SQLException {
        ArrayList<String> names = new ArrayList<String>();
        String methodName = "getDimensionsForAW";
        SQLParam result = null;
        OracleResultSet results = null;

        try {
            // AW_LOGICAL_NAME is aliased DIMENSION, and both the ORDER BY and the loop's getString
            // call use that alias.
            String sql = "SELECT AW_LOGICAL_NAME DIMENSION "
                    + "FROM ALL_OLAP2_AW_DIMENSIONS " + "WHERE AW_OWNER = ? "
                    + "AND AW_NAME = ? " + "ORDER BY DIMENSION";

            SQLParam[] parameters = new SQLParam[2];
            // Placeholders are filled in order: AW_OWNER from awOwner, then AW_NAME from awName.
            parameters[0] = new SQLParam(awOwner);
            parameters[1] = new SQLParam(awName);
            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();
            // Without DISTINCT, a name repeated across rows appears more than once in the list.
            while (results.next()) {
                names.add(results.getString("DIMENSION"));
            }
        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        return names;
    }

    /**
     * Return cubes for AW
     *
     * @param con
     * @param awOwner
     * @param awName
     * @return
     * @throws SQLException
     */
    public static List<String> getCubesForAW(Connection con, String awOwner,
                                             String awName) throws SQLException {
        ArrayList<String> names = new ArrayList<String>();
        String methodName = "getCubesForAW";
        SQLParam result = null;
        OracleResultSet results = null;

        try {
            // Aliased CUBE, and both the ORDER BY and the getString lookup below use that alias.
            String sql = "SELECT AW_LOGICAL_NAME CUBE "
                    + "FROM ALL_OLAP2_AW_CUBES " + "WHERE AW_OWNER = ? "
                    + "AND AW_NAME = ? " + "ORDER BY CUBE";

            SQLParam[] parameters = new SQLParam[2];
            parameters[0] = new SQLParam(awOwner);
            parameters[1] = new SQLParam(awName);

            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();
            while (results.next()) {
                names.add(results.getString("CUBE"));
            }
        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        return names;
    }

    /**
     * Return the list of measure folders
     *
     * @param con
     * @param awOwner
     * @param awName
     * @return
     * @throws SQLException
     */
    public static List<String> getMeasureFoldersForAW(Connection con,
                                                      String awOwner, String awName) throws SQLException {
        ArrayList<String> names = new ArrayList<String>();
        String methodName = "getMeasureFoldersForAW";
        SQLParam result = null;
        OracleResultSet results = null;

        try {
            // The names returned as the workspace's measure folders are the CATALOG_NAME values of
            // ALL_OLAP2_AW_CATALOGS.
            String sql = "SELECT CATALOG_NAME "
                    + "FROM ALL_OLAP2_AW_CATALOGS " + "WHERE AW_OWNER = ? "
                    + "AND AW_NAME = ? " + "ORDER BY CATALOG_NAME";

            SQLParam[] parameters = new SQLParam[2];
            parameters[0] = new SQLParam(awOwner);
            parameters[1] = new SQLParam(awName);
            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();
            while (results.next()) {
                names.add(results.getString("CATALOG_NAME"));
            }
        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        return names;
    }

    /**
     * Return a list of hierarchies that have levels defined for the dimension
     *
     * @param con
     * @param owner
     * @param aw
     * @param dimensionName
     * @return
     * @throws SQLException
     */
    public static List<String> getHierarchiesForDimension(Connection con,
                                                          String owner, String aw, String dimensionName)
            throws SQLException {

        ArrayList<String> names = new ArrayList<String>();
        String methodName = "getHierarchiesForDimension";
        SQLParam result = null;
        OracleResultSet results = null;

        try {
            // DISTINCT collapses repeated hierarchy names, and the IS NOT NULL filter drops rows
            // without one. Each name therefore appears once and no entry is null. For rows holding
            // B, A, B and NULL the result is [A, B].
            String sql = "SELECT DISTINCT AW_HIERARCHY_NAME "
                    + "FROM ALL_OLAP2_AW_DIM_HIER_LVL_ORD "
                    + "WHERE AW_HIERARCHY_NAME is not null " + "AND AW_OWNER = ? "
                    + "AND AW_NAME = ? " + "AND AW_DIMENSION_NAME = ? "
                    + "ORDER BY AW_HIERARCHY_NAME";

            // Three placeholders, filled in order from owner, aw and dimensionName for AW_OWNER,
            // AW_NAME and AW_DIMENSION_NAME.
            SQLParam[] parameters = new SQLParam[3];
            parameters[0] = new SQLParam(owner);
            parameters[1] = new SQLParam(aw);
            parameters[2] = new SQLParam(dimensionName);

            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();
            while (results.next()) {
                names.add(results.getString("AW_HIERARCHY_NAME"));
            }
        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        return names;
    }

    /**
     * Return dimension levels
     *
     * @param con
     * @param owner
     * @param aw
     * @param logicalName
     * @return
     * @throws SQLException
     */
    public static List<String> getLevelsForDimension(Connection con,
                                                     String owner, String aw, String logicalName) throws SQLException {
        ArrayList<String> names = new ArrayList<String>();
        SQLParam result = null;
        OracleResultSet results = null;
        String methodName = "getLevelsForDimension";

        try {
            // DISTINCT returns each level name once. The dimension is matched on AW_LOGICAL_NAME
            // here, not on AW_DIMENSION_NAME as in the hierarchy and attribute queries.
            String sql = "SELECT DISTINCT LEVEL_NAME "
                    + "FROM ALL_OLAP2_AW_DIM_LEVELS " + "WHERE AW_OWNER = ? "
                    + "AND AW_NAME = ? " + "AND AW_LOGICAL_NAME = ? "
                    + "ORDER BY LEVEL_NAME";

            SQLParam[] parameters = new SQLParam[3];
            // owner, aw and logicalName fill the three placeholders in that order; swapping them
            // would filter on the wrong columns.
            parameters[0] = new SQLParam(owner);
            parameters[1] = new SQLParam(aw);
            parameters[2] = new SQLParam(logicalName);

            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();

            while (results.next()) {
                names.add(results.getString("LEVEL_NAME"));
            }

        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        return names;
    }

    /**
     * return attributes defined for a dimension in an analytic workspace
     *
     * @param con
     * @param owner
     * @param aw
     * @param dimName
     * @return
     * @throws SQLException
     */
    public static List<String> getAttributesForDimension(Connection con,
                                                         String owner, String aw, String dimName) throws SQLException {

        ArrayList<String> names = new ArrayList<String>();
        SQLParam result = null;
        OracleResultSet results = null;

        String methodName = "getAttributesForDimension";

        try {
            // DISTINCT returns each attribute name once, filtered by AW_DIMENSION_NAME. Unlike the
            // hierarchy query, rows with a null name are not excluded, so one null entry can
            // appear.
            String sql = "SELECT DISTINCT AW_LOGICAL_NAME "
                    + "FROM ALL_OLAP2_AW_ATTRIBUTES " + "WHERE AW_OWNER = ? "
                    + "AND AW_NAME = ? " + "AND AW_DIMENSION_NAME = ? "
                    + "ORDER BY AW_LOGICAL_NAME";

            SQLParam[] parameters = new SQLParam[3];
            parameters[0] = new SQLParam(owner);
            parameters[1] = new SQLParam(aw);
            parameters[2] = new SQLParam(dimName);

            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();
            while (results.next()) {
                names.add(results.getString("AW_LOGICAL_NAME"));
            }
        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        return names;
    }

    /*********************************************** Batch all objects list ***********************************************/
    /**
     * Return all the 11g dimension names of the owner.
     *
     * @param con
     * @param owner
     * @return
     * @throws SQLException
     */
    public static List<String> getAll11gDimensions(Connection con, String owner)
            throws SQLException {

        ArrayList<String> names = new ArrayList<String>();
        SQLParam result = null;
        OracleResultSet results = null;

        String methodName = "getAll11gDimensions";

        try {
            // Takes a single owner bind and no workspace name, so every row for that owner is
            // returned, sorted by name.
            String sql = "SELECT DIMENSION_NAME FROM ALL_CUBE_DIMENSIONS "
                    + "WHERE OWNER = ? " + "ORDER BY DIMENSION_NAME";

            SQLParam[] parameters = new SQLParam[1];
            parameters[0] = new SQLParam(owner);

            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();
            while (results.next()) {
                names.add(results.getString("DIMENSION_NAME"));
            }
        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        return names;
    }

    /**
     * Return all the 11g cube names of the owner.
     *
     * @param con
     * @param owner
     * @return
     * @throws SQLException
     */
    public static List<String> getAll11gCubes(Connection con, String owner)
            throws SQLException {

        ArrayList<String> names = new ArrayList<String>();
        SQLParam result = null;
        OracleResultSet results = null;

        String methodName = "getAll11gCubes";

        try {
            // Same single-bind shape as getAll11gDimensions, reading CUBE_NAME from ALL_CUBES.
            String sql = "SELECT CUBE_NAME FROM ALL_CUBES "
                    + "WHERE OWNER = ? " + "ORDER BY CUBE_NAME";

            SQLParam[] parameters = new SQLParam[1];
            parameters[0] = new SQLParam(owner);

            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();
            while (results.next()) {
                names.add(results.getString("CUBE_NAME"));
            }
        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        return names;
    }

    /**
     * Return all the 11g measure folder names of the owner.
     *
     * @param con
     * @param owner
     * @return
     * @throws SQLException
     */
    public static List<String> getAll11gMeasureFolders(Connection con,
                                                       String owner) throws SQLException {

        ArrayList<String> names = new ArrayList<String>();
        SQLParam result = null;
        OracleResultSet results = null;

        String methodName = "getAll11gMeasureFolders";

        try {
            // Measure folders come from ALL_MEASURE_FOLDERS, filtered only by OWNER.
            String sql = "SELECT MEASURE_FOLDER_NAME "
                    + "FROM ALL_MEASURE_FOLDERS " + "WHERE OWNER = ? "
                    + "ORDER BY MEASURE_FOLDER_NAME";

            SQLParam[] parameters = new SQLParam[1];
            parameters[0] = new SQLParam(owner);

            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();
            while (results.next()) {
                names.add(results.getString("MEASURE_FOLDER_NAME"));
            }
        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        return names;
    }

    /**
     * Return all the 11g cube build process names of the owner.
     *
     * @param con
     * @param owner
     * @return
     * @throws SQLException
     */
    public static List<String> getAll11gBuildProcesses(Connection con,
                                                       String owner) throws SQLException {

        ArrayList<String> names = new ArrayList<String>();
        SQLParam result = null;
        OracleResultSet results = null;

        String methodName = "getAll11gBuildProcesses";

        try {
            // Build processes come from ALL_CUBE_BUILD_PROCESSES, filtered only by OWNER and
            // sorted by name.
            String sql = "SELECT BUILD_PROCESS_NAME "
                    + "FROM ALL_CUBE_BUILD_PROCESSES " + "WHERE OWNER = ? "
                    + "ORDER BY BUILD_PROCESS_NAME";

            SQLParam[] parameters = new SQLParam[1];
            parameters[0] = new SQLParam(owner);

            result = SQLWrapper.execute(con, sql, parameters);
            results = result.getResultSet();
            while (results.next()) {
                names.add(results.getString("BUILD_PROCESS_NAME"));
            }
        } catch (SQLException e) {
            Logger.logError(methodName, e);
            e.fillInStackTrace();
            throw e;
        } finally {
            if (result != null)
                result.closeResultSet();
        }
        // Empty when the owner string, compared case-sensitively, matches no row.
        return names;
    }

}
