/*
 * Carries the java.sql.Statement behaviour common to this driver's statements. executeStatement
 * runs an activation under the connection's lock, replaces the previous result set or update
 * count, and in every case trims the language connection's statement-context stack back to the
 * depth recorded at its start. Any Throwable leaves as an SQLException through handleException.
 * The public getters other than isClosed call checkStatus first, so they fail once close has run.
 */
package engine.local;

import c8e.error.EngineException;
import c8e.exec.Activation;
import c8e.sql.PreparableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;

/**
 * What the statements of a LocalConnection share: the state of the last execution, the warnings,
 * the statement contexts of a call and the turning of errors into SQLExceptions.
 */
public abstract class BaseStatement implements java.sql.Statement {
	/**
	 * Also the lock: getConnectionSynchronization returns it, so executeStatement and close on
	 * statements of one connection do not overlap.
	 */
	private final LocalConnection localConn;
	private final int resultSetType;
	private final int resultSetConcurrency;
	private SQLWarning warnings;
	/**
	 * Set by close and never cleared, so checkStatus fails from then on.
	 */
	private boolean closed;
	/** The statement context depth when the current call set up the context stack. */
	private int contextDepth;

	protected String SQLText;
	/** The language statement, as the connection's factory compiled it. */
	protected PreparableStatement statement;
	protected ResultSet results;
	/**
	 * -1 means no count: the last execution returned a result set or failed, or none has run.
	 */
	protected int updateCount = -1;
	protected int[] returnUpdateCountForBatch;

	protected BaseStatement(LocalConnection conn, boolean forUpdate, int resultSetType,
			int resultSetConcurrency) {
		localConn = conn;
		this.resultSetType = resultSetType;
		this.resultSetConcurrency = resultSetConcurrency;
	}

	protected Object getConnectionSynchronization() {
		return localConn;
	}

	protected LocalConnection getLocalConnection() {
		return localConn;
	}

	/**
	 * Adds warnings to the statement's own.
	 */
	protected void getWarnings(SQLWarning w) {
		if (w == null) {
			return;
		}
		if (warnings == null) {
			warnings = w;
		} else {
			// setNextWarning appends after the chain's last warning, so adding A then B makes
			// getWarnings give A with B next.
			warnings.setNextWarning(w);
		}
	}

	/**
	 * An SQLException for t: an SQLException as it is, an engine error with its SQLState, anything
	 * else wrapped.
	 */
	protected SQLException handleException(Throwable t) {
		// Returned as is, keeping its SQLState and chain rather than wrapping it again.
		if (t instanceof SQLException) {
			return (SQLException) t;
		}
		if (t instanceof EngineException) {
			// getSQLState gives the message id's first five characters, or the whole id when it
			// has fewer.
			return new SQLException(t.getMessage(), ((EngineException) t).getSQLState(), t);
		}
		// Anything else, such as a RuntimeException, becomes the cause of an SQLException with a
		// null SQLState.
		return new SQLException(t);
	}

	protected void checkStatus() throws SQLException {
		if (closed) {
			throw SqlErrors.statementClosed();
		}
	}

	public void close() throws SQLException {
		synchronized (getConnectionSynchronization()) {
			// Set before the result set is closed, so the statement counts as closed even if
			// results.close throws.
			closed = true;
			if (results != null) {
				results.close();
				results = null;
			}
		}
	}

	public boolean isClosed() {
		return closed;
	}

	protected void setupContextStack() {
		// Pairs with restoreContextStack, which expects the stack to be at least this deep when it
		// runs.
		contextDepth = localConn.getLanguageConnection().getStatementDepth();
	}

	/**
	 * Drops the statement contexts that a failed call left pushed.
	 */
	protected void restoreContextStack() {
		// Clears every context above the recorded depth: with depth 2 and 5 contexts on the stack,
		// the top 3 go.
		localConn.getLanguageConnection().popStatementContexts(contextDepth);
	}

	/**
	 * Runs the activation and keeps its result set or its update count. A result set where only
	 * a count is accepted, or a count where only a result set is, is refused.
	 *
	 * @return whether a result set came back
	 */
	protected boolean executeStatement(Activation a, boolean onlyResults, boolean onlyCount)
			throws SQLException {
		// Checked before taking the lock, so a closed statement fails without waiting on the
		// connection.
		checkStatus();
		synchronized (getConnectionSynchronization()) {
			// Recorded inside the lock, as other statements of this connection push and pop on the
			// same stack.
			setupContextStack();
			try {
				if (results != null) {
					results.close();
					results = null;
				}
				// Reset before execute so a failure leaves no count from the previous run.
				updateCount = -1;
				ResultSet rs = a.execute();
				if (rs == null) {
					if (onlyResults) {
						throw SqlErrors.noResultSet();
					}
					// No result set: the activation's update count is kept and execute reports
					// false.
					updateCount = a.getUpdateCount();
					return false;
				}
				if (onlyCount) {
					// Closed before refusing, so the rejected result set is not left open and
					// results stays null.
					rs.close();
					throw SqlErrors.resultSetReturnNotAllowed();
				}
				results = rs;
				return true;
			} catch (Throwable t) {
				// An error thrown just above from SqlErrors passes through here too, as does any
				// failure of execute itself.
				throw handleException(t);
			} finally {
				// Runs after success as well, dropping any contexts the activation left above the
				// recorded depth.
				restoreContextStack();
			}
		}
	}

	public int getUpdateCount() throws SQLException {
		checkStatus();
		return updateCount;
	}

	public ResultSet getResultSet() throws SQLException {
		checkStatus();
		// The object executeStatement kept, or null when the last execution gave an update count.
		return results;
	}

	public SQLWarning getWarnings() throws SQLException {
		checkStatus();
		return warnings;
	}

	public void clearWarnings() throws SQLException {
		checkStatus();
		// Drops the whole chain; the next warning added starts a new one.
		warnings = null;
	}

	public int getResultSetType() throws SQLException {
		checkStatus();
		return resultSetType;
	}

	public int getResultSetConcurrency() throws SQLException {
		checkStatus();
		return resultSetConcurrency;
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		throw SqlErrors.notImplemented("executeQuery");
	}

	public int executeUpdate(String sql) throws SQLException {
		throw SqlErrors.notImplemented("executeUpdate");
	}

	public int getMaxFieldSize() throws SQLException {
		throw SqlErrors.notImplemented("getMaxFieldSize");
	}

	public void setMaxFieldSize(int max) throws SQLException {
		throw SqlErrors.notImplemented("setMaxFieldSize");
	}

	public int getMaxRows() throws SQLException {
		throw SqlErrors.notImplemented("getMaxRows");
	}

	public void setMaxRows(int max) throws SQLException {
		throw SqlErrors.notImplemented("setMaxRows");
	}

	public void setEscapeProcessing(boolean enable) throws SQLException {
		throw SqlErrors.notImplemented("setEscapeProcessing");
	}

	public int getQueryTimeout() throws SQLException {
		throw SqlErrors.notImplemented("getQueryTimeout");
	}

	public void setQueryTimeout(int seconds) throws SQLException {
		throw SqlErrors.notImplemented("setQueryTimeout");
	}

	public void cancel() throws SQLException {
		throw SqlErrors.notImplemented("cancel");
	}

	public void setCursorName(String name) throws SQLException {
		throw SqlErrors.notImplemented("setCursorName");
	}

	public boolean getMoreResults() throws SQLException {
		throw SqlErrors.notImplemented("getMoreResults");
	}

	public void setFetchDirection(int direction) throws SQLException {
		throw SqlErrors.notImplemented("setFetchDirection");
	}

	public int getFetchDirection() throws SQLException {
		throw SqlErrors.notImplemented("getFetchDirection");
	}

	public void setFetchSize(int rows) throws SQLException {
		throw SqlErrors.notImplemented("setFetchSize");
	}

	public int getFetchSize() throws SQLException {
		throw SqlErrors.notImplemented("getFetchSize");
	}

	public void addBatch(String sql) throws SQLException {
		throw SqlErrors.notImplemented("addBatch");
	}

	public Connection getConnection() throws SQLException {
		throw SqlErrors.notImplemented("getConnection");
	}

	public boolean getMoreResults(int current) throws SQLException {
		throw SqlErrors.notImplemented("getMoreResults");
	}

	public ResultSet getGeneratedKeys() throws SQLException {
		throw SqlErrors.notImplemented("getGeneratedKeys");
	}

	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		throw SqlErrors.notImplemented("executeUpdate");
	}

	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		throw SqlErrors.notImplemented("executeUpdate");
	}

	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		throw SqlErrors.notImplemented("executeUpdate");
	}

	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		throw SqlErrors.notImplemented("execute");
	}

	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		throw SqlErrors.notImplemented("execute");
	}

	public boolean execute(String sql, String[] columnNames) throws SQLException {
		throw SqlErrors.notImplemented("execute");
	}

	public int getResultSetHoldability() throws SQLException {
		throw SqlErrors.notImplemented("getResultSetHoldability");
	}

	public void setPoolable(boolean poolable) throws SQLException {
		throw SqlErrors.notImplemented("setPoolable");
	}

	public boolean isPoolable() throws SQLException {
		throw SqlErrors.notImplemented("isPoolable");
	}

	public void closeOnCompletion() throws SQLException {
		throw SqlErrors.notImplemented("closeOnCompletion");
	}

	public boolean isCloseOnCompletion() throws SQLException {
		throw SqlErrors.notImplemented("isCloseOnCompletion");
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw SqlErrors.notImplemented("unwrap");
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw SqlErrors.notImplemented("isWrapperFor");
	}
}
