package c8e._a;

import c8e.types.DataValue;

/**
 * Makes the rows that catalog row factories fill.
 */
public class g {
	/**
	 * A row of columnCount columns, each an empty value.
	 */
	public d getValueRow(int columnCount) {
		d row = new d(columnCount);
		for (int i = 1; i <= columnCount; i++) {
			row.setColumn(i, new DataValue());
		}
		return row;
	}
}
