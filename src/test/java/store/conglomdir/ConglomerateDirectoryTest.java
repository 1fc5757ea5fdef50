/*
 * Tests ConglomerateDirectory through a ConglomerateFactory subclass that counts openScan calls,
 * so a lookup answered from the cache can be told from one that read the rows. Each test boots a
 * new directory with create true, which stores the directory itself as conglomerate 1 and writes
 * its container and config ids into props. Conglomerates are made straight from the factory with a
 * two-value template, and adding them gives ids in turn from 2. rowsWithId scans conglomerate 1
 * through the factory, so it checks the stored rows apart from the cache.
 */
package store.conglomdir;

import static org.junit.Assert.*;

import c8e.access.RowScan;
import c8e.conglomerate.Conglomerate;
import c8e.error.EngineException;
import c8e.scan.ScanQualifier;
import c8e.types.DataValue;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.junit.Test;

public class ConglomerateDirectoryTest {
	/** Counts the scans, so that a lookup answered from the cache can be told from one that read the rows. */
	static class CountingFactory extends ConglomerateFactory {
		int scans;

		public RowScan openScan(long conglomId, boolean hold, int openMode, int lockLevel,
				int isolationLevel, DataValue[] scanColumnList, DataValue[] startKeyValue,
				int startSearchOperator, ScanQualifier[] qualifier, DataValue[] stopKeyValue,
				int stopSearchOperator) throws EngineException {
			// The count rises before delegating, so every scan counts, including those made by
			// rowsWithId.
			scans++;
			return super.openScan(conglomId, hold, openMode, lockLevel, isolationLevel,
				scanColumnList, startKeyValue, startSearchOperator, qualifier, stopKeyValue,
				stopSearchOperator);
		}
	}

	private final CountingFactory factory = new CountingFactory();
	private final Properties props = new Properties();

	private ConglomerateDirectory boot() throws EngineException {
		factory.boot(true, props);
		return factory.directory;
	}

	private Conglomerate newConglom() {
		// The two empty values of a DirectoryRow serve as the template.
		return factory.createConglomerateConglomerate("heap", new DirectoryRow().getRow(), null, 0);
	}

	/** The directory's rows with the given id, read through the factory. */
	private List<Conglomerate> rowsWithId(long id) throws EngineException {
		List<Conglomerate> found = new ArrayList<>();
		// Conglomerate 1 is the directory, so this reads its rows directly and does not go through
		// the cache.
		RowScan scan = factory.openScan(1, false, 0, 6, 1, null, null, 0, null, null, 0);
		DirectoryRow row = new DirectoryRow();
		while (scan.next()) {
			row.init_row_fromdisk(scan);
			if (row.getConglomid() == id) {
				found.add(row.getConglom());
			}
		}
		scan.close();
		return found;
	}

	private Conglomerate lookup(ConglomerateDirectory dir, long id) throws EngineException {
		return dir.getConglomerate(id, factory);
	}

	@Test
	public void bootCreatesTheDirectoryUnderIdOne() throws Exception {
		ConglomerateDirectory dir = boot();
		Conglomerate root = lookup(dir, 1);
		assertEquals(Long.toString(root.getContainerid()),
			props.getProperty("ConglomerateDirectoryContainerId"));
		assertEquals("16480", props.getProperty("ConglomerateDirectoryConfigId"));
		assertEquals(List.of(root), rowsWithId(1));
		// The first conglomerate added gets id 2, as the directory holds 1.
		assertEquals(2, dir.addNewConglomerate(newConglom(), factory));
	}

	@Test
	public void addedConglomeratesGetIdsInTurnAndAreFound() throws Exception {
		ConglomerateDirectory dir = boot();
		for (long id = 2; id <= 4; id++) {
			Conglomerate conglom = newConglom();
			assertEquals(id, dir.addNewConglomerate(conglom, factory));
			assertEquals(List.of(conglom), rowsWithId(id));
			assertSame(conglom, lookup(dir, id));
		}
	}

	@Test
	public void lookupReadsTheRowsOnAMissAndCachesWhatItFinds() throws Exception {
		ConglomerateDirectory dir = boot();
		Conglomerate conglom = newConglom();
		long id = dir.addNewConglomerate(conglom, factory);
		// addNewConglomerate leaves the new entry in the cache, so the first lookup reads no rows.
		int scans = factory.scans;
		assertSame(conglom, lookup(dir, id));
		assertEquals("a cached id reads no rows", scans, factory.scans);

		// After invalidateCache, the next lookup scans once and the one after it is answered from
		// the cache.
		dir.invalidateCache();
		assertSame(conglom, lookup(dir, id));
		assertEquals(scans + 1, factory.scans);
		assertSame(conglom, lookup(dir, id));
		assertEquals("the row found is cached", scans + 1, factory.scans);

		// An unknown id returns null and is not cached, so each of the two lookups scans, taking
		// the count from scans + 1 to scans + 3.
		assertNull(lookup(dir, 99));
		assertNull(lookup(dir, 99));
		assertEquals("an unknown id is not cached", scans + 3, factory.scans);
	}

	@Test
	public void removedConglomerateIsGoneFromCacheAndRows() throws Exception {
		ConglomerateDirectory dir = boot();
		long id = dir.addNewConglomerate(newConglom(), factory);
		long kept = dir.addNewConglomerate(newConglom(), factory);
		// Removal must reach both the cache and the rows, and the other conglomerate's row must
		// stay.
		dir.removeConglomerate(id, factory);
		assertNull(lookup(dir, id));
		assertTrue(rowsWithId(id).isEmpty());
		assertEquals(1, rowsWithId(kept).size());
	}

	@Test
	public void replacedConglomerateKeepsItsIdInOneRow() throws Exception {
		ConglomerateDirectory dir = boot();
		long id = dir.addNewConglomerate(newConglom(), factory);
		Conglomerate replacement = newConglom();
		// Replacement keeps the id and leaves exactly one row for it.
		dir.replaceConglomerate(id, replacement, factory);
		assertSame(replacement, lookup(dir, id));
		assertEquals(List.of(replacement), rowsWithId(id));
	}

	@Test
	public void searchByContainerId() throws Exception {
		ConglomerateDirectory dir = boot();
		Conglomerate first = newConglom();
		long firstId = dir.addNewConglomerate(first, factory);
		assertEquals(1, dir.searchdir_forcontainerid(lookup(dir, 1).getContainerid(), factory));
		assertEquals(firstId, dir.searchdir_forcontainerid(first.getContainerid(), factory));
		Conglomerate later = newConglom();
		long laterId = dir.addNewConglomerate(later, factory);
		assertEquals(laterId, dir.searchdir_forcontainerid(later.getContainerid(), factory));
		// A container id that no conglomerate uses gives 0, which is never a directory id because
		// ids start at 1.
		assertEquals(0, dir.searchdir_forcontainerid(999, factory));
	}

	@Test
	public void bootingAgainFindsEveryConglomerateAndPreloadsAtMost51() throws Exception {
		ConglomerateDirectory dir = boot();
		List<Conglomerate> congloms = new ArrayList<>();
		// The 60 conglomerates take ids 2 to 61, so the next one added after the reboot must get
		// 62.
		for (int i = 0; i < 60; i++) {
			Conglomerate conglom = newConglom();
			congloms.add(conglom);
			dir.addNewConglomerate(conglom, factory);
		}
		Conglomerate root = lookup(dir, 1);

		// Booting again from props reads the stored rows, and id 1 must then give the very object
		// stored before the reboot.
		factory.boot(false, props);
		ConglomerateDirectory again = factory.directory;
		assertSame("the stored root row replaces the bootstrap one", root, lookup(again, 1));
		int scans = factory.scans;
		// The reboot preloads ids up to 51: id 51, the 50th conglomerate added, costs no scan,
		// while id 52 costs one.
		assertSame(congloms.get(49), lookup(again, 51));
		assertEquals("id 51 was preloaded", scans, factory.scans);
		assertSame(congloms.get(50), lookup(again, 52));
		assertEquals("id 52 was not", scans + 1, factory.scans);
		// Every id still gives the same object, whether it was preloaded or read on a miss.
		for (int i = 0; i < congloms.size(); i++) {
			assertSame(congloms.get(i), lookup(again, i + 2));
		}
		assertEquals(62, again.addNewConglomerate(newConglom(), factory));
	}

	@Test
	public void bootingAnotherFormatIsRefused() throws Exception {
		boot();
		// A config id other than the one boot wrote makes the second boot refuse with
		// EngineException, message id XCY00.S and SQLState XCY00.
		props.put("ConglomerateDirectoryConfigId", "16481");
		try {
			factory.boot(false, props);
			fail();
		} catch (EngineException e) {
			assertEquals("XCY00.S", e.getMessageId());
			assertEquals("XCY00", e.getSQLState());
		}
	}
}
