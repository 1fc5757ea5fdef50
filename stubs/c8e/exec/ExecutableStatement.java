/*
 * Stand-in for this engine's compiled statement, which is not part of this project: it describes
 * an HSQLDB prepared statement in this engine's types.
 */
package c8e.exec;

import c8e.types.DataTypeDescriptor;
import c8e.types.TypeId;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Reads HSQLDB's parameter and column metadata into this engine's type descriptors, and builds one
 * Activation at construction whose parameter set is flagged when any parameter is not input-only.
 */
public class ExecutableStatement {
	private final PreparedStatement ps;
	private final DataTypeDescriptor[] parameterTypes;
	private final Activation activation;

	public ExecutableStatement(PreparedStatement ps) throws SQLException {
		this.ps = ps;
		ParameterMetaData md = ps.getParameterMetaData();
		parameterTypes = new DataTypeDescriptor[md.getParameterCount()];
		boolean hasOutput = false;
		for (int i = 1; i <= parameterTypes.length; i++) {
			parameterTypes[i - 1] = type(md.getParameterType(i), md.getParameterTypeName(i));
			hasOutput |= md.getParameterMode(i) != ParameterMetaData.parameterModeIn;
		}
		activation = new Activation(ps, new ParameterValueSet(parameterTypes.length, hasOutput));
	}

	/**
	 * The engine's type for a served type: BOOLEAN is BIT, CLOB LONGVARCHAR and BLOB
	 * LONGVARBINARY here.
	 */
	private static DataTypeDescriptor type(int jdbcType, String name) {
		switch (jdbcType) {
			case Types.BOOLEAN: jdbcType = Types.BIT; break;
			case Types.CLOB: jdbcType = Types.LONGVARCHAR; break;
			case Types.BLOB: jdbcType = Types.LONGVARBINARY; break;
		}
		return new DataTypeDescriptor(new TypeId(jdbcType, name));
	}

	public Activation getActivation() {
		return activation;
	}

	public DataTypeDescriptor[] getParameterTypes() {
		return parameterTypes;
	}

	public ResultDescription getResultDescription() throws SQLException {
		ResultSetMetaData md = ps.getMetaData();
		int count = md == null ? 0 : md.getColumnCount();
		String[] names = new String[count];
		DataTypeDescriptor[] types = new DataTypeDescriptor[count];
		for (int i = 1; i <= count; i++) {
			names[i - 1] = md.getColumnLabel(i);
			types[i - 1] = type(md.getColumnType(i), md.getColumnTypeName(i));
		}
		return new ResultDescription(names, types);
	}
}
