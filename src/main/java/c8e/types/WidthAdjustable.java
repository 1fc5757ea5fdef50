package c8e.types;

/**
 * A value whose width and scale can be changed.
 */
public interface WidthAdjustable {
	WidthAdjustable setWidth(int desiredWidth, int desiredScale, boolean errorOnTrunc);
}
