package c8e.bj;

/**
 * Makes the empty entries of a cache.
 */
public interface CacheableFactory {
	Cacheable newCacheable(CacheManager cm);
}
