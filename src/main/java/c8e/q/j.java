package c8e.q;

/**
 * A catalog column as its readers see it.
 */
public interface j {
	String getName();

	int getPosition();

	String getTypeName();

	boolean isNullable();

	int getMaximumWidth();
}
