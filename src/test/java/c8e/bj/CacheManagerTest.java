/*
 * Tests a cache manager made with Entry objects, which only record their key, and the arguments 2
 * and 2. The tests check that a full cache makes room only from released entries, and that ageOut
 * drops released entries but keeps held ones.
 */
package c8e.bj;

import static org.junit.Assert.*;

import org.junit.Test;

public class CacheManagerTest {
	static class Entry implements Cacheable {
		Object key;

		public Cacheable createIdentity(Object key, Object createParameter) {
			this.key = key;
			return this;
		}

		public Object getIdentity() {
			return key;
		}
	}

	private final CacheManager cache =
		((d) c8e.module.ModuleLoader.startSystemModule("c8e.bj.d")).newCacheManager(
			cm -> new Entry(), "test", 2, 2);

	@Test
	public void fullCacheMakesRoomOnlyFromEntriesNobodyHolds() {
		Cacheable held = cache.create("held", null);
		cache.release(cache.create("free", null));
		cache.release(cache.create("new", null));
		assertSame(held, cache.findCached("held"));
		assertNull(cache.findCached("free"));
		assertNotNull(cache.findCached("new"));
	}

	@Test
	public void ageOutDropsWhatNobodyHolds() {
		Cacheable held = cache.create("held", null);
		cache.release(cache.create("free", null));
		cache.ageOut();
		assertNull(cache.findCached("free"));
		assertSame(held, cache.findCached("held"));
		// Released twice because create and the findCached above each took a hold; only after both
		// does ageOut drop it.
		cache.release(held);
		cache.release(held);
		cache.ageOut();
		assertNull(cache.findCached("held"));
	}
}
