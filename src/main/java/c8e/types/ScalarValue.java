package c8e.types;

/**
 * A value that gives back its Java object.
 */
public interface ScalarValue {
	Object getObject();
}
