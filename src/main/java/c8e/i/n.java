package c8e.i;

import c8e.types.DataValue;

/**
 * Makes column values; a null stays a null value.
 */
public class n {
	public DataValue getVarcharDataValue(String value) {
		return new DataValue(value);
	}

	public DataValue getDataValue(Object value) {
		return new DataValue(value);
	}
}
