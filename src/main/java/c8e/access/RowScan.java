/*
 * Steps through a list of rows one slot at a time, skipping null slots, which
 * ConglomerateHandle.delete leaves, and rows that fail any qualifier. After next returns true,
 * fetch copies that row's values into the caller's row and fetchLocation records its slot.
 */
package c8e.access;

import c8e.row.RowLocation;
import c8e.scan.ScanQualifier;
import c8e.types.DataValue;
import java.util.List;

/**
 * A scan of a container's rows, returning those that match every qualifier.
 */
public class RowScan {
	private List<DataValue[]> rows;
	private final ScanQualifier[] qualifiers;
	/**
	 * Starts at -1 so the first next() examines slot 0.
	 */
	private int slot = -1;

	public RowScan(List<DataValue[]> rows, ScanQualifier[] qualifiers) {
		this.rows = rows;
		// A null qualifier array becomes empty, so every non-null row matches.
		this.qualifiers = qualifiers == null ? new ScanQualifier[0] : qualifiers;
	}

	public boolean next() {
		while (++slot < rows.size()) {
			DataValue[] row = rows.get(slot);
			if (row != null && matches(row)) {
				return true;
			}
		}
		return false;
	}

	private boolean matches(DataValue[] row) {
		for (ScanQualifier qualifier : qualifiers) {
			if (!qualifier.qualifies(row)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies the current row's values into the given row's columns.
	 */
	public void fetch(DataValue[] row) {
		DataValue[] current = rows.get(slot);
		for (int i = 0; i < row.length; i++) {
			row[i].setValue(current[i].getObject());
		}
	}

	public RowLocation newRowLocationTemplate() {
		return new RowLocation();
	}

	public void fetchLocation(RowLocation location) {
		location.setSlot(slot);
	}

	public void close() {
		rows = null;
	}
}
