package store.conglomdir;

import c8e.bj.Cacheable;
import c8e.conglomerate.Conglomerate;

/**
 * An entry of the directory's cache: a conglomerate under its id.
 */
class CachedConglomerate implements Cacheable {
	private Object conglomId;
	private Conglomerate conglom;

	public Cacheable createIdentity(Object key, Object createParameter) {
		conglomId = key;
		conglom = (Conglomerate) createParameter;
		return this;
	}

	public Object getIdentity() {
		return conglomId;
	}

	Conglomerate getConglom() {
		return conglom;
	}
}
