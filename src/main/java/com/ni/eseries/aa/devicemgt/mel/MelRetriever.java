/*
 * Pulls one device's event log entries into the MelManager cache through a series of task methods
 * that share this object's fields. getMelExtent asks the device for its available sequence range
 * and resets the cursor i to its start. findMissingEvents then checks that range against the
 * cached map and records runs of absent sequence numbers. retrieveMelEvents fetches those runs,
 * one per loop pass, and stores the results under the device's MEL lock. purgeEvents trims the
 * oldest entries beyond the size cap and commits. The threaded methods run on a static I/O pool
 * shared by every retriever.
 */
package com.ni.eseries.aa.devicemgt.mel;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.task.LoopingCallback;
import com.ni.eseries.aa.devicemgt.task.NioCallbackToTaskCallbackAdapter;
import com.ni.eseries.aa.devicemgt.task.TaskCallback;
import com.ni.eseries.aa.devicemgt.task.TaskController;
import com.ni.eseries.aa.devicemgt.task.TaskMethod;
import com.ni.eseries.aa.devicemgt.task.TaskMethodType;

import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.symbol.MelEntry;
import devmgr.api.symbol.MelEntryList;
import devmgr.api.symbol.MelExtent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class MelRetriever extends TaskController {
    /**
     * Task method names in dependency order: each method uses the fields set by the one before it.
     */
    private final static ArrayList<String> defaultMethods = new ArrayList<String>(){{
        add("getMelExtent");
        add("findMissingEvents");
        add("retrieveMelEvents");
        add("purgeEvents");
    }};

    public static String[] getDefaultMethods() {
        return defaultMethods.toArray(new String[defaultMethods.size()]);
    }

    /**
     * Loading this class creates the MelManager singleton if it does not exist yet.
     */
    private static final MelManager mgr = MelManager.getInstance();
    /**
     * One pool shared by all retrievers, sized to the processor count and registered as "io" for
     * the threaded task methods.
     */
    private static final ScheduledThreadPoolExecutor ioPool;
    /**
     * Largest run of missing sequence numbers requested from the device in one call.
     */
    final static long MAX_MEL_BLOCK_SIZE = 64;
    private MelExtent availableExtent;
    private StorageDevice device;
    private NavigableMap<Long, MelEntry> melEntries;
    private MelExtent currentExtent = new MelExtent();
    /**
     * Cap on cached entries per device; the system property can raise it but never lower it below
     * 8192.
     */
    private int MAX_EVENT_COUNT = 8192;
    /**
     * Scan cursor into the device's sequence range. getMelExtent resets it, and findMissingEvents
     * advances it.
     */
    long i;

    private List<MelExtent> missingExtents = new ArrayList<>(128);

    static {
        int processorCount = Runtime.getRuntime().availableProcessors();
        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(processorCount);
        pool.setKeepAliveTime(1L, TimeUnit.HOURS);
        ioPool = pool;
    }

    /**
     * A missing or non-numeric mel.events.cache.max leaves the cap at 8192, since Integer.valueOf
     * throws NumberFormatException for both.
     */
    public MelRetriever(StorageDevice device, ScheduledExecutorService pool) {
        super(pool);
        addPool("io", ioPool);
        this.device = device;

        String max_mel_count = device.getSystemProperties().getProperty("mel.events.cache.max");
        try {
            // For example, "10000" gives 10000, but "500" keeps 8192.
            MAX_EVENT_COUNT = Math.max(Integer.valueOf(max_mel_count), MAX_EVENT_COUNT);
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Scans from i up to, but excluding, the extent's ending number, splitting absent keys into
     * runs of at most 64. With keys 0 to 2 and 6 to 9 cached and an ending number of 10, it
     * records one extent, 3 to 5.
     */
    @TaskMethod(type = TaskMethodType.threaded, pool = "io", name = "findMissingEvents")
    public void findMissingEvents() {
        missingExtents.clear();
        melEntries = mgr.getEvents(device.getId());
        long length = availableExtent.getEndingSeqNum();
        while (i < length) {
            long start = Long.MAX_VALUE;
            int count = 0;
            // The inner loop stops at 64 missing keys or at the first cached key after a run. It
            // does not advance past that cached key, which the next pass reads again as present.
            while (i < length && count < MAX_MEL_BLOCK_SIZE) {
                if (!melEntries.containsKey(i)) {
                    if (i < start) {
                        start = i;
                    }
                    count++;
                } else if (count > 0) {
                    break;
                }
                ++i;
            }

            // start stays Long.MAX_VALUE when nothing was missing, so this holds only if a run was
            // found.
            if (start <= length) {
                MelExtent missing = new MelExtent();
                missing.setStartingSeqNum(start);
                // The ending number is inclusive: a run of 3 starting at 3 gives 3 to 5.
                missing.setEndingSeqNum(start + Math.max(count - 1, 0));
                missingExtents.add(missing);
            }
        }
    }

    /**
     * Stores the device's available range and puts the cursor at its start, which
     * findMissingEvents needs before it runs.
     */
    @TaskMethod(type = TaskMethodType.callback, name = "getMelExtent")
    public void retrieveMelExtent(TaskCallback callback) {
        final FTClient client = device.getConPool().getFTClient();
        final NioCallbackToTaskCallbackAdapter<MelExtent> cb = new NioCallbackToTaskCallbackAdapter<MelExtent>(callback, client) {
            @Override
            public void handleResults(MelExtent results) {
                availableExtent = results;
                i = availableExtent.getStartingSeqNum();
            }
        };
        client.call("getMelExtent", null, cb);
    }

    /**
     * Each pass takes the next missing run and asks the device for it; the loop ends when none
     * remain.
     */
    @TaskMethod(type = TaskMethodType.loopingCallback, name = "retrieveMelEvents")
    public void retrieveMelEvents(final LoopingCallback callback) {
        if (missingExtents.isEmpty()) { //All extents retrieved
            callback.done();
        } else {
            currentExtent = missingExtents.remove(0);
            final FTClient client = device.getConPool().getFTClient();
            NIOClientCallback<MelEntryList> cb = new NIOClientCallback<MelEntryList>() {
                // A timeout is treated as an error, so the connection is closed the same way.
                public void onTimeout() {
                    onError(new Exception("timeout"));
                }

                @Override
                public void onError(final Exception t) {
                    client.close();
                    callback.error(t);
                }

                @Override
                public void onSuccess(final MelEntryList results) {
                    try {
                        client.close();
                        // A null map means the device's cache was not open when the scan ran, so
                        // there is nowhere to store results.
                        if (melEntries == null) {
                            callback.done();
                        } else {
                            // Stores the results on the I/O pool instead of the network callback
                            // thread.
                            ioPool.submit(new Runnable() {
                                @Override
                                public void run() {
                                    device.getLockByName(MelManager.MEL_LOCK_NAME).writeLock().lock();
                                    try {
                                        // Fetched again under the lock, because removeDevice or
                                        // recreateEventsMap may have dropped or replaced the map
                                        // since the scan; null then ends the loop.
                                        melEntries = mgr.getEvents(device.getId());
                                        if (melEntries == null) {
                                            callback.done();
                                        } else {
                                            device.getDebugLog().log(Level.FINEST, "Found " +
                                                    results.getEvents().length + " new events on " + device.getId());
                                            for (MelEntry entry : results.getEvents()) {
                                                melEntries.put(entry.getSequenceNumber(), entry);
                                            }
                                            // Only after the batch is stored does the next run get
                                            // requested, so batches are fetched one at a time.
                                            callback.callAgain();
                                        }
                                    } finally {
                                        device.getLockByName(MelManager.MEL_LOCK_NAME).writeLock().unlock();
                                    }
                                }
                            });
                        }
                    } catch (Throwable t) {
                        callback.error(t);
                    }

                }
            };
            client.call("getMelEntries", currentExtent, cb);
        }
    }

    /**
     * Removes the lowest sequence numbers until the map is back at the cap. For example, with 8200
     * entries and a cap of 8192, the 8 oldest go. Then it commits, whether or not anything was
     * removed.
     */
    @TaskMethod(type = TaskMethodType.threaded, pool = "io", name = "purgeEvents")
    public void purgeEvents() {
        if (melEntries != null) {
            int size = melEntries.size();
            if (size > MAX_EVENT_COUNT) {
                int purgeCount = size - MAX_EVENT_COUNT;
                int count = 0;
                for (Long entry : melEntries.navigableKeySet()) {
                    melEntries.remove(entry);
                    if (++count >= purgeCount) {
                        break;
                    }
                }
            }
        }
        mgr.save();
    }

}
