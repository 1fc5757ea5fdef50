/*
 * Stand-in for this engine's executor, which is not part of this project: it binds the parameter
 * values to an HSQLDB prepared statement and runs it.
 */
package c8e.exec;

import c8e.io.TypedStream;
import c8e.jdbc.JdbcConstants;
import c8e.types.ParameterValue;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Activation {
	private final PreparedStatement ps;
	private final ParameterValueSet parameters;
	private int updateCount = -1;

	Activation(PreparedStatement ps, ParameterValueSet parameters) {
		this.ps = ps;
		this.parameters = parameters;
	}

	public ParameterValueSet getParameterValueSet() {
		return parameters;
	}

	/**
	 * Runs the statement with the parameters that are set; HSQLDB converts each value to its
	 * parameter's type and refuses a parameter that is not set.
	 *
	 * @return the result set, or null where the statement gave an update count
	 */
	public ResultSet execute() throws SQLException {
		ps.clearParameters();
		for (int i = 0; i < parameters.getParameterCount(); i++) {
			ParameterValue parameter = parameters.getParameter(i);
			if (parameter == null) {
				continue;
			}
			Object value = parameter.getObject();
			if (value == null) {
				ps.setNull(i + 1, ps.getParameterMetaData().getParameterType(i + 1));
			} else if (value instanceof TypedStream) {
				ps.setCharacterStream(i + 1, reader((TypedStream) value));
			} else if (value instanceof InputStream) {
				ps.setBinaryStream(i + 1, (InputStream) value);
			} else {
				ps.setObject(i + 1, value);
			}
		}
		if (ps.execute()) {
			return ps.getResultSet();
		}
		updateCount = ps.getUpdateCount();
		return null;
	}

	/**
	 * The characters of a stream: ASCII one byte a character, Unicode two bytes a character, high
	 * byte first.
	 */
	private static Reader reader(TypedStream stream) {
		if (stream.getReader() != null) {
			return stream.getReader();
		}
		return new InputStreamReader(stream.getStream(),
			stream.getType() == JdbcConstants.ASCII_STREAM_TYPE
				? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16BE);
	}

	public int getUpdateCount() {
		return updateCount;
	}

	public void markUnused() throws SQLException {
		close();
	}

	public void close() throws SQLException {
		ps.close();
	}
}
