/*
 * Wraps one MapDB file store that is kept in a db directory under the servlet working directory
 * and stamped with an integer schema version. open() builds the store and compares the stored
 * version with the one given to the constructor; on a mismatch it wipes the files and rebuilds
 * them. deleteAndRecreate() and compact() rework the whole store, while the get methods create or
 * reuse named maps inside it. The write lock serialises map deletion, commit and compaction. The
 * map, size, commit, compact and close methods expect databaseInstance to have been set first by
 * open() or createTemporaryFileDatabase().
 */
package com.ni.eseries.aa.devicemgt.db;

import com.ni.eseries.aa.restapi.InitServlet;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOError;
import java.text.MessageFormat;
import java.util.NavigableSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.mapdb.Atomic;
import org.mapdb.BTreeMap;
import org.mapdb.DB;
import org.mapdb.DBMaker;
import org.mapdb.HTreeMap;
import org.mapdb.Store;

public class MapDbFileDatabase implements Database {
    private String directory;

    /**
     * Name of the atomic integer inside the store that records the schema version.
     */
    public static final String VERSION_KEY = "version";
    /**
     * Only the write side is taken in this class, and commit uses tryLock so it never waits.
     */
    protected final ReadWriteLock lock = new ReentrantReadWriteLock();

    protected final String DB_FILENAME;
    protected int VERSION = 0;
    protected DB databaseInstance;


    private Logger debugLog;

    public MapDbFileDatabase(String filename, int version, Logger logger) {
        this(null, filename, version, logger);
    }

    public MapDbFileDatabase(String dir, String filename, int version, Logger logger){
        this.DB_FILENAME = filename;
        this.VERSION = version;
        this.debugLog = logger;

        // The store lives in <working directory>/db. If that directory cannot be made,
        // <user.home>/db is used, and its path is kept even when that second mkdirs fails.
        String workingDirectory = InitServlet.getWorkingDirectory();
        File dbDir = new File(workingDirectory, "db");
        if (!dbDir.exists()) {
            boolean madeIt = dbDir.mkdirs();
            if (!madeIt) {
                String home = System.getProperty("user.home");
                debugLog.warning("unable to make directory "+dbDir);
                String tempDir = home+"/db";
                debugLog.warning("using "+tempDir+" as failsafe.");
                dbDir = new File(home, "db");
                madeIt = dbDir.mkdirs();
                debugLog.warning("made directory: "+madeIt+".");
            }
        }
        directory = dbDir.getAbsolutePath();
    }

    @Override
    public boolean deleteMap(String name){
        boolean ret = false;
        // Only an existing map is deleted, under the write lock. An unknown name returns false
        // without locking, and an exception during deletion is logged rather than thrown.
        if (databaseInstance.exists(name)){
            ret = true;
            lock.writeLock().lock();
            try {
                databaseInstance.delete(name);
            }catch (Exception e){
                debugLog.log(Level.WARNING,"Unable to remove filestore map: "+name, e);
                return ret;
            }
            finally {
                lock.writeLock().unlock();
            }
        }
        return ret;
    }

    /**
     * Points this wrapper at a temporary compressed store whose files are deleted when it closes,
     * in place of the on-disk file store.
     */
    public void createTemporaryFileDatabase(){
        databaseInstance = DBMaker.newTempFileDB()
                .compressionEnable()
                .cacheLRUEnable()
                .cacheSize(100)
                .asyncWriteFlushDelay(1000)
                .deleteFilesAfterClose()
                .make();
    }

    public void deleteAndRecreate() throws DatabaseCreationException {
        try {
            // The open instance must be closed before its files are deleted. A null or already
            // closed instance is skipped, so this also works before open().
            if (databaseInstance != null && !databaseInstance.isClosed()){
                databaseInstance.close();
            }


            deleteFiles(directory);

            File file = getFile();
            databaseInstance = createDatabaseInstance(file);
            // Stamps the new store with the current version, so the next open() sees a match.
            databaseInstance.createAtomicInteger(VERSION_KEY,VERSION);
        } catch (IOError e) {
            debugLog.log(Level.WARNING,"Error recreating the database.",e);
            throw new DatabaseCreationException(e);
        } catch (Throwable e){
            debugLog.log(Level.WARNING,"Fatal error recreating the database.",e);
            throw new DatabaseCreationException(e);
        }
    }

    private File getFile(){
        return new File(directory, DB_FILENAME);
    }


    public void open() throws DatabaseCreationException {
        File file = getFile();
        try {
            databaseInstance = createDatabaseInstance(file);

            Atomic.Integer version = databaseInstance.getAtomicInteger(VERSION_KEY);
            // A stored value of 0 marks a store with no recorded version, which is adopted by
            // writing VERSION into it. Any other value must equal VERSION.
            if (version.get() == 0) {
                version.set(VERSION);
            } else {
                if (version.get() != VERSION) {
                    int oldVersion = version.get();

                    // The instance is closed before throwing so deleteAndRecreate can delete its
                    // files. For example, a stored 2 against a VERSION of 3 wipes the store and
                    // restarts it at 3.
                    databaseInstance.close();
                    throw new DatatabaseVersionMismatch(VERSION,oldVersion, MessageFormat.format("Version mismatch, version {0} != {1}.", oldVersion, VERSION));
                }
            }
        } catch (DatatabaseVersionMismatch e) {
            deleteAndRecreate();
        } catch (Throwable t){
            debugLog.log(Level.SEVERE,"Unable to open the database!",t);
            throw new DatabaseCreationException(t);
        }
    }

    protected DB createDatabaseInstance(File file){
        // Builds the on-disk store with compression, checksums and asynchronous writes flushed
        // after a 1000 ms delay, and closes it automatically at JVM shutdown.
        return DBMaker.newFileDB(file)
                .cacheLRUEnable()
                .cacheSize(100)
                .cacheDisable()
                .compressionEnable()
                .asyncWriteFlushDelay(1000)
                .checksumEnable()
                .asyncWriteEnable()
                .closeOnJvmShutdown().make();
    }

    @Override
    public void close() {
        // Needs an instance to exist. A second call does nothing because a closed store is
        // skipped.
        if (!databaseInstance.isClosed()){
            databaseInstance.close();
        }
    }

    @Override
    public void commit() {
        // If another thread holds the write lock (deleting a map or compacting), this commit is
        // skipped rather than waiting, and pending changes wait for a later commit.
        if (lock.writeLock().tryLock()) {
            try {
                databaseInstance.commit();
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    public void compact(){
        lock.writeLock().lock();
        try {
            // Pending changes are committed before compacting, both under the write lock, so no
            // map deletion or commit interleaves.
            databaseInstance.commit();
            databaseInstance.compact();
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void deleteFiles(String directory) {

        File dbDirectory = new File(directory);

        // the db file itself plus its companion files ending in .p or .t
        final String regex = Pattern.quote(DB_FILENAME)+"(\\.[pt])?";

        // For DB_FILENAME "devices.db" this selects devices.db, devices.db.p and devices.db.t.
        // Quoting keeps the dots literal, so "devicesXdb" is not matched.
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                if (name.matches(regex))
                {
                    return true;
                }
                return false;
            }

        };
        File[] contents = dbDirectory.listFiles(filter);
        if(contents != null) {
            for (File f : contents) {
                f.delete();
            }
        }
    }

    @Override
    public long getSizeInBytes() {
        // Reports the current size as tracked by the underlying MapDB store.
        return Store.forDB(databaseInstance).getCurrSize();
    }

    @Override
    public HTreeMap getHashMap(String name) {
        // makeOrGet returns the existing map of this name or creates it, so repeated calls share
        // one map.
        return databaseInstance.createHashMap(name).makeOrGet();
    }

    public NavigableSet getNavigableSet(String name){
        // counterEnable keeps a size counter, so size() need not walk the whole tree.
        return databaseInstance.createTreeSet(name).counterEnable().makeOrGet();
    }

    @Override
    public BTreeMap getNavigableMap(String name) {
        return databaseInstance.createTreeMap(name).counterEnable().makeOrGet();
    }

    /**
     * Same as getNavigableMap, but the map is made without a size counter.
     */
    public BTreeMap getNavigableMapNoCounter(String name) {
        return databaseInstance.createTreeMap(name).makeOrGet();
    }


    public DB getDatabaseInstance() {
        return databaseInstance;
    }
}
