package c8e.exec;

import c8e.types.ParameterValue;

/**
 * The values of a statement's parameters, kept as given; a parameter not set holds no value.
 */
public class ParameterValueSet {
	private final ParameterValue[] values;
	private final boolean hasOutputParameter;

	public ParameterValueSet(int parameterCount, boolean hasOutputParameter) {
		values = new ParameterValue[parameterCount];
		this.hasOutputParameter = hasOutputParameter;
	}

	public void setParameterValue(int position, Object value) {
		values[position] = new ParameterValue(value);
	}

	public void setParameterNull(int position) {
		setParameterValue(position, null);
	}

	/**
	 * The value of the parameter, or null where none is set.
	 */
	public ParameterValue getParameter(int position) {
		return values[position];
	}

	public int getParameterCount() {
		return values.length;
	}

	public ParameterValueSet getClone() {
		ParameterValueSet clone = new ParameterValueSet(values.length, hasOutputParameter);
		System.arraycopy(values, 0, clone.values, 0, values.length);
		return clone;
	}

	public void clearParameters() {
		java.util.Arrays.fill(values, null);
	}

	/**
	 * Whether a parameter is OUT or INOUT.
	 */
	public boolean hasOutputParameter() {
		return hasOutputParameter;
	}
}
