package store.conglomdir;

import c8e.format.BootableFormat;
import c8e.access.TransactionContext;
import c8e.access.ConglomerateHandle;
import c8e.access.RowScan;
import c8e.bj.CacheableFactory;
import c8e.bj.Cacheable;
import c8e.bj.CacheManager;
import c8e.bj.d;
import c8e.module.ModuleLoader;
import c8e.error.EngineException;
import c8e.types.DataValue;
import c8e.scan.ScanQualifier;
import c8e.conglomerate.Conglomerate;
import c8e.conglomerate.TransactionView;
import c8e.heap.HeapConglomerate;
import c8e.row.RowLocation;

import java.util.Hashtable;
import java.util.Properties;

public class ConglomerateDirectory
implements BootableFormat, CacheableFactory
{

	public static final int FORMAT_NUMBER = 0x4060;
	private static final long NULL_CONGLOM_ID = 0L; 
	private static final long ROOT_CONGLOM_ID = 1L; 
	private CacheManager cacheManager;
	private Hashtable	containerIdCache;
	private long directoryContainerId = -1; 
	private long	nextConglomId;
	private Conglomerate	directoryConglom;
    protected	static	final	int SEARCH_FIND = 1;
    protected	static	final	int SEARCH_DELETE = 2;



	public ConglomerateDirectory()
	{
	}

	/*
	** Methods of BootableFormat
	*/

	public synchronized void boot(boolean create, Properties p, ConglomerateFactory conglomFactory)
	    throws EngineException
	{
		cacheManager = ((d) 
								ModuleLoader.startSystemModule(
										"c8e.bj.d")).
			newCacheManager(
			    this, "ConglomerateDirectoryCache", 200, 300);

		// The cache manager must already exist here, because both createDirectory and
		// loadDirectory add cache entries.
		if (create)
		{
			createDirectory(p, conglomFactory);
		}
		else
		{
			loadDirectory(p, conglomFactory);
		}
	}

	/*
	** Methods of CacheableFactory
	*/
	public Cacheable newCacheable(
			CacheManager cm)
	{
		return new CachedConglomerate();
	}

	/*
	** Conglomerate lookup and maintenance
	*/

	synchronized Conglomerate getConglomerate(long conglomerateId, TransactionView dbCtx)
		 throws EngineException
	{ 
		Conglomerate	conglom = null;
		Long idBox	= new Long(conglomerateId);

        // The root id never goes through the cache; it is always answered from directoryConglom,
        // which must be set before any scan, since every directory scan opens ROOT_CONGLOM_ID.
        if (conglomerateId != ROOT_CONGLOM_ID)
        {
			CachedConglomerate value = (CachedConglomerate) 
										cacheManager.findCached(idBox);

			if (value != null)
			{
				conglom = value.getConglom();

				// The entry is released straight after reading; the returned Conglomerate stays
				// usable without keeping the entry pinned.
				cacheManager.release(value);
			}

		}
		else
		{
			conglom = directoryConglom;
		}

		// A miss reads the directory row and caches it. A null result is not cached, so an unknown
		// id scans the directory again on every call.
		if (conglom == null)
		{
			conglom = findOrDeleteConglom(conglomerateId, dbCtx, SEARCH_FIND);

			if (conglom != null)
			{
				CachedConglomerate value = (CachedConglomerate) 
										cacheManager.create(
											idBox, conglom);

				cacheManager.release(value);
			}
		}

		return conglom;
	}

	synchronized void removeConglomerate(long conglomerateId, TransactionContext dbCtx)
					throws EngineException
	{
        // make sure the id counter is initialized
        if (nextConglomId == 0)
            initNextConglomId(dbCtx);

		CachedConglomerate	value = null;

		// The cache entry is dropped before the row is deleted, so a later lookup cannot return
		// the removed conglomerate from the cache.
		value = (CachedConglomerate) cacheManager.findCached(new Long(conglomerateId));

		if (value != null)
		{
			cacheManager.remove(value);
		}

		findOrDeleteConglom(conglomerateId, dbCtx, SEARCH_DELETE);
	}


	synchronized void replaceConglomerate(
						long conglomerateId, Conglomerate conglom, TransactionContext dbCtx)
					throws EngineException
	{
		// Replacement keeps the same conglomerate id: the old row and cache entry go first, then
		// the new ones are added under that id.
		removeConglomerate(conglomerateId, dbCtx);

		addDirectoryEntry(conglom, dbCtx, conglomerateId);
	}


	long allocate_nextid(TransactionContext dbCtx)
			throws EngineException
	{
        // A value of 0 means not yet initialized. createDirectory sets it to 2, but after
        // loadDirectory it stays 0, so the first allocation scans the whole directory.
        if (nextConglomId == 0)
            initNextConglomId(dbCtx);

		// Returns the current id, then advances it. This method takes no lock of its own, so
		// callers must hold the directory lock.
		return nextConglomId++;
	}


	synchronized long addNewConglomerate(Conglomerate conglomerate, TransactionContext context)
		 throws EngineException
	{
		long	newid = allocate_nextid(context);

		addDirectoryEntry(conglomerate, context, newid);

		return newid;
	}


	synchronized void checkpoint(TransactionContext	xactCtx)
		 throws EngineException
	{
	}


	/**
	** Ages out entries of the conglomerate cache.
	*/
	protected synchronized void invalidateCache()
		 throws EngineException
	{
		cacheManager.ageOut();
	}



	/**
	** Initialize the nextConglomId value to one past the highest
    ** conglomerate id found in the directory.
	*/
    private void initNextConglomId(TransactionContext dbCtx)
        throws EngineException
    {
		// get all the containerid's from the disk
		RowScan scan = openDirectoryScan(dbCtx, -1);

		DirectoryRow dirRow = new DirectoryRow();

		while (scan.next())
		{
			dirRow.init_row_fromdisk(scan);

			long conglomId = dirRow.getConglomid();

            // Only raises the value, so this relies on nextConglomId still being 0 on entry. For
            // stored ids 1, 5 and 3 the maximum is 5 and the next id handed out is 6; an empty
            // scan leaves it at 0, giving 1.
            if (conglomId > nextConglomId)
                nextConglomId = conglomId;
        }

        nextConglomId++;

        scan.close();
    }

	/**
	** Create the Conglomerate Directory Conglomerate, and add a directory
	** entry for the directory conglomerate.
	*/
	private void createDirectory(Properties p, ConglomerateFactory conglomFactory)
	   throws EngineException
	{
		/*
		** The first conglom info is for the Conglomerate Directory, which
		** is a heap conglomerate.
		*/

		Conglomerate dirConglom = conglomFactory.createConglomerateConglomerate(
			"heap", 
			(new DirectoryRow(NULL_CONGLOM_ID, new HeapConglomerate())).getRow(), 
			null,
			0);

		directoryConglom = dirConglom;


		/*
		** Add the directory entry for this conglomerate.
		*/
		addRootEntry(dirConglom, conglomFactory);

		// The container id is read only after the root entry has been added.
		directoryContainerId =  ((HeapConglomerate) dirConglom).boot_hack_getcontainerid();

		/*
		** We have to write the directoryContainerId to a properties,
		** so the directory can be bootstrapped later
		*/
		p.put(
			"ConglomerateDirectoryContainerId", 
			Long.toString(directoryContainerId));

		p.put(
			"ConglomerateDirectoryConfigId", 
			Integer.toString(FORMAT_NUMBER));

		/*
		** First id handed out after the root entry
		*/
		nextConglomId = NULL_CONGLOM_ID+2;
	}

	/**
	** Boot the existing directory conglomerate from the stored properties
	** and preload entries into the conglomerate cache.
	*/
	private void loadDirectory(Properties p, ConglomerateFactory conglomFactory)
	   throws EngineException
	{
		HeapConglomerate dirConglom = new HeapConglomerate();

		directoryContainerId = Long.parseLong(
			p.getProperty("ConglomerateDirectoryContainerId"));

		String configId = p.getProperty("ConglomerateDirectoryConfigId");

		// Both properties are required; a missing or non-numeric value fails in parseLong or
		// parseInt. A different format number throws.
		if (Integer.parseInt(configId) != FORMAT_NUMBER)
		{
			throw EngineException.newException(
				"XCY00.S", "ConglomerateDirectoryConfigId", configId);
		}

		// A bootstrap heap over the stored container lets the scan below read the directory before
		// the stored root entry is known.
		dirConglom.boot_create(
			directoryContainerId, 
			(new DirectoryRow(NULL_CONGLOM_ID, new HeapConglomerate())).getRow());

		directoryConglom = dirConglom;

		RowScan scan = openDirectoryScan(conglomFactory, -1);

		int count = 0;

		while (scan.next())
		{
			DirectoryRow dirRow = new DirectoryRow();
			dirRow.init_row_fromdisk(scan);

			// the root entry replaces the bootstrap directory conglomerate
			if (dirRow.getConglomid() == ROOT_CONGLOM_ID)
			{
				directoryConglom = dirRow.getConglom();
			}

			CachedConglomerate value = (CachedConglomerate) 
										cacheManager.create(
											new Long(dirRow.getConglomid()), dirRow.getConglom());

			cacheManager.release(value);

			// preload no more than the first 51 entries
			if (++count > 50)
			{
				break;
			}
		}

		scan.close();
	}

	private	RowScan	openDirectoryScan(TransactionContext dbCtx, long conglomerateId)
		throws EngineException
	{

		/*
		** Setup qualifier to do the search
		*/
		ScanQualifier[] qual = null;

		// A negative id, as in the -1 that callers pass, means no qualifier, so the whole
		// directory is scanned.
		if (conglomerateId >= 0)
		{
			qual = new ScanQualifier[1];

			qual[0] = new ScanQualifier(
				0, 
				new DataValue(conglomerateId),
				2,
				false,
				true,
				true);
		}

		/*
		** Scan the root directory conglomerate.
		*/
		return dbCtx.openScan(ROOT_CONGLOM_ID, false, 0, 
							6, 1,
							null, null, 0, qual, null, 0);
	}
	/**
	**	get all the containerid's from the disk, putting the results in 
	**	a hash table.
	**/
	protected synchronized void load_containerid_cache(TransactionContext dbCtx)
		throws EngineException
	{
		DirectoryRow dirRow = new DirectoryRow();

		containerIdCache = new Hashtable();

		RowScan scan = openDirectoryScan(dbCtx, -1);

		while (scan.next())
		{
			dirRow.init_row_fromdisk(scan);

			Conglomerate conglom = dirRow.getConglom();

			// Keyed by container id with the conglomerate id as value; if two rows share a
			// container id, the later row wins.
			containerIdCache.put(
                new Long(conglom.getContainerid()), 
				new Long(dirRow.getConglomid()));
		}

		// close the scan of the directory
		scan.close();
	}

	/**
	**	Search the directory for the passed in containerid.
	**
	**	@param	containerId	The containerIf of the conglomerate to search for.
	**
	**	@return The conglomerate id of the matching container, or 0 if no
	**          such container exists.
	**/
	protected synchronized long searchdir_forcontainerid(long containerId, TransactionContext dbCtx)
		throws EngineException
	{
		long    ret_conglom_id = NULL_CONGLOM_ID;

		// root directory is a special case.
		if (containerId == directoryContainerId)
		{
			ret_conglom_id = ROOT_CONGLOM_ID;
		}
		else
		{
			Long cachedConglomId = null;

			// check if we have an up to date container id cache in memory.
			if (containerIdCache != null)
			{
				// A miss throws away the whole map and rebuilds it from disk, so ids created since
				// the last load are found. An id that is still missing after the rebuild yields 0.
				cachedConglomId = (Long) containerIdCache.get(new Long(containerId));
				if (cachedConglomId == null)
					containerIdCache = null;
			}

			// if not, refresh it.
			if (containerIdCache == null)
			{
				load_containerid_cache(dbCtx);
				cachedConglomId = (Long) containerIdCache.get(new Long(containerId));
			}

			if (cachedConglomId != null)
				ret_conglom_id = cachedConglomId.longValue();
		}

		return(ret_conglom_id);
	}

	/**
	** Insert an entry, with the conglomid and DirectoryRowLayout
	** for the Conglomerate which owns the directory conglomerate.
	** Add a cache entry for the root conglomerate.
	*/
	private void addRootEntry(Conglomerate dirConglom, TransactionContext dbCtx)
	   throws EngineException
	{
		/*
		** Add cache entries for this conglomerate as a special case.
		*/
		addDirectoryEntry(dirConglom, dbCtx, ROOT_CONGLOM_ID);
	}


	/**
	** Add the new conglomerate entry into the table, using the passed in
	** conglomerateid.
	** Add a cache entry for the conglomerate.
	*/
	private void addDirectoryEntry(Conglomerate conglom, TransactionContext dbCtx, long newconglomid)
	   throws EngineException
	{
		CachedConglomerate value = (CachedConglomerate) 
									cacheManager.create(
										new Long(newconglomid), conglom);

		cacheManager.release(value);

		insertDirectoryRow(conglom, dbCtx, newconglomid);
	}


	/**
	** Insert a directory row for conglom using the passed in conglomerate id.
	*/
	private void insertDirectoryRow(Conglomerate conglom, TransactionContext dbCtx, long newconglomid)
	   throws EngineException
	{
		DirectoryRow dirEntry = new DirectoryRow(newconglomid, conglom);

		ConglomerateHandle conglomHandle	= 

        dbCtx.openConglomerate(
                    ROOT_CONGLOM_ID, 
                    4, 6, 
                    4);


		conglomHandle.insert(dirEntry.getRow());

		conglomHandle.close(); 
	}


	/**
	**	Search the directory for the passed in key.
	**
	**	@param	key	The key of the conglomerate to search for.
	**  @param  dbCtx The transaction to do the search with.
	**  @param  operation Whether to find or delete a conglomerate.
	**
	**	@return	For SEARCH_FIND the Conglomerate described by the key, or
	**          null if none exists.  SEARCH_DELETE deletes the 
	**          key from the directory and returns null.
	**/
	private synchronized Conglomerate 
	findOrDeleteConglom(long key, TransactionContext dbCtx, int operation)
		 throws EngineException
	{ 
		Conglomerate		found			= null;

		DataValue	keyOrdinal			= new DataValue( );

		RowScan scan = openDirectoryScan(dbCtx, key);

		while (scan.next())
		{
			// Only the first matching row is acted on; the loop stops after it, whether finding or
			// deleting.
			if (DirectoryRow.is_matching_row(key, keyOrdinal, scan))
			{
				if (operation == SEARCH_FIND)
				{
					DirectoryRow row = new DirectoryRow();
					row.init_row_fromdisk(scan);
					found = row.getConglom();
				}
				else
				{
					// The row's location is fetched so the row can be deleted through a separate
					// handle on the root conglomerate.
					RowLocation rowloc = scan.newRowLocationTemplate();
					scan.fetchLocation(rowloc);

					ConglomerateHandle conglomHandle	= 

                    dbCtx.openConglomerate(
								ROOT_CONGLOM_ID, 
                                4, 6, 
                                4);


					conglomHandle.delete(rowloc);

					conglomHandle.close(); 
				}

				break;
			}
		}

		scan.close();

		return found;
	}

	public	int	getTypeFormatId()
	{
		return	FORMAT_NUMBER;
	}

}
