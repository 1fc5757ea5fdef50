/*
 * Wraps one LanguageConnection, built from the database name, which statements reach through
 * getLanguageConnection; prepareStatement opens forward-only, read-only statements on it.
 */
package engine.local;

import c8e.context.LanguageConnection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A connection to one database, by name.
 */
public class LocalConnection {
	private final LanguageConnection languageConnection;

	public LocalConnection(String databaseName) throws SQLException {
		// Any SQLException from building the language connection propagates, so no LocalConnection
		// is made.
		languageConnection = new LanguageConnection(databaseName);
	}

	public LanguageConnection getLanguageConnection() {
		return languageConnection;
	}

	public LocalPreparedStatement prepareStatement(String sql) throws SQLException {
		return new LocalPreparedStatement(this, sql, false, ResultSet.TYPE_FORWARD_ONLY,
			ResultSet.CONCUR_READ_ONLY);
	}
}
