/*
 * Stand-in for this engine's SQL compiler, which is not part of this project: the SQL is handed
 * to HSQLDB, in memory, one database a name.
 */
package c8e.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class LanguageConnectionFactory {
	private final Connection connection;

	public LanguageConnectionFactory(String databaseName) throws SQLException {
		connection = DriverManager.getConnection("jdbc:hsqldb:mem:" + databaseName, "SA", "");
	}

	public PreparableStatement getStatement(String sql, boolean forUpdate, int resultSetType,
			int resultSetConcurrency) {
		return new PreparableStatement(connection, sql, resultSetType, resultSetConcurrency);
	}
}
