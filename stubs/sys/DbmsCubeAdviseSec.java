// Stand-in for the database server's DBMS_CUBE_ADVISE_SEC package: GET_MVNAME as an H2 alias.
package sys;

public class DbmsCubeAdviseSec {
    /**
     * Composes the materialized view name: CB$CUBE for a cube (owner, cube, null, aw),
     * CB$DIM_HIER for a dimension hierarchy (owner, aw, dimension, hierarchy).
     */
    public static String getMvName(String owner, String arg2, String arg3, String arg4) {
        String name = arg3 == null ? arg2 : arg3 + "_" + arg4;
        return ("CB$" + name).toUpperCase();
    }
}
