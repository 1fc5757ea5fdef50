package store.conglomdir;

import c8e.access.RowScan;
import c8e.conglomerate.Conglomerate;
import c8e.types.DataValue;

/**
 * A row of the conglomerate directory: the conglomerate id, then the conglomerate.
 */
class DirectoryRow {
	private final DataValue[] row;

	DirectoryRow() {
		row = new DataValue[] {new DataValue(), new DataValue()};
	}

	DirectoryRow(long conglomId, Conglomerate conglom) {
		row = new DataValue[] {new DataValue(conglomId), new DataValue(conglom)};
	}

	DataValue[] getRow() {
		return row;
	}

	void init_row_fromdisk(RowScan scan) {
		scan.fetch(row);
	}

	long getConglomid() {
		return (Long) row[0].getObject();
	}

	Conglomerate getConglom() {
		return (Conglomerate) row[1].getObject();
	}

	/**
	 * Whether the scan's current row holds key, read into keyOrdinal.
	 */
	static boolean is_matching_row(long key, DataValue keyOrdinal, RowScan scan) {
		scan.fetch(new DataValue[] {keyOrdinal});
		return (Long) keyOrdinal.getObject() == key;
	}
}
