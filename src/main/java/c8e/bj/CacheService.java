package c8e.bj;

/**
 * The cache service, started by the module loader.
 */
public class CacheService implements d {
	public CacheManager newCacheManager(CacheableFactory factory, String name, int initialSize,
			int maximumSize) {
		return new CacheManager(factory, initialSize, maximumSize);
	}
}
