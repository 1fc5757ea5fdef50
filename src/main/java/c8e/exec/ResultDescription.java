package c8e.exec;

import c8e.types.DataTypeDescriptor;

/**
 * The columns of a statement's result: a name and a type each.
 */
public class ResultDescription {
	private final String[] names;
	private final DataTypeDescriptor[] types;

	public ResultDescription(String[] names, DataTypeDescriptor[] types) {
		this.names = names;
		this.types = types;
	}

	public int getColumnCount() {
		return names.length;
	}

	/**
	 * The name of the column at a 1-based position.
	 */
	public String getColumnName(int column) {
		return names[column - 1];
	}

	public DataTypeDescriptor getColumnType(int column) {
		return types[column - 1];
	}
}
