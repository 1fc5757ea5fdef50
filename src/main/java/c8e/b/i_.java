package c8e.b;

/**
 * A column of a system catalog.
 */
public class i_ implements c8e.q.j {
	/**
	 * The width of a name column.
	 */
	private static final int NAME_WIDTH = 128;

	private final String name;
	private final int position;
	private final String typeName;
	private final boolean nullable;
	private final int maxLength;

	/**
	 * A VARCHAR column that holds a name.
	 */
	public i_(String name, int position, boolean nullable) {
		this(name, position, 0, 0, nullable, "VARCHAR", true, NAME_WIDTH);
	}

	public i_(String name, int position, int precision, int scale, boolean nullable,
			String typeName, boolean builtInType, int maxLength) {
		this.name = name;
		this.position = position;
		this.typeName = typeName;
		this.nullable = nullable;
		this.maxLength = maxLength;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean isNullable() {
		return nullable;
	}

	public int getMaximumWidth() {
		return maxLength;
	}
}
