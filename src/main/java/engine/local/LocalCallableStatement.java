package engine.local;

import java.sql.SQLException;

/**
 * A prepared statement that may have output parameters.
 */
public abstract class LocalCallableStatement extends LocalPreparedStatement {
	protected LocalCallableStatement(LocalConnection conn, String sql, boolean forUpdate,
			int resultSetType, int resultSetConcurrency) throws SQLException {
		super(conn, sql, forUpdate, resultSetType, resultSetConcurrency);
	}
}
