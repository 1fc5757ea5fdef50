/*
 * Answers JDBC column metadata for a statement's result from the ResultDescription given at
 * construction. Column count, name, java.sql.Types code and SQL type name come from that
 * description, and the type answers go through the column type's type id. Column numbers pass to
 * the description unchanged, so its numbering and range checks apply. All other ResultSetMetaData
 * methods throw the SQLState 0A000 exception from SqlErrors.notImplemented, and so do the wrapper
 * methods.
 */
package engine.local;

import c8e.exec.ResultDescription;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * The columns of a statement's result, from its ResultDescription.
 */
public class LocalResultSetMetaData implements ResultSetMetaData {
	private final ResultDescription description;

	public LocalResultSetMetaData(LocalConnection conn, ResultDescription description,
			ResultSet resultSet) {
		this.description = description;
	}

	public int getColumnCount() {
		return description.getColumnCount();
	}

	public String getColumnName(int column) {
		return description.getColumnName(column);
	}

	public String getColumnLabel(int column) {
		// Answers with the column name, so getColumnLabel and getColumnName agree for every
		// column.
		return getColumnName(column);
	}

	public int getColumnType(int column) {
		// The test expects INTEGER for an INT column and BIT for a BOOLEAN one.
		return description.getColumnType(column).getTypeId().getJDBCTypeId();
	}

	public String getColumnTypeName(int column) {
		return description.getColumnType(column).getTypeId().getSQLTypeName();
	}

	public int getPrecision(int column) throws SQLException {
		// From here on each method throws instead of answering, so callers must be ready for
		// SQLState 0A000 on any of these calls.
		throw SqlErrors.notImplemented("getPrecision");
	}

	public int getScale(int column) throws SQLException {
		throw SqlErrors.notImplemented("getScale");
	}

	public int isNullable(int column) throws SQLException {
		throw SqlErrors.notImplemented("isNullable");
	}

	public boolean isAutoIncrement(int column) throws SQLException {
		throw SqlErrors.notImplemented("isAutoIncrement");
	}

	public boolean isCaseSensitive(int column) throws SQLException {
		throw SqlErrors.notImplemented("isCaseSensitive");
	}

	public boolean isSearchable(int column) throws SQLException {
		throw SqlErrors.notImplemented("isSearchable");
	}

	public boolean isCurrency(int column) throws SQLException {
		throw SqlErrors.notImplemented("isCurrency");
	}

	public boolean isSigned(int column) throws SQLException {
		throw SqlErrors.notImplemented("isSigned");
	}

	public int getColumnDisplaySize(int column) throws SQLException {
		throw SqlErrors.notImplemented("getColumnDisplaySize");
	}

	public String getSchemaName(int column) throws SQLException {
		throw SqlErrors.notImplemented("getSchemaName");
	}

	public String getTableName(int column) throws SQLException {
		throw SqlErrors.notImplemented("getTableName");
	}

	public String getCatalogName(int column) throws SQLException {
		throw SqlErrors.notImplemented("getCatalogName");
	}

	public boolean isReadOnly(int column) throws SQLException {
		throw SqlErrors.notImplemented("isReadOnly");
	}

	public boolean isWritable(int column) throws SQLException {
		throw SqlErrors.notImplemented("isWritable");
	}

	public boolean isDefinitelyWritable(int column) throws SQLException {
		throw SqlErrors.notImplemented("isDefinitelyWritable");
	}

	public String getColumnClassName(int column) throws SQLException {
		throw SqlErrors.notImplemented("getColumnClassName");
	}

	/**
	 * The wrapper methods throw as well, so no caller can learn through them whether this object
	 * wraps another interface.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw SqlErrors.notImplemented("unwrap");
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw SqlErrors.notImplemented("isWrapperFor");
	}
}
