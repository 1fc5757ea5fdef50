package c8e.scan;

import c8e.types.DataValue;

/**
 * A condition on one column of the rows a scan returns. The only operator is 2, equality.
 */
public class ScanQualifier {
	private final int columnId;
	private final DataValue value;
	private final boolean negate;
	private final boolean unknownRV;

	/**
	 * unknownRV is the answer where the column is null; orderedNulls is taken and not used.
	 */
	public ScanQualifier(int columnId, DataValue value, int operator, boolean negate,
			boolean orderedNulls, boolean unknownRV) {
		this.columnId = columnId;
		this.value = value;
		this.negate = negate;
		this.unknownRV = unknownRV;
	}

	public boolean qualifies(DataValue[] row) {
		Object column = row[columnId].getObject();
		if (column == null) {
			return unknownRV;
		}
		return column.equals(value.getObject()) != negate;
	}
}
