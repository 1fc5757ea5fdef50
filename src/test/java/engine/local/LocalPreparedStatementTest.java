/*
 * Exercises LocalPreparedStatement against a real LocalConnection. It covers preparing, running,
 * binding each parameter type, streams, setObject conversions, batches, metadata and closing. Each
 * test instance opens its own database, named from a shared counter, so no test sees another's
 * tables. The helpers run SQL through fresh prepared statements: update returns counts, column and
 * single return query results, and assertState expects a given SQLState. Most failures are checked
 * by SQLState alone, which ties these tests to the states that SqlErrors assigns.
 */
package engine.local;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.BatchUpdateException;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class LocalPreparedStatementTest {
	/**
	 * Static, so the count carries over between test instances; JUnit makes one instance per test
	 * method, and the databases become test1, test2 and so on.
	 */
	private static final AtomicInteger databases = new AtomicInteger();
	private final LocalConnection conn = newConnection();

	private static LocalConnection newConnection() {
		try {
			return new LocalConnection("test" + databases.incrementAndGet());
		} catch (SQLException e) {
			throw new AssertionError(e);
		}
	}

	private int update(String sql) throws SQLException {
		return conn.prepareStatement(sql).executeUpdate();
	}

	/** The first column of every row of a query. */
	private List<Object> column(String sql) throws SQLException {
		List<Object> values = new ArrayList<>();
		ResultSet rs = conn.prepareStatement(sql).executeQuery();
		while (rs.next()) {
			// getObject gives the engine's Java value, so an INT column compares equal to a list
			// of Integers.
			values.add(rs.getObject(1));
		}
		return values;
	}

	private Object single(String sql) throws SQLException {
		List<Object> values = column(sql);
		// Fails unless the query gives exactly one row.
		assertEquals(1, values.size());
		return values.get(0);
	}

	private static void assertState(String state, Action action) throws Exception {
		// fail throws AssertionError, not SQLException, so it escapes the catch; any other
		// exception also propagates and fails the test.
		try {
			action.run();
			fail("expected SQLState " + state);
		} catch (SQLException e) {
			assertEquals(state, e.getSQLState());
		}
	}

	interface Action {
		void run() throws Exception;
	}

	@Test
	public void prepareGivesParameterTypesAndRefusesBadSql() throws Exception {
		update("CREATE TABLE t (id INT, name VARCHAR(20))");
		LocalPreparedStatement ps = conn.prepareStatement("INSERT INTO t VALUES (?, ?)");
		// The parameter types are known as soon as the statement is prepared, from the table's
		// column types.
		assertEquals(2, ps.numberOfParameters);
		assertEquals(Types.INTEGER, ps.getParameterJDBCType(1));
		assertEquals(Types.VARCHAR, ps.getParameterJDBCType(2));
		try {
			conn.prepareStatement("SELEKT nothing");
			fail();
		} catch (SQLException expected) {
		}
		update("CREATE PROCEDURE p(OUT x INT) BEGIN ATOMIC SET x = 1; END");
		// An OUT parameter is refused when the CALL is prepared, with XJ001, not when it runs.
		assertState("XJ001", () -> conn.prepareStatement("CALL p(?)"));
	}

	@Test
	public void executeGivesCountsRowsAndRefusesTheWrongKind() throws Exception {
		assertEquals(0, update("CREATE TABLE t (id INT)"));
		LocalPreparedStatement insert = conn.prepareStatement("INSERT INTO t VALUES (?)");
		insert.setInt(1, 7);
		assertEquals(1, insert.executeUpdate());
		insert.setInt(1, 8);
		// execute returns false for a statement that gives a count, and the count is left to
		// getUpdateCount.
		assertFalse(insert.execute());
		assertEquals(1, insert.getUpdateCount());
		LocalPreparedStatement select = conn.prepareStatement("SELECT id FROM t ORDER BY id");
		assertTrue(select.execute());
		assertTrue(select.getResultSet().next());
		assertEquals(List.of(7, 8), column("SELECT id FROM t ORDER BY id"));
		insert.setInt(1, 9);
		// Each run method refuses the wrong kind of statement: executeQuery on an INSERT gives
		// XJ008, executeUpdate on a SELECT gives XJ007, and execute(String) on a prepared
		// statement gives XJ002.
		assertState("XJ008", insert::executeQuery);
		assertState("XJ007", select::executeUpdate);
		assertState("XJ002", () -> select.execute("SELECT 1 FROM t"));
	}

	@Test
	public void typedParametersAreStored() throws Exception {
		update("CREATE TABLE t (bo BOOLEAN, ti TINYINT, sm SMALLINT, i INT, bi BIGINT, re REAL,"
			+ " db DOUBLE, de DECIMAL(10,3), v VARCHAR(20), vb VARBINARY(10), d DATE, tm TIME,"
			+ " ts TIMESTAMP)");
		LocalPreparedStatement ps = conn.prepareStatement(
			"INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		Date date = Date.valueOf("2024-02-29");
		Time time = Time.valueOf("12:34:56");
		// The fractional second checks that TIMESTAMP keeps more than whole seconds.
		Timestamp timestamp = Timestamp.valueOf("2024-02-29 12:34:56.5");
		ps.setBoolean(1, true);
		ps.setByte(2, (byte) 2);
		ps.setShort(3, (short) 3);
		ps.setInt(4, 4);
		ps.setLong(5, 5L);
		ps.setFloat(6, 6.5f);
		ps.setDouble(7, 7.25);
		ps.setBigDecimal(8, new BigDecimal("8.125"));
		ps.setString(9, "nine");
		ps.setBytes(10, new byte[] {1, 2});
		ps.setDate(11, date);
		ps.setTime(12, time);
		ps.setTimestamp(13, timestamp);
		assertEquals(1, ps.executeUpdate());
		ResultSet rs = conn.prepareStatement("SELECT * FROM t").executeQuery();
		assertTrue(rs.next());
		assertTrue(rs.getBoolean(1));
		assertEquals(2, rs.getByte(2));
		assertEquals(3, rs.getShort(3));
		assertEquals(4, rs.getInt(4));
		assertEquals(5L, rs.getLong(5));
		// REAL is read back with getDouble, and 6.5 is exact in float, so a delta of 0 holds.
		assertEquals(6.5, rs.getDouble(6), 0);
		assertEquals(7.25, rs.getDouble(7), 0);
		assertEquals(new BigDecimal("8.125"), rs.getBigDecimal(8));
		assertEquals("nine", rs.getString(9));
		assertArrayEquals(new byte[] {1, 2}, rs.getBytes(10));
		assertEquals(date, rs.getDate(11));
		assertEquals(time, rs.getTime(12));
		assertEquals(timestamp, rs.getTimestamp(13));
	}

	@Test
	public void setNullChecksTheParameterType() throws Exception {
		update("CREATE TABLE t (i INT, v VARCHAR(20))");
		LocalPreparedStatement ps = conn.prepareStatement("INSERT INTO t VALUES (?, ?)");
		// A null may be bound as the parameter's own type or as Types.NULL, but a different type
		// such as VARCHAR for the INT parameter fails with 37000.
		ps.setNull(1, Types.INTEGER);
		ps.setNull(2, Types.NULL);
		ps.executeUpdate();
		assertNull(single("SELECT i FROM t"));
		assertNull(single("SELECT v FROM t"));
		assertState("37000", () -> ps.setNull(1, Types.VARCHAR));
		// Indexes are checked against 1 to the parameter count, here 2, so 0 and 3 both give
		// 07009, for setObject as well.
		assertState("07009", () -> ps.setInt(0, 1));
		assertState("07009", () -> ps.setString(3, "x"));
		assertState("07009", () -> ps.setObject(3, "x"));
		// The depth is read after the failed calls, so any call that left its context pushed shows
		// up as a nonzero count.
		assertEquals("a failed call leaves no context pushed",
			0, conn.getLanguageConnection().getStatementDepth());
	}

	@Test
	public void valueTheColumnCannotTakeFailsWhenTheStatementRuns() throws Exception {
		update("CREATE TABLE t (i INT)");
		LocalPreparedStatement ps = conn.prepareStatement("INSERT INTO t VALUES (?)");
		// The string binds without complaint; the conversion to INT is checked only when the
		// statement runs, and fails with 22018.
		ps.setString(1, "abc");
		try {
			ps.executeUpdate();
			fail();
		} catch (SQLException e) {
			assertEquals("22018", e.getSQLState());
		}
	}

	private static InputStream bytes(String s, java.nio.charset.Charset charset) {
		return new ByteArrayInputStream(s.getBytes(charset));
	}

	@Test
	public void streamsAreStoredInCharacterAndBinaryColumns() throws Exception {
		update("CREATE TABLE t (n INT, v VARCHAR(20), c CLOB, b VARBINARY(10), bl BLOB)");
		LocalPreparedStatement ps = conn.prepareStatement("INSERT INTO t VALUES (?, ?, ?, ?, ?)");
		ps.setInt(1, 1);
		// The given length is the number of bytes read: "ascii" is 5 bytes in ISO-8859-1.
		ps.setAsciiStream(2, bytes("ascii", StandardCharsets.ISO_8859_1), 5);
		ps.setAsciiStream(3, bytes("clob ascii", StandardCharsets.ISO_8859_1), 10);
		ps.setBinaryStream(4, new ByteArrayInputStream(new byte[] {1, 2, 3}), 3);
		// Only the first 2 of the 3 bytes are read, so the BLOB holds {4, 5}, as checked below.
		ps.setBinaryStream(5, new ByteArrayInputStream(new byte[] {4, 5, 6}), 2);
		ps.executeUpdate();
		ps.setInt(1, 2);
		// UTF-16BE takes 2 bytes per character here, so the 3 characters need length 6.
		ps.setUnicodeStream(2, bytes("\u00e9t\u00e9", StandardCharsets.UTF_16BE), 6);
		// A length of 6 characters takes "reader" out of "reader clob", which is what row 2's CLOB
		// holds.
		ps.setCharacterStream(3, new StringReader("reader clob"), 6);
		// A null stream stores NULL, and its length is 0.
		ps.setBinaryStream(4, null, 0);
		ps.setBinaryStream(5, null, 0);
		ps.executeUpdate();
		ps.setInt(1, 3);
		ps.setCharacterStream(2, new StringReader("reader"), 6);
		// With null and length -1, this four-argument form reads all the UTF-16BE bytes, so row
		// 3's CLOB holds "unicode".
		ps.setCharacterStream(3, bytes("unicode", StandardCharsets.UTF_16BE), null, -1);
		ps.setNull(4, Types.VARBINARY);
		ps.setNull(5, Types.NULL);
		ps.executeUpdate();
		ps.setInt(1, 4);
		ps.setAsciiStream(2, null, 0);
		ps.setCharacterStream(3, (java.io.Reader) null, 0);
		ps.executeUpdate();
		assertEquals(Arrays.asList("ascii", "\u00e9t\u00e9", "reader", null), column("SELECT v FROM t ORDER BY n"));
		assertNull(single("SELECT c FROM t WHERE n = 4"));
		ResultSet rs = conn.prepareStatement("SELECT c, b, bl FROM t ORDER BY n").executeQuery();
		assertTrue(rs.next());
		assertEquals("clob ascii", rs.getString(1));
		assertArrayEquals(new byte[] {1, 2, 3}, rs.getBytes(2));
		assertArrayEquals(new byte[] {4, 5}, rs.getBytes(3));
		assertTrue(rs.next());
		assertEquals("reader", rs.getString(1));
		assertNull(rs.getBytes(2));
		assertNull(rs.getBytes(3));
		assertTrue(rs.next());
		assertEquals("unicode", rs.getString(1));
	}

	@Test
	public void shortStreamsAndOddUnicodeLengthsAreRefused() throws Exception {
		update("CREATE TABLE t (v VARCHAR(20), b VARBINARY(10))");
		LocalPreparedStatement ps = conn.prepareStatement("INSERT INTO t VALUES (?, ?)");
		// Each stream holds less than its stated length, for example 2 bytes against 5, so each
		// fails with XJ003; the odd Unicode length of 5 gives XJ005 instead.
		assertState("XJ003", () -> ps.setAsciiStream(1, bytes("ab", StandardCharsets.ISO_8859_1), 5));
		assertState("XJ003", () -> ps.setBinaryStream(2, new ByteArrayInputStream(new byte[1]), 4));
		assertState("XJ003", () -> ps.setCharacterStream(1, new StringReader("ab"), 5));
		assertState("XJ005", () -> ps.setUnicodeStream(1, bytes("abc", StandardCharsets.UTF_16BE), 5));
	}

	@Test
	public void setObjectConvertsWhatTheChecksAllow() throws Exception {
		update("CREATE TABLE t (n INT, de DECIMAL(10,3), v VARCHAR(20))");
		LocalPreparedStatement ps = conn.prepareStatement("INSERT INTO t VALUES (?, ?, ?)");
		ps.setObject(1, 1);
		// Scale 2 turns 12.345 into 12.34; compareTo is used below because it ignores differences
		// in scale such as a trailing zero.
		ps.setObject(2, new BigDecimal("12.345"), Types.DECIMAL, 2);
		ps.setObject(3, 42, Types.OTHER);
		ps.executeUpdate();
		// The string "2" converts to INTEGER, and the Date converts to VARCHAR as "2024-01-02",
		// like the 42 bound as OTHER above.
		ps.setObject(1, "2", Types.INTEGER);
		ps.setObject(2, null, Types.DECIMAL, 2);
		ps.setObject(3, Date.valueOf("2024-01-02"), Types.VARCHAR);
		ps.executeUpdate();
		assertEquals(0, new BigDecimal("12.34").compareTo((BigDecimal) single("SELECT de FROM t WHERE n = 1")));
		assertEquals(List.of("42", "2024-01-02"), column("SELECT v FROM t ORDER BY n"));
		assertNull(single("SELECT de FROM t WHERE n = 2"));
		// Conversions with no rule fail when set, with 07006 (Integer to DATE, byte array to
		// VARCHAR); a negative scale gives XJ010.
		assertState("07006", () -> ps.setObject(1, 5, Types.DATE));
		assertState("07006", () -> ps.setObject(3, new byte[1], Types.VARCHAR));
		assertState("XJ010", () -> ps.setObject(2, BigDecimal.ONE, Types.DECIMAL, -1));
	}

	@Test
	public void batchRunsEachParameterSet() throws Exception {
		update("CREATE TABLE t (id INT PRIMARY KEY)");
		LocalPreparedStatement ps = conn.prepareStatement("INSERT INTO t VALUES (?)");
		for (int id = 1; id <= 3; id++) {
			ps.setInt(1, id);
			ps.addBatch();
		}
		// Each INSERT adds one row, so every count is 1.
		assertArrayEquals(new int[] {1, 1, 1}, ps.executeBatch());
		assertEquals(List.of(1, 2, 3), column("SELECT id FROM t ORDER BY id"));
		ps.setInt(1, 9);
		ps.addBatch();
		// clearBatch drops the queued set, so the next executeBatch runs nothing and returns an
		// empty array.
		ps.clearBatch();
		assertEquals(0, ps.executeBatch().length);
	}

	@Test
	public void failedBatchReportsTheCountsOfTheSetsThatRan() throws Exception {
		update("CREATE TABLE t (id INT PRIMARY KEY)");
		LocalPreparedStatement ps = conn.prepareStatement("INSERT INTO t VALUES (?)");
		// The second 4 breaks the primary key at the third set, so the exception carries the
		// counts of the two sets before it and chains the engine's error as its next exception.
		for (int id : new int[] {4, 5, 4, 6}) {
			ps.setInt(1, id);
			ps.addBatch();
		}
		try {
			ps.executeBatch();
			fail();
		} catch (BatchUpdateException e) {
			assertArrayEquals(new int[] {1, 1}, e.getUpdateCounts());
			assertNotNull(e.getNextException());
		}
		// A failed batch still leaves nothing queued afterwards.
		assertEquals(0, ps.executeBatch().length);
	}

	@Test(timeout = 10000)
	public void failedBatchKeepsTheChainOfTheEngineError() throws Exception {
		update("CREATE TABLE t (id INT)");
		SQLException first = new SQLException("first");
		SQLException second = new SQLException("second");
		first.setNextException(second);
		// The override has no modifier, so the overridden execute(boolean, boolean) is
		// package-private; here every run throws first, which already has second chained, and the
		// asserts require second to remain the last link.
		LocalPreparedStatement ps = new LocalPreparedStatement(conn, "INSERT INTO t VALUES (?)",
				false, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY) {
			boolean execute(boolean acceptResults, boolean acceptCount) throws SQLException {
				throw first;
			}
		};
		ps.setInt(1, 1);
		ps.addBatch();
		try {
			ps.executeBatch();
			fail();
		} catch (BatchUpdateException e) {
			assertSame(first, e.getNextException());
			assertSame(second, first.getNextException());
			assertNull(second.getNextException());
		}
	}

	@Test
	public void clearedParametersMustBeSetAgain() throws Exception {
		update("CREATE TABLE t (id INT)");
		LocalPreparedStatement ps = conn.prepareStatement("INSERT INTO t VALUES (?)");
		ps.setInt(1, 1);
		// clearParameters unsets the value, so running without setting it again fails and inserts
		// nothing.
		ps.clearParameters();
		try {
			ps.executeUpdate();
			fail();
		} catch (SQLException expected) {
		}
		assertTrue(column("SELECT id FROM t").isEmpty());
	}

	@Test
	public void metaDataDescribesTheResult() throws Exception {
		update("CREATE TABLE t (id INT, name VARCHAR(20), ok BOOLEAN)");
		ResultSetMetaData md = conn.prepareStatement("SELECT id, name, ok FROM t").getMetaData();
		assertEquals(3, md.getColumnCount());
		assertEquals("NAME", md.getColumnName(2));
		assertEquals(Types.INTEGER, md.getColumnType(1));
		// BOOLEAN is reported as Types.BIT.
		assertEquals(Types.BIT, md.getColumnType(3));
		// A statement that gives no result set still has metadata, with zero columns rather than
		// null.
		assertEquals(0, conn.prepareStatement("INSERT INTO t VALUES (?, ?, ?)").getMetaData().getColumnCount());
	}

	@Test
	public void closedStatementRefusesCalls() throws Exception {
		update("CREATE TABLE t (id INT)");
		LocalPreparedStatement ps = conn.prepareStatement("INSERT INTO t VALUES (?)");
		ps.close();
		// A second close must not throw.
		ps.close();
		assertTrue(ps.isClosed());
		assertState("XJ011", () -> ps.setInt(1, 1));
		assertState("XJ011", ps::executeUpdate);
		assertState("XJ011", ps::getMetaData);
	}
}
