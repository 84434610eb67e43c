/*
 * Keeps process-wide integer counters and string key/value pairs in a file-backed MapDB database,
 * and exposes them as a JMX MBean. init must run before getInstance; it opens the database and
 * registers the MBean. Counters are MapDB atomic integers stored as top-level named records.
 * Key/value pairs live in one hash map named by keyvaluepairsMap. Every data operation holds the
 * read or write half of one ReentrantReadWriteLock, and every write commits before releasing it.
 */
package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.db.DatabaseCreationException;
import com.ni.eseries.aa.devicemgt.db.MapDbFileDatabase;
import com.ni.eseries.aa.restapi.beans.KeyValuePair;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.mapdb.Atomic;
import org.mapdb.HTreeMap;

public class KeyValuePairManager implements KeyValuePairManagerMBean
{
    /**
     * Set once by init; getInstance refuses to return it before then.
     */
    private static KeyValuePairManagerMBean ourInstance = null;
    /**
     * Name of the hash map holding key/value pairs; getAllCounters skips it so it is not listed as
     * a counter.
     */
    private static final String keyvaluepairsMap = "__KEYVALUEPAIRS";
    /**
     * Writes are exclusive while reads share the lock, so a reader never sees a write between its
     * change and its commit.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    MapDbFileDatabase db;
    private Logger debugLog;

    public static KeyValuePairManagerMBean getInstance()
    {
        if (ourInstance == null)
            throw new IllegalStateException("Call init first");
        return ourInstance;
    }

    private KeyValuePairManager(String workDir, Logger debugLogger) throws DatabaseCreationException
    {
        debugLog = debugLogger;
        db = new MapDbFileDatabase(workDir, "counters", 1, debugLogger);
        db.open();

        initMBean();
    }

    /**
     * Synchronized so concurrent first calls build a single instance; later calls ignore their
     * arguments and keep the first database.
     */
    public static synchronized void init(String workingDir, Logger debugLogger) throws DatabaseCreationException
    {
        if (ourInstance == null)
        {
            ourInstance = new KeyValuePairManager(workingDir, debugLogger);
        }
    }

    /**
     * Registration failures are only logged at INFO, so the manager works without JMX.
     */
    private void initMBean()
    {
        // -- Register MBeans
        try
        {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            try
            {
                ObjectName name = new ObjectName("com.ni.eseries:type=KeyValueMgr");
                try
                {
                    // Removes any bean already under this name so the register call below replaces
                    // it; the failure when none exists is ignored.
                    server.unregisterMBean(name);
                }
                catch (Throwable t)
                {
                }
                server.registerMBean(this, name);
            }
            catch (Throwable ex)
            {
                debugLog.log(Level.INFO, "Unable register Key Value Mgr MBean", ex);
            }
        }
        catch (Throwable t)
        {
            debugLog.log(Level.INFO, "Unable register Device Mgr MBean", t);
        }
    }

    @Override
    public int increment(String key)
    {
        int n;
        try
        {
            lock.writeLock().lock();
            // MapDB's getAtomicInteger returns the existing record or creates one at 0, so the
            // first increment of a new key returns 1.
            Atomic.Integer i = db.getDatabaseInstance().getAtomicInteger(key);
            n = i.incrementAndGet();
            // Committed under the write lock so the new value is durable before any reader can see
            // it.
            db.getDatabaseInstance().commit();
        }
        finally
        {
            lock.writeLock().unlock();
        }

        return n;
    }

    @Override
    public int decrement(String key)
    {
        int n;
        try
        {
            lock.writeLock().lock();
            Atomic.Integer i = db.getDatabaseInstance().getAtomicInteger(key);
            // Same create-on-first-use rule as increment: decrementing a new key returns -1.
            n = i.decrementAndGet();
            db.getDatabaseInstance().commit();
        }
        finally
        {
            lock.writeLock().unlock();
        }

        return n;
    }

    @Override
    public int setCounter(String key, int value)
    {
        try
        {
            lock.writeLock().lock();
            Atomic.Integer i = db.getDatabaseInstance().getAtomicInteger(key);
            i.set(value);
            db.getDatabaseInstance().commit();
        }
        finally
        {
            lock.writeLock().unlock();
        }

        // Returns the argument rather than re-reading the stored record.
        return value;
    }

    @Override
    public List<KeyValuePair> getAllCounters()
    {
        List<KeyValuePair> ret = new ArrayList<>();

        try
        {
            lock.readLock().lock();
            // getAll returns every named record, so counters are whatever remains after skipping
            // the version entry and the key/value map; values are shown through toString.
            Map<String, Object> all = db.getDatabaseInstance().getAll();

            for (Map.Entry<String, Object> x : all.entrySet())
            {
                // Skip the database version entry and the key/value map itself
                if ("version".equals(x.getKey()) ||
                    keyvaluepairsMap.equals(x.getKey()))
                    continue;

                KeyValuePair pair = new KeyValuePair(x.getKey(), x.getValue().toString());
                ret.add(pair);
            }
        }
        finally
        {
            lock.readLock().unlock();
        }

        return ret;
    }

    @Override
    public int getCounter(String key)
    {
        int value;
        try
        {
            lock.readLock().lock();
            // A key never used reads as 0 through the same create-on-first-use lookup.
            Atomic.Integer i = db.getDatabaseInstance().getAtomicInteger(key);
            value = i.intValue();
        }
        finally
        {
            lock.readLock().unlock();
        }

        return value;
    }

    @Override
    public void setKeyValue(String key, String value)
    {
        try
        {
            lock.writeLock().lock();
            HTreeMap<Object, Object> hashMap = db.getDatabaseInstance().getHashMap(keyvaluepairsMap);
            hashMap.put(key, value);
            db.commit();
        }
        finally
        {
            lock.writeLock().unlock();
        }

    }

    @Override
    public String getKeyValue(String key)
    {
        String ret;
        try
        {
            lock.readLock().lock();
            HTreeMap<Object, Object> hashMap = db.getDatabaseInstance().getHashMap(keyvaluepairsMap);
            Object x = hashMap.get(key);
            // A missing key returns null rather than throwing.
            ret = x == null ? null : x.toString();
        }
        finally
        {
            lock.readLock().unlock();
        }

        return ret;
    }

    @Override
    public List<KeyValuePair> getAllKeyValues()
    {
        List<KeyValuePair> ret = new ArrayList<>();

        try
        {
            lock.readLock().lock();
            HTreeMap<Object, Object> hashMap = db.getDatabaseInstance().getHashMap(keyvaluepairsMap);


            for (Map.Entry x : hashMap.entrySet())
            {
                // Null values are kept as null instead of being turned into text.
                String value = (x.getValue() == null) ? null : x.getValue().toString();
                KeyValuePair pair = new KeyValuePair(x.getKey().toString(), value);
                ret.add(pair);
            }
        }
        finally
        {
            lock.readLock().unlock();
        }

        return ret;
    }

    @Override
    public void remove(String key)
    {
        try
        {
            lock.writeLock().lock();
            HTreeMap<Object, Object> hashMap = db.getDatabaseInstance().getHashMap(keyvaluepairsMap);
            // Removing a key that is not present leaves the map unchanged, following Map.remove.
            hashMap.remove(key);
            db.commit();
        }
        finally
        {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void removeCounter(String key)
    {
        try
        {
            lock.writeLock().lock();
            // Deletes the named record, so a later use of the same key starts again from 0.
            db.getDatabaseInstance().delete(key);
            db.getDatabaseInstance().commit();
        }
        finally
        {
            lock.writeLock().unlock();
        }
    }
}
