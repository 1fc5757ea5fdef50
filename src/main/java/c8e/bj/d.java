/*
 * Creates cache managers whose empty entries come from the given factory.
 */
package c8e.bj;

/**
 * The cache service.
 */
public interface d {
	CacheManager newCacheManager(CacheableFactory factory, String name, int initialSize,
		int maximumSize);
}
