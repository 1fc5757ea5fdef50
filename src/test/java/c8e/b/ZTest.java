/*
 * Checks the rows, columns and fixed facts that the catalog object gives for SYSJDBCTYPEINFO. Each
 * test instance gets a fresh catalog from newCatalog. Row values are read through value, which
 * uses 1-based column positions. The last test checks that makeInvalid throws with a fixed message
 * id and SQLState.
 */
package c8e.b;

import static org.junit.Assert.*;

import java.sql.Types;

import org.junit.Test;

public class ZTest {
	private final c8e.i.n dvf = new c8e.i.n();
	private final z catalog = newCatalog();

	private static z newCatalog() {
		try {
			// A field initializer cannot throw a checked exception, so the failure is rethrown as
			// AssertionError and the test fails while it is being constructed.
			return new z(null, new c8e._a.g(), new c8e.i.n());
		} catch (c8e.c_.b e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Positions start at 1, so value(row, 1) is the first column, TYPE_NAME according to
	 * columnListDescribesTheColumnsInOrder.
	 */
	private static Object value(c8e._a.d row, int position) {
		return row.getColumn(position).getObject();
	}

	@Test
	public void bootRowsHoldEachTypesValues() throws Exception {
		// Every boot row must have all 18 columns, with positions 16 and 17 null.
		for (int i = 0; i < z.SYSJDBCTYPEINFO_NUM_BOOT_ROWS; i++) {
			c8e._a.d row = catalog.makeSYSJDBCTYPEINFOrow(false, i, dvf);
			assertEquals(18, row.nColumns());
			assertNull(value(row, 16));
			assertNull(value(row, 17));
		}
		c8e._a.d intRow = catalog.makeSYSJDBCTYPEINFOrow(false, 0, dvf);
		assertEquals("INT", value(intRow, 1));
		// Column 2 holds the java.sql.Types code as a Short, so an Integer 4 would not be equal;
		// the expected value is boxed as Short.
		assertEquals(Short.valueOf((short) Types.INTEGER), value(intRow, 2));
		assertEquals(10, value(intRow, 3));
		assertNull(value(intRow, 4));
		assertEquals(10, value(intRow, 18));

		// Index 8 is the TIMESTAMP row, and positions 4 and 5 are its literal prefix and suffix.
		c8e._a.d timestamp = catalog.makeSYSJDBCTYPEINFOrow(false, 8, dvf);
		assertEquals("TIMESTAMP", value(timestamp, 1));
		assertEquals("TIMESTAMP'", value(timestamp, 4));
		assertEquals("'", value(timestamp, 5));

		c8e._a.d decimal = catalog.makeSYSJDBCTYPEINFOrow(false, 15, dvf);
		assertEquals("DECIMAL", value(decimal, 1));
		assertEquals("precision,scale", value(decimal, 6));
		assertEquals(Boolean.TRUE, value(decimal, 11));
		assertEquals(Short.valueOf(Short.MAX_VALUE), value(decimal, 15));
	}

	@Test
	public void emptyRowIsAllNulls() throws Exception {
		c8e._a.d row = catalog.makeEmptyRow(dvf, null);
		assertEquals(18, row.nColumns());
		for (int i = 1; i <= 18; i++) {
			assertNull(value(row, i));
		}
	}

	@Test
	public void columnListDescribesTheColumnsInOrder() throws Exception {
		c8e.q.j[] columns = catalog.buildColumnList();
		assertEquals(18, columns.length);
		for (int i = 0; i < columns.length; i++) {
			assertEquals(i + 1, columns[i].getPosition());
		}
		assertEquals("TYPE_NAME", columns[0].getName());
		assertFalse(columns[0].isNullable());
		assertEquals("LITERAL_PREFIX", columns[3].getName());
		assertEquals("VARCHAR", columns[3].getTypeName());
		assertTrue(columns[3].isNullable());
		assertEquals(10, columns[3].getMaximumWidth());
		assertEquals("NUM_PREC_RADIX", columns[17].getName());
	}

	@Test
	public void catalogFacts() throws Exception {
		assertEquals("SYSJDBCTYPEINFO", catalog.getCatalogName());
		assertEquals(18, catalog.heapColumnCount());
		assertEquals(0, catalog.getNumIndexes());
		assertNull(catalog.buildEmptyIndexRow(0, null));
		// Both builders must answer null, as the catalog has no indexes and gives no descriptor
		// for its rows.
		assertNull(catalog.buildDescriptor(catalog.makeEmptyRow(dvf, null), null, null, null));
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void rowIndexPastTheTypesIsRefused() throws Exception {
		// Valid indexes run from 0 to SYSJDBCTYPEINFO_NUM_BOOT_ROWS - 1, so the count itself must
		// throw ArrayIndexOutOfBoundsException.
		catalog.makeSYSJDBCTYPEINFOrow(false, z.SYSJDBCTYPEINFO_NUM_BOOT_ROWS, dvf);
	}

	@Test
	public void makeInvalidAlwaysThrows() {
		c8e.q.f_ dd = new c8e.q.f_() { };
		z_ dependable = new z_(dd) { };
		assertSame(dd, dependable.getDataDictionary());
		try {
			dependable.makeInvalid(new c8e._e.d());
			fail();
		} catch (c8e.c_.b e) {
			assertEquals("X0X93.S", e.getMessageId());
			assertEquals("X0X93", e.getSQLState());
		}
	}
}
