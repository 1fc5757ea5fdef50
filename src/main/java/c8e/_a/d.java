/*
 * Holds a fixed number of column values, mapping 1-based positions onto a 0-based array.
 */
package c8e._a;

import c8e.types.DataValue;

/**
 * A row of column values; positions are 1-based.
 */
public class d {
	private final DataValue[] columns;

	public d(int columnCount) {
		columns = new DataValue[columnCount];
	}

	public void setColumn(int position, DataValue value) {
		// Position 1 is index 0; position 0 throws.
		columns[position - 1] = value;
	}

	public DataValue getColumn(int position) {
		return columns[position - 1];
	}

	public int nColumns() {
		return columns.length;
	}
}
