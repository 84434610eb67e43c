/*
 * Lazily builds one process-wide MapDB file database named temp in the derby.system.home
 * directory, falling back to user.dir and then ".". It hands out named hash maps from that
 * database with a size cap and expiry after last access. The database is deleted and recreated
 * whenever the instance is built, so cached maps start empty in each process.
 */
package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.db.DBMakerExtension;
import com.ni.eseries.aa.devicemgt.db.DatabaseCreationException;
import com.ni.eseries.aa.restapi.InitServlet;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.mapdb.DB;
import org.mapdb.HTreeMap;

public class FileCacheManagementService {
	private static FileCacheManagementService instance;
	private DB database;
	String dir;
	private String dbName;
	private FileCacheManagementService() throws DatabaseCreationException { 
		dir = System.getProperty("derby.system.home", System.getProperty("user.dir", "."));
		dbName = "temp";	
		File location = new File(dir,dbName);
		DBMakerExtension dbMaker = (DBMakerExtension)new DBMakerExtension()._newFileDB(location);
		try {
			// A creation failure is wrapped, logged and rethrown; instance stays null, so the next
			// getInstance call tries again.
			database = dbMaker.freeSpaceReclaimQ(0)
			.compressionEnable()
			.asyncWriteEnable()
			.deleteFilesAfterClose()
			.cacheLRUEnable()
			.asyncWriteFlushDelay(10000)
			.cacheSize(100)
			.mmapFileEnableIfSupported()
			.deleteAndRecreate();
		} catch(Throwable t) {
			DatabaseCreationException de = new DatabaseCreationException(t);
			InitServlet.restApiLog.log(Level.WARNING, "Unable to create database instance at: " + location.getPath(), de);
			throw de;
		}

	}

	public HTreeMap getHashMap(String name) {
		// Size: 1000 records
		// Expiry: 3 days after last access
		return getHashMap(name, 1000L, 3L, TimeUnit.DAYS);
	}

	public HTreeMap getHashMap(String name, long maxSize, long expirationTime, TimeUnit expirationUnit) {
		// makeOrGet returns the map already registered under this name or creates it with these
		// settings.
		return database.createHashMap(name)
			.counterEnable()
			.expireMaxSize(maxSize)
			.expireAfterAccess(expirationTime, expirationUnit)
			.makeOrGet();
	}

	public static synchronized FileCacheManagementService getInstance() throws  DatabaseCreationException {
		if (instance == null) {
			instance = new FileCacheManagementService();
		}
		return instance;
	}
}
