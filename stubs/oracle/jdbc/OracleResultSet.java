// Stand-in for the database vendor's JDBC driver: its result set type, the driver's result set behind it.
package oracle.jdbc;

import java.sql.ResultSet;

public interface OracleResultSet extends ResultSet {
}
