/*
 * Stand-in for this engine's language statement, which is not part of this project: HSQLDB
 * compiles the SQL.
 */
package c8e.sql;

import c8e.exec.ExecutableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * Each prepare call compiles the SQL again through HSQLDB and replaces the warnings that
 * getCompileTimeWarnings returns.
 */
public class PreparableStatement {
	private final Connection connection;
	private final String sql;
	private final int resultSetType;
	private final int resultSetConcurrency;
	private SQLWarning warnings;

	PreparableStatement(Connection connection, String sql, int resultSetType,
			int resultSetConcurrency) {
		this.connection = connection;
		this.sql = sql;
		this.resultSetType = resultSetType;
		this.resultSetConcurrency = resultSetConcurrency;
	}

	public ExecutableStatement prepare() throws SQLException {
		java.sql.PreparedStatement ps =
			connection.prepareStatement(sql, resultSetType, resultSetConcurrency);
		warnings = ps.getWarnings();
		return new ExecutableStatement(ps);
	}

	public SQLWarning getCompileTimeWarnings() {
		return warnings;
	}
}
