package c8e.types;

/**
 * One column value; a null value holds null.
 */
public class DataValue {
	private Object value;

	public DataValue() {
	}

	public DataValue(Object value) {
		this.value = value;
	}

	public Object getObject() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
