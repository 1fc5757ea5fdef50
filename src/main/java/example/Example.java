/*
 * Runs three parts end to end and prints what each gives back. It creates a table through a
 * LocalConnection, inserts one row directly and two more as a batch, prints the query's column
 * names from its metadata, then prints the rows with id 2 or more. Next it prints the first two
 * columns of 23 rows from makeSYSJDBCTYPEINFOrow and the catalog's column names. Last it creates a
 * conglomerate directory, prints the properties that boot recorded, boots again from them and
 * scans the directory's rows.
 */
package example;

import c8e.access.RowScan;
import c8e.b.z;
import c8e.conglomerate.Conglomerate;
import c8e.types.DataValue;
import engine.local.LocalConnection;
import engine.local.LocalPreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Properties;
import store.conglomdir.ConglomerateFactory;

/**
 * Uses the three parts as a program would: SQL through a prepared statement, the SYSJDBCTYPEINFO
 * catalog rows, and the conglomerate directory.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		System.out.println("== JDBC");
		LocalConnection conn = new LocalConnection("example");
		conn.prepareStatement("CREATE TABLE fruit (id INT PRIMARY KEY, name VARCHAR(20))")
			.executeUpdate();
		LocalPreparedStatement insert = conn.prepareStatement("INSERT INTO fruit VALUES (?, ?)");
		insert.setInt(1, 1);
		insert.setString(2, "apple");
		insert.executeUpdate();
		insert.setInt(1, 2);
		insert.setString(2, "pear");
		// addBatch queues the current values, so the sets with ids 2 and 3 run only when
		// executeBatch is called.
		insert.addBatch();
		insert.setInt(1, 3);
		insert.setString(2, "plum");
		insert.addBatch();
		insert.executeBatch();
		LocalPreparedStatement query =
			conn.prepareStatement("SELECT id, name FROM fruit WHERE id >= ? ORDER BY id");
		query.setInt(1, 2);
		// Metadata comes from the prepared statement before it runs, so the column names print
		// ahead of any row.
		ResultSetMetaData md = query.getMetaData();
		System.out.println(md.getColumnName(1) + " " + md.getColumnName(2));
		ResultSet rs = query.executeQuery();
		while (rs.next()) {
			System.out.println(rs.getInt(1) + " " + rs.getString(2));
		}
		query.close();
		insert.close();

		System.out.println("== SYSJDBCTYPEINFO");
		c8e.i.n dvf = new c8e.i.n();
		z catalog = new z(null, new c8e._a.g(), dvf);
		// Each index gives one row, and columns 1 and 2 hold the type name and its java.sql.Types
		// code, as the test checks for INT at index 0.
		for (int i = 0; i < 23; i++) {
			c8e._a.d row = catalog.makeSYSJDBCTYPEINFOrow(false, i, dvf);
			System.out.println(row.getColumn(1).getObject() + " " + row.getColumn(2).getObject());
		}
		StringBuilder columns = new StringBuilder();
		for (c8e.q.j column : catalog.buildColumnList()) {
			columns.append(column.getName()).append(' ');
		}
		System.out.println(columns.toString().trim());

		System.out.println("== Conglomerate directory");
		ConglomerateFactory factory = new ConglomerateFactory();
		Properties props = new Properties();
		// A boot with create true writes the directory's container and config ids into props, and
		// the second boot, with create false, reads them to find the same directory.
		factory.boot(true, props);
		System.out.println(props);
		factory.boot(false, props);
		// Conglomerate id 1 is the directory itself, so this scan walks the directory's own rows.
		RowScan scan = factory.openScan(1, false, 0, 6, 1, null, null, 0, null, null, 0);
		DataValue[] row = {new DataValue(), new DataValue()};
		while (scan.next()) {
			// fetch fills the two reused values in place: position 0 gets the id and position 1
			// the conglomerate, as in a directory row.
			scan.fetch(row);
			System.out.println("conglomerate " + row[0].getObject() + " in container "
				+ ((Conglomerate) row[1].getObject()).getContainerid());
		}
		scan.close();
	}
}
