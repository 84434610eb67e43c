/*
 * Keeps a persistent cache of each storage device's event log, with one ordered map per device id
 * keyed by sequence number and a set indexing which of those entries are critical. addDevice opens
 * a device's map and schedules a MelRetriever task that fills it from the device, first after 20
 * seconds and then every 30 minutes. Callers read entries back with getEvents or add them with
 * merge. Code that replaces or fills a device's maps holds that device's MEL_LOCK_NAME write lock,
 * getEvents holds its read lock, and a shared five-permit semaphore bounds concurrent merge and
 * getEvents calls. A single-thread scheduler runs run() daily, or on demand through
 * forceCompaction, to drop records of devices no longer known and compact the database file.
 */
package com.ni.eseries.aa.devicemgt.mel;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.db.DatabaseCreationException;
import com.ni.eseries.aa.devicemgt.db.MapDbFileDatabase;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.model.Pair;
import com.ni.eseries.aa.devicemgt.task.Task;
import com.ni.eseries.aa.restapi.InitServlet;

import devmgr.api.symbol.EventPriority;
import devmgr.api.symbol.MelEntry;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.mapdb.BTreeMap;
import org.mapdb.Bind;
import org.mapdb.DB;
import org.mapdb.Fun;

/**
 * Process-wide singleton, also registered as a JMX bean so the MelManagerMBean attributes can be
 * read remotely.
 */
public class MelManager implements Runnable, MelManagerMBean {
    /**
     * Name of the per-device read/write lock: addDevice, removeDevice, recreateEventsMap and
     * MelRetriever take its write lock, and getEvents takes its read lock.
     */
    public final static String MEL_LOCK_NAME = "MEL_LOCK";
    private static MelManager INSTANCE;
    private static final int VERSION = 1;
    private final String DB_FILENAME = "events.db";
    /**
     * Suffix for a device's critical-index record: device "abc" has map "abc" and set
     * "abc_critical", and cleanupDeadSystems relies on the suffix to tell the two apart.
     */
    private final String DB_CRITICAL_INDEX = "_critical";
    private final static int INITIAL_DELAY_IN_SEC = 20;
    private final static int DELAY_IN_MS = 30 * 60 * 1000;//30 mins

    private final static int COMPACT_SCHEDULE_IN_HR = 24;
    /**
     * Static and set once in the constructor from the system property quiesce.mel.manager; while
     * true, addDevice and forceEventDownload return at once and no retrieval is scheduled.
     */
    private static boolean isQuiesced = false;

    private MapDbFileDatabase eventsDb;

    /**
     * Caches of the open map and critical index per device id, filled by createEventsMap and
     * cleared by removeDevice.
     */
    private ConcurrentMap<String, BTreeMap<Long, MelEntry>> eventsMap = new ConcurrentHashMap<>();
    private ConcurrentMap<String, NavigableSet<Fun.Tuple2<Boolean, Long>>> criticalEventsIndexes = new ConcurrentHashMap<>();

    /**
     * Duration in whole seconds of the last successful run(), truncated; stays -1 until one
     * completes.
     */
    private long previousCompactionTimeSeconds = -1;

    /**
     * Device id to its (task, retriever) pair; its key set is what getDeviceCount and
     * getEventCount treat as the registered devices.
     */
    private ConcurrentMap<String, Pair<Task, MelRetriever>> taskMap = new ConcurrentHashMap<>();
    /**
     * One thread, so a scheduled run() and one submitted by forceCompaction never overlap.
     */
    private ScheduledExecutorService pool = Executors.newSingleThreadScheduledExecutor();

    private final Logger debugLog;

    private MelManager() {
        this.debugLog = InitServlet.restApiLog == null ? Logger.getLogger("trace") : InitServlet.restApiLog;

        try {
            // Anonymous subclass so every per-device map is a MapDB tree map with node size 32 and
            // a size counter, which keeps size() calls cheap; makeOrGet reopens an existing map of
            // that name instead of failing.
            this.eventsDb = new MapDbFileDatabase(DB_FILENAME, VERSION, debugLog) {

                @Override
                public BTreeMap getNavigableMap(String name) {
                    return databaseInstance
                            .createTreeMap(name)
                            .nodeSize(32)
                            .counterEnable()
                            .makeOrGet();
                }
            };
            eventsDb.open();
        } catch (DatabaseCreationException e) {
            // Falls back to a temporary file database, so the manager still works without the
            // persistent store.
            debugLog.log(Level.SEVERE, "Unable to open/create the events database instance!", e);
            eventsDb.createTemporaryFileDatabase();
        }

        // Run the MelManager routine every 24 hours
        pool.scheduleWithFixedDelay(this, COMPACT_SCHEDULE_IN_HR, COMPACT_SCHEDULE_IN_HR, TimeUnit.HOURS);

        initMBean();

        // Boolean.getBoolean is true only when the system property equals "true", ignoring case.
        if (Boolean.getBoolean("quiesce.mel.manager")) {
            isQuiesced = true;
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one instance and the
     * constructor runs once.
     */
    public static synchronized MelManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MelManager();
        }
        return INSTANCE;
    }

    /**
     * Restarts a registered device's retrieval now and blocks until that run completes.
     * Unregistered devices are ignored.
     */
    public void forceEventDownload(StorageDevice device) {
        if (isQuiesced) return;
        // A separate lock from MEL_LOCK_NAME, so two forced downloads for one device run one after
        // the other, while the new task can still take the MEL lock to store entries.
        ReadWriteLock deviceMelLock = device.getLockByName("mel-force-retrieval");
        deviceMelLock.writeLock().lock();
        try {
            // Null means the device was never added or has been removed, and then nothing is done.
            Pair<Task, MelRetriever> pair = taskMap.get(device.getId());
            if (pair != null) {
                Task deviceTask = pair.getKey();
                if (deviceTask != null) {
                    deviceTask.interrupt();
                }

                MelRetriever retriever = pair.getValue();
                if (retriever == null) {
                    retriever = new MelRetriever(device, device.getThreadPool());
                }

                // The new task keeps the recurring 30-minute settings, so after this forced pass
                // the device stays on its normal schedule.
                Task recurringTask = createRetrieverTask(retriever);
                recurringTask.run(MelRetriever.getDefaultMethods());

                pair.setLeft(recurringTask);
                pair.setRight(retriever);
                // Waits on the task's monitor and re-checks isComplete after each wake-up; an
                // interrupt ends the wait early while the task keeps running.
                synchronized (recurringTask) {
                    while (!recurringTask.isComplete()) {
                        try {
                            recurringTask.wait();
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
            }
        } finally {
            deviceMelLock.writeLock().unlock();
        }
    }

    /**
     * Builds a task that reruns itself 30 minutes after each run, whether that run succeeded or
     * failed.
     */
    private Task createRetrieverTask(MelRetriever retriever) {
        Task recurringTask = new Task(retriever);
        recurringTask.setRerunOnError(true);
        recurringTask.setRerunOnErrorDelay(DELAY_IN_MS);

        //Don't rerun task constantly. Every half hour will pull down events as they come.
        recurringTask.setRerunOnSuccess(true);
        recurringTask.setRerunOnSuccessDelay(DELAY_IN_MS);
        return recurringTask;
    }

    /**
     * Returns at once; the compaction runs later on the manager's single scheduler thread.
     */
    public void forceCompaction() {
        pool.submit(this);
    }

    public long getEventCount(String deviceId) {
        long count = 0;
        // Zero for unregistered ids, which also avoids creating an empty map for an unknown id
        // through makeOrGet.
        if (taskMap.containsKey(deviceId)) {
            NavigableMap<Long, MelEntry> eventsForDevice = eventsDb.getNavigableMap(deviceId);
            count += eventsForDevice.size();
        }
        return count;
    }

    public long getPreviousCompactionTimeSeconds() {
        return previousCompactionTimeSeconds;
    }

    public long getDatabaseSize() {
        return eventsDb.getSizeInBytes();
    }

    public int getDeviceCount() {
        return taskMap.size();
    }

    /**
     * Sums the cached map sizes. A map whose size throws is printed and skipped, so the total can
     * be partial.
     */
    public long getTotalEvents() {
        long total = 0;
        for (Map.Entry<String, BTreeMap<Long, MelEntry>> entry : eventsMap.entrySet()) {
            try {
                NavigableMap eventsForDevice = entry.getValue();
                total += eventsForDevice.size();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return total;
    }

    /**
     * Unregisters any bean left under the same name first, so registering again in the same JVM
     * does not fail as already registered; any failure is only logged.
     */
    private void initMBean() {
        try {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName("com.ni.eseries:type=MelManager");
            try {
                server.unregisterMBean(name);
            } catch (Throwable t) {
            }
            server.registerMBean(this, name);
        } catch (Throwable ex) {
            InitServlet.restApiLog.log(Level.INFO, "Unable register MelMgr MBean", ex);
        }
    }

    /**
     * Deletes every stored record whose name is neither a current device id nor a critical index,
     * together with its index. Index records are skipped here, so they are only removed with their
     * map.
     */
    private synchronized void cleanupDeadSystems() {
        try {
            DeviceManager devMgr = DeviceManagerFactory.getInstance().getDeviceManager();
            Collection<StorageDevice> devices = devMgr.getDevices();
            Set<String> systemIds = new HashSet<>(devices.size());
            for (StorageDevice device : devices) {
                systemIds.add(device.getId());
            }

            DB instance = eventsDb.getDatabaseInstance();
            Map<String, Object> databaseElements = instance.getAll();
            for (String key : databaseElements.keySet()) {
                if (key.endsWith(DB_CRITICAL_INDEX) == false && systemIds.contains(key) == false) {
                    instance.delete(key);
                    instance.delete(key + DB_CRITICAL_INDEX);
                }
            }
        } catch (Throwable t) {
            debugLog.log(Level.WARNING, "A failure was caught purging unused events from the MelEvent Cache!", t);
        }
    }

    /**
     * Scheduled maintenance: purge dead devices, then compact. On failure the previous duration is
     * left unchanged.
     */
    @Override
    public synchronized void run() {
        long start = System.currentTimeMillis();
        try {
            cleanupDeadSystems();
            eventsDb.compact();
            // Measures cleanup plus compaction. For example, 95,400 ms gives 95 s.
            previousCompactionTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - start);
            InitServlet.restApiLog.log(Level.INFO, "Database compaction completed in " + previousCompactionTimeSeconds + "s");
        } catch (Throwable t) {
            InitServlet.restApiLog.log(Level.SEVERE, "Error compacting the database!", t);
        }
    }

    /**
     * Opens or creates the device's cache under its MEL write lock and registers a retrieval task.
     * The first run starts 20 seconds later on the device's own thread pool, and the task's rerun
     * settings repeat it every 30 minutes.
     */
    public void addDevice(StorageDevice device) {
        if (isQuiesced) return;

        device.getLockByName(MEL_LOCK_NAME).writeLock().lock();
        try {
            createEventsMap(device.getId());

            final MelRetriever retriever = new MelRetriever(device, device.getThreadPool());
            //set this device's callback task to run every 30 minutes
            final Task recurringTask = createRetrieverTask(retriever);
            // Registered before the delayed start, so getEventCount and forceEventDownload see the
            // device at once.
            taskMap.put(device.getId(), new Pair<>(recurringTask, retriever));

            //Run this method after the initial 20 seconds.
            Runnable delayedTask = new Runnable() {
                @Override
                public void run() {
                    recurringTask.run(MelRetriever.getDefaultMethods());
                }
            };
            device.getThreadPool().schedule(delayedTask, INITIAL_DELAY_IN_SEC, TimeUnit.SECONDS);
        } finally {
            device.getLockByName(MEL_LOCK_NAME).writeLock().unlock();
        }
    }

    /**
     * The device may already be gone from the device manager; then no lock is taken and the
     * cleanup below runs unlocked.
     */
    public void removeDevice(final String id) {
        StorageDevice device = DeviceManagerFactory.getInstance().getDeviceManager().getDevice(id);
        ReadWriteLock lock = null;
        if (device != null) {
            lock = device.getLockByName(MEL_LOCK_NAME);
            lock.writeLock().lock();
        }
        try {
            Pair<Task, MelRetriever> pair = taskMap.remove(id);
            if (pair != null) {
                Task deviceTask = pair.getKey();
                if (deviceTask != null) {
                    deviceTask.interrupt();
                }
            }
            // Drops the cached views and both stored records, then commits so the deletion is
            // persisted.
            eventsMap.remove(id);
            criticalEventsIndexes.remove(id);
            eventsDb.deleteMap(id);
            eventsDb.deleteMap(id + DB_CRITICAL_INDEX);
            save();
        } finally {
            if (lock != null) {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Commits pending database changes; removeDevice calls it, and so does
     * MelRetriever.purgeEvents after each pass.
     */
    public void save() {
        eventsDb.commit();
    }

    /**
     * Empties a still-known device's stored events by deleting its map and index and opening fresh
     * ones. Its entry in the task map is left as is, so retrieval continues into the new map.
     */
    public void recreateEventsMap(String id) {
        StorageDevice device = DeviceManagerFactory.getInstance().getDeviceManager().getDevice(id);
        if (device != null) {
            device.getLockByName(MEL_LOCK_NAME).writeLock().lock();
            try {
                eventsDb.deleteMap(id);
                eventsDb.deleteMap(id + DB_CRITICAL_INDEX);
                createEventsMap(id);
            } finally {
                device.getLockByName(MEL_LOCK_NAME).writeLock().unlock();
            }
        }
    }

    /**
     * Opens a device's map and index, links them, and replaces both cache entries. If the stored
     * map cannot be read, it is deleted and created empty, so old events are lost rather than the
     * device failing.
     */
    private void createEventsMap(String id) {
        BTreeMap<Long, MelEntry> events;
        try {
            events = eventsDb.getNavigableMap(id);
        } catch (Throwable t) {
            InitServlet.restApiLog.log(Level.WARNING, "Error retrieving map of events for device: " + id, t);
            eventsDb.deleteMap(id);
            events = eventsDb.getNavigableMap(id);
        }
        NavigableSet<Fun.Tuple2<Boolean, Long>> criticalEventsIndex =
                eventsDb.getNavigableSet(id + DB_CRITICAL_INDEX);
        // MapDB keeps the index in step with the map: each entry stored under sequence n adds
        // (isCritical, n) to the set, so critical sequence numbers can be found without reading
        // entries.
        Bind.secondaryKey(events, criticalEventsIndex, new Fun.Function2<Boolean, Long, MelEntry>() {
            @Override
            public Boolean run(Long sequenceNumber, MelEntry entry) {
                return entry.getPriority().equals(EventPriority.priorityCritical);
            }
        });

        eventsMap.put(id, events);
        criticalEventsIndexes.put(id, criticalEventsIndex);
    }

    /**
     * Returns the live cached map, or null if unregistered; MelRetriever writes straight into it.
     */
    NavigableMap<Long, MelEntry> getEvents(String id) {
        return eventsMap.get(id);
    }


    /**
     * Returns -1 when the device has no map or no entries.
     */
    public Long getNewestEventId(String id) {
        Long ret = -1L;
        try {
            BTreeMap<Long, MelEntry> entries = eventsMap.get(id);
            // The size check and lastKey are not atomic, so a map emptied in between throws
            // NoSuchElementException, which is treated as empty.
            if (entries != null && entries.size() > 0) {
                ret = entries.lastKey();
            }
        } catch (NoSuchElementException e) {
            //nothing to do - this is a valid condition so don't bother to log
        } catch (Exception e) {
            debugLog.log(Level.FINE, "Caught an unexpected exception retrieving the newest event id on device: " + id);
        }
        return ret;
    }

    public Long getOldestEventId(String id) {
        Long ret = -1L;
        try {
            BTreeMap<Long, MelEntry> entries = eventsMap.get(id);
            if (entries != null && entries.size() > 0) {
                ret = entries.firstKey();
            }
        } catch (NoSuchElementException e) {
            //nothing to do - this is a valid condition so don't bother to log
        } catch (Exception e) {
            debugLog.log(Level.FINE, "Caught an unexpected exception retrieving the oldest event id on device: " + id);
        }
        return ret;
    }

    /**
     * Adds entries to a registered device's cache and returns false if no permit is free within 2
     * seconds, the device has no map, or storing fails. Entries stored before a failure stay
     * stored.
     */
    public boolean merge(String deviceId, Collection<MelEntry> entries) throws InterruptedException {
        boolean ret = true;
        if (permits.tryAcquire(2, TimeUnit.SECONDS)) {
            try {
                BTreeMap<Long, MelEntry> store = eventsMap.get(deviceId);
                if (store != null) {
                    long key;
                    for (MelEntry entry : entries) {
                        key = entry.getSequenceNumber();
                        // putIfAbsent keeps an already cached entry with the same sequence number.
                        MelEntry existing = store.putIfAbsent(key, entry);
                    }
                } else {
                    ret = false;
                }
            } catch (Throwable t) {
                debugLog.log(Level.INFO, "Unable to add events to the cache for device: " + deviceId, t);
                ret = false;
            } finally {
                permits.release();
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Five permits shared by merge and getEvents, so at most five of those calls touch the cache
     * at once.
     */
    private final Semaphore permits = new Semaphore(5);

    /**
     * Returns up to maximum entries with sequence numbers from start to start + maximum inclusive,
     * in ascending order. For example, start 100 and maximum 50 covers keys 100 to 150, with the
     * result capped at 50 entries.
     */
    public List<MelEntry> getEvents(String id, long start, int maximum, boolean criticalOnly) throws InterruptedException {
        debugLog.entering(getClass().getName(), "getEvents", id);
        // Unlike merge, this waits without a time limit and can be interrupted.
        permits.acquire();
        try {
            List<MelEntry> ret = Collections.emptyList();
            // An unknown device gets the immutable empty list; a known device with no cached map
            // gets a new empty ArrayList.
            StorageDevice device = DeviceManagerFactory.getInstance().getDeviceManager().getDevice(id);
            if (device != null) {
                device.getLockByName(MEL_LOCK_NAME).readLock().lock();
                try {
                    BTreeMap<Long, MelEntry> entries = eventsMap.get(id);
                    if (entries != null) {
                        NavigableMap<Long, MelEntry> subMap = entries.tailMap(start, true);
                        subMap = subMap.headMap(start + maximum, true);
                        int count = 0;
                        if (criticalOnly) {
                            ret = new ArrayList<>();
                            // Walks the critical index in ascending sequence order and keeps only
                            // keys inside the window. Critical keys outside it are looked up and
                            // skipped without being counted.
                            Iterator<Long> iterator = Fun.filter(criticalEventsIndexes.get(id), true).iterator();
                            while (iterator.hasNext() && count < maximum) {
                                Long key = iterator.next();
                                MelEntry entry = subMap.get(key);
                                if (entry != null) {
                                    ret.add(entry);
                                    ++count;
                                }
                            }
                        } else {
                            // Capacity hint only: the smaller of the device's total entry count
                            // and the requested maximum.
                            int size = Math.min(entries.size(), maximum);
                            ret = new ArrayList<>(size);
                            Iterator<MelEntry> iterator = subMap.values().iterator();
                            while (iterator.hasNext() && count < maximum) {
                                MelEntry entry = iterator.next();
                                ret.add(entry);
                                count++;
                            }
                        }
                    } else {
                        ret = new ArrayList<>(0);
                    }
                    debugLog.exiting(getClass().getName(), "getEvents", id);
                } finally {
                    device.getLockByName(MEL_LOCK_NAME).readLock().unlock();
                }
            }
            return ret;
        } finally {
            permits.release();
        }
    }

    /**
     * Closes the events database.
     */
    public void shutdown() {
        eventsDb.close();
    }
}
