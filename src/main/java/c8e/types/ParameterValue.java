package c8e.types;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The value of a statement parameter, kept as it was given.
 */
public class ParameterValue extends DataValue implements ScalarValue, WidthAdjustable {
	public ParameterValue(Object value) {
		super(value);
	}

	/**
	 * The value as a DECIMAL of desiredScale digits after the point, truncated; a null stays null.
	 */
	public WidthAdjustable setWidth(int desiredWidth, int desiredScale, boolean errorOnTrunc) {
		return getObject() == null ? this : new ParameterValue(
			new BigDecimal(getObject().toString()).setScale(desiredScale, RoundingMode.DOWN));
	}
}
