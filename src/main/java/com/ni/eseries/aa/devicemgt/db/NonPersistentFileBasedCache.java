/*
 * Provides throwaway MapDB hash maps that expire entries by count and by age. They live in a
 * compressed file store, memory-mapped where supported, that is deleted on close or JVM shutdown
 * and not synced to disk on commit. Both constructors configure one builder through the private
 * helpers, each of which updates that builder in place, and then make it, wrapping any failure in
 * DatabaseCreationException.
 */
package com.ni.eseries.aa.devicemgt.db;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.mapdb.DB;
import org.mapdb.DBMaker;
import org.mapdb.HTreeMap;

public class NonPersistentFileBasedCache {

    /**
     * Named stores go in the derby.system.home directory, else in user.dir, else in the current
     * directory.
     */
    private String directoryName = System.getProperty("derby.system.home", System.getProperty("user.dir", "."));

    private DB database;


    public NonPersistentFileBasedCache(int cacheSize) throws DatabaseCreationException {
        DBMaker dbMaker = DBMaker.newTempFileDB();

        //default options
        setDefaultOptions(dbMaker);

        //delete the files on close, no file sync
        setNonPersistent(dbMaker);

        // A size of zero or less leaves the LRU instance cache off.
        if (cacheSize > 0) {
            enableCache(dbMaker, cacheSize);
        }

        create(dbMaker);
    }

    public HTreeMap getHashMap(String name){
        // Defaults: at most 100 entries, each expiring three days after its last access.
        return getHashMap(name,100,3, TimeUnit.DAYS);
    }

    public HTreeMap getHashMap(String name, long maxSize, long expirationTime, TimeUnit expirationUnit){
        // Repeated calls with one name reuse the existing map through makeOrGet.
        return database.createHashMap(name)
                .counterEnable()
                .expireMaxSize(maxSize)
                .expireAfterAccess(expirationTime, expirationUnit)
                .makeOrGet();
    }

    public NonPersistentFileBasedCache(String name, int cacheSize) throws DatabaseCreationException {
        // Unlike the temporary-file constructor, this one places the file under a chosen name in
        // directoryName.
        DBMaker dbMaker = DBMaker.newFileDB(new File(directoryName, name));

        //default options
        setDefaultOptions(dbMaker);

        //delete the files on close, no file sync
        setNonPersistent(dbMaker);

        if (cacheSize > 0) {
            enableCache(dbMaker, cacheSize);
        }

        create(dbMaker);
    }

    private void create(DBMaker dbMaker) throws DatabaseCreationException {
        try{
            database = dbMaker.make();
        } catch (Throwable t){
            throw new DatabaseCreationException(t);
        }
    }

    private DBMaker setDefaultOptions(DBMaker dbMaker){
        return dbMaker.compressionEnable()
                .mmapFileEnableIfSupported()
                .freeSpaceReclaimQ(0);
    }

    private DBMaker setNonPersistent(DBMaker dbMaker){
        return dbMaker.deleteFilesAfterClose()
                .commitFileSyncDisable()
                .closeOnJvmShutdown();
    }

    private DBMaker enableCache(DBMaker dbMaker, int cacheSize){
        return dbMaker.cacheLRUEnable()
                .cacheSize(cacheSize);
    }

}
