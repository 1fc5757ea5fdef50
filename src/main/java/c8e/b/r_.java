/*
 * Holds what every catalog row factory shares: the row factory given at construction, which
 * getRowFactory returns, and the index layout a subclass records through initInfo. Each subclass
 * supplies its own catalog's empty rows, descriptors, column list, column count, name and index
 * rows.
 */
package c8e.b;

import COM.cloudscape.system.UUIDFactory;

/**
 * Base of the catalog row factories: each builds the rows and describes the columns of one system
 * table.
 */
public abstract class r_ {
	private final c8e._a.g rowFactory;
	private int[] indexColumnPositions;
	private boolean[] indexUniqueness;
	private String[] uuids;

	public r_(UUIDFactory uuidf, c8e._a.g rf, c8e.i.n dvf) {
		rowFactory = rf;
	}

	/**
	 * The three arrays are stored as given, not copied, so later changes by the caller show
	 * through.
	 */
	protected void initInfo(int[] indexColumnPositions, boolean[] indexUniqueness, String[] uuids) {
		this.indexColumnPositions = indexColumnPositions;
		this.indexUniqueness = indexUniqueness;
		this.uuids = uuids;
	}

	public c8e._a.g getRowFactory() {
		return rowFactory;
	}

	public abstract c8e._a.d makeEmptyRow(c8e.i.n dvf, c8e.q.f_ dd) throws c8e.c_.b;

	public abstract c8e.q.u buildDescriptor(c8e._a.d row, c8e.i.c td,
			c8e.q.u parentTupleDescriptor, c8e.q.f_ dd) throws c8e.c_.b;

	public abstract c8e.q.j[] buildColumnList() throws c8e.c_.b;

	public abstract int heapColumnCount();

	public abstract String getCatalogName();

	public abstract int getNumIndexes();

	public abstract c8e._a.w buildEmptyIndexRow(int indexNumber, c8e._k.b rowLocation)
			throws c8e.c_.b;
}
