package c8e.bj;

/**
 * An entry of a cache, known by its key.
 */
public interface Cacheable {
	/**
	 * Gives this entry its key and its content, made from the create parameter.
	 */
	Cacheable createIdentity(Object key, Object createParameter);

	Object getIdentity();
}
