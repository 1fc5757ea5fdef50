package c8e.types;

/**
 * A type of this engine: its java.sql.Types code and its SQL name.
 */
public class TypeId {
	private final int jdbcTypeId;
	private final String sqlTypeName;

	public TypeId(int jdbcTypeId, String sqlTypeName) {
		this.jdbcTypeId = jdbcTypeId;
		this.sqlTypeName = sqlTypeName;
	}

	public int getJDBCTypeId() {
		return jdbcTypeId;
	}

	public String getSQLTypeName() {
		return sqlTypeName;
	}
}
