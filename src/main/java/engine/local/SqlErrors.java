/*
 * Builds the SQLExceptions that the JDBC layer throws, with one static factory per error. Each
 * factory fixes the message text and the SQLState, so callers and tests can tell errors apart by
 * getSQLState alone. The XJ states belong to this layer; 07006, 07009 and 0A000 are standard
 * SQLSTATE values. Only ioError keeps a cause. typeName serves invalidConversion, so that message
 * names the target type.
 */
package engine.local;

import java.io.IOException;
import java.sql.JDBCType;
import java.sql.SQLException;

/**
 * The SQLExceptions of the JDBC layer, each with its own SQLState.
 */
public class SqlErrors {
	/**
	 * Joins the state and the three arguments with ", " through string concatenation, so a null
	 * argument shows as "null"; for example ("22018", 1, null, "x") gives "Error 22018: 1, null,
	 * x".
	 */
	static SQLException newException(String sqlState, Object a, Object b, Object c) {
		return new SQLException("Error " + sqlState + ": " + a + ", " + b + ", " + c, sqlState);
	}

	/**
	 * The name of a java.sql.Types code, or the code itself where it has none.
	 */
	static String typeName(int jdbcType) {
		// JDBCType.valueOf throws IllegalArgumentException for a code outside the enum, so an
		// unknown code such as 12345 falls back to its digits, while 12 (Types.VARCHAR) gives
		// "VARCHAR".
		try {
			return JDBCType.valueOf(jdbcType).getName();
		} catch (IllegalArgumentException e) {
			return Integer.toString(jdbcType);
		}
	}

	static SQLException noOutputParameters() {
		return new SQLException("Output parameters are not allowed in a PreparedStatement", "XJ001");
	}

	static SQLException methodNotAllowed(String name) {
		return new SQLException(name + " is not allowed on a PreparedStatement", "XJ002");
	}

	static SQLException prematureEndOfStream(int length) {
		return new SQLException("The stream ended before its length of " + length, "XJ003");
	}

	static SQLException ioError(IOException e) {
		// Keeps the IOException as the cause and also puts its toString in the message.
		return new SQLException("Error reading the stream: " + e, "XJ004", e);
	}

	static SQLException oddUnicodeLength(int length) {
		// The test binds UTF-16BE bytes here, two per character, so an odd length such as 5 cannot
		// cover whole characters.
		return new SQLException("A Unicode stream length must be even: " + length, "XJ005");
	}

	static SQLException notImplemented(String name) {
		return new SQLException(name + " is not implemented", "0A000");
	}

	static SQLException outputParamsNotAllowed() {
		return new SQLException("Output parameters are not allowed in a batch", "XJ006");
	}

	static SQLException resultSetReturnNotAllowed() {
		return new SQLException("The statement returned a result set where only a count is allowed",
			"XJ007");
	}

	static SQLException noResultSet() {
		return new SQLException("The statement returned no result set", "XJ008");
	}

	static SQLException invalidConversion(int jdbcType) {
		return new SQLException("No conversion of the value to " + typeName(jdbcType), "07006");
	}

	static SQLException noParameterTypes() {
		return new SQLException("The statement has no parameter types", "XJ009");
	}

	static SQLException parameterIndexOutOfRange(int index, int count) {
		// JDBC numbers parameters from 1, so with count 2 both index 0 and index 3 land here.
		return new SQLException("Parameter " + index + " is not between 1 and " + count, "07009");
	}

	static SQLException invalidScale(int scale) {
		return new SQLException("Invalid scale " + scale, "XJ010");
	}

	static SQLException statementClosed() {
		return new SQLException("The statement is closed", "XJ011");
	}
}
