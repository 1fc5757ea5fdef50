package c8e.access;

import c8e.row.RowLocation;
import c8e.types.DataValue;
import java.util.List;

/**
 * An open conglomerate, for changing its rows. A deleted row leaves its slot empty, so the
 * locations of the others stay valid.
 */
public class ConglomerateHandle {
	private List<DataValue[]> rows;

	public ConglomerateHandle(List<DataValue[]> rows) {
		this.rows = rows;
	}

	public void insert(DataValue[] row) {
		rows.add(row.clone());
	}

	public void delete(RowLocation location) {
		rows.set(location.getSlot(), null);
	}

	public void close() {
		rows = null;
	}
}
