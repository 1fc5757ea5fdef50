package c8e.access;

import c8e.error.EngineException;
import c8e.scan.ScanQualifier;
import c8e.types.DataValue;

/**
 * What a transaction opens conglomerates through. Nothing is locked here: the lock level and
 * isolation level are taken and not used.
 */
public interface TransactionContext {
	RowScan openScan(long conglomId, boolean hold, int openMode, int lockLevel,
		int isolationLevel, DataValue[] scanColumnList, DataValue[] startKeyValue,
		int startSearchOperator, ScanQualifier[] qualifier, DataValue[] stopKeyValue,
		int stopSearchOperator) throws EngineException;

	ConglomerateHandle openConglomerate(long conglomId, int openMode, int lockLevel,
		int isolationLevel) throws EngineException;
}
