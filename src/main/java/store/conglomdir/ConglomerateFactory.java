package store.conglomdir;

import c8e.access.ConglomerateHandle;
import c8e.access.RowScan;
import c8e.conglomerate.Conglomerate;
import c8e.conglomerate.TransactionView;
import c8e.error.EngineException;
import c8e.heap.HeapConglomerate;
import c8e.scan.ScanQualifier;
import c8e.types.DataValue;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The access layer: holds the heap containers in memory, boots the conglomerate directory and
 * opens conglomerates by the ids it keeps. Opening takes no lock of the factory's, as the
 * directory opens its own rows while it holds its lock.
 */
public class ConglomerateFactory implements TransactionView {
	private final Map<Long, List<DataValue[]>> containers = new ConcurrentHashMap<>();
	private long lastContainerId;
	ConglomerateDirectory directory;

	/**
	 * Creates the directory, or with create false boots the one whose properties p holds.
	 */
	public synchronized void boot(boolean create, Properties p) throws EngineException {
		directory = new ConglomerateDirectory();
		directory.boot(create, p, this);
	}

	/**
	 * A heap conglomerate over a new container; the heap is the only implementation.
	 */
	synchronized Conglomerate createConglomerateConglomerate(String implementation,
			DataValue[] template, Properties properties, int temporaryFlag) {
		long containerId = ++lastContainerId;
		containers.put(containerId, new ArrayList<>());
		HeapConglomerate heap = new HeapConglomerate();
		heap.boot_create(containerId, template);
		return heap;
	}

	private List<DataValue[]> rows(long conglomId) throws EngineException {
		return containers.get(directory.getConglomerate(conglomId, this).getContainerid());
	}

	public RowScan openScan(long conglomId, boolean hold, int openMode,
			int lockLevel, int isolationLevel, DataValue[] scanColumnList,
			DataValue[] startKeyValue, int startSearchOperator, ScanQualifier[] qualifier,
			DataValue[] stopKeyValue, int stopSearchOperator) throws EngineException {
		return new RowScan(rows(conglomId), qualifier);
	}

	public ConglomerateHandle openConglomerate(long conglomId, int openMode,
			int lockLevel, int isolationLevel) throws EngineException {
		return new ConglomerateHandle(rows(conglomId));
	}
}
