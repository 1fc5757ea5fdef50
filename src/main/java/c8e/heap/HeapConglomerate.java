package c8e.heap;

import c8e.conglomerate.Conglomerate;
import c8e.types.DataValue;

/**
 * A conglomerate whose rows are kept unordered in its container.
 */
public class HeapConglomerate implements Conglomerate {
	private long containerId;

	public HeapConglomerate() {
	}

	/**
	 * Sets the heap over its container; the template row gives the heap's columns.
	 */
	public void boot_create(long containerId, DataValue[] template) {
		this.containerId = containerId;
	}

	public long boot_hack_getcontainerid() {
		return containerId;
	}

	public long getContainerid() {
		return containerId;
	}
}
