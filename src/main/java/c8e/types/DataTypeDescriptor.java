package c8e.types;

/**
 * The type of a parameter or a result column.
 */
public class DataTypeDescriptor {
	private final TypeId typeId;

	public DataTypeDescriptor(TypeId typeId) {
		this.typeId = typeId;
	}

	public TypeId getTypeId() {
		return typeId;
	}
}
