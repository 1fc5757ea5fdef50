package c8e.bj;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of entries by key. An entry is held from create or findCached until release; when the
 * cache is full, the oldest entries that nobody holds make room.
 */
public class CacheManager {
	private final CacheableFactory factory;
	private final int maximumSize;
	private final Map<Object, Cacheable> entries;
	private final Map<Cacheable, Integer> holds = new IdentityHashMap<>();

	CacheManager(CacheableFactory factory, int initialSize, int maximumSize) {
		this.factory = factory;
		this.maximumSize = maximumSize;
		entries = new LinkedHashMap<>(initialSize);
	}

	/**
	 * A new entry for key, held. Where every entry is held and the cache is full, the entry is
	 * handed out without being kept.
	 */
	public synchronized Cacheable create(Object key, Object createParameter) {
		Cacheable entry = factory.newCacheable(this).createIdentity(key, createParameter);
		entries.remove(key);
		for (Iterator<Cacheable> it = entries.values().iterator();
				entries.size() >= maximumSize && it.hasNext();) {
			if (!holds.containsKey(it.next())) {
				it.remove();
			}
		}
		if (entries.size() < maximumSize) {
			entries.put(key, entry);
		}
		holds.merge(entry, 1, Integer::sum);
		return entry;
	}

	/**
	 * The entry for key, held, or null.
	 */
	public synchronized Cacheable findCached(Object key) {
		Cacheable entry = entries.get(key);
		if (entry != null) {
			holds.merge(entry, 1, Integer::sum);
		}
		return entry;
	}

	public synchronized void release(Cacheable entry) {
		holds.computeIfPresent(entry, (e, n) -> n == 1 ? null : n - 1);
	}

	public synchronized void remove(Cacheable entry) {
		entries.remove(entry.getIdentity(), entry);
		holds.remove(entry);
	}

	/**
	 * Drops the entries that nobody holds.
	 */
	public synchronized void ageOut() {
		entries.values().removeIf(entry -> !holds.containsKey(entry));
	}
}
