package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.model.AllStatsSet;
import com.ni.eseries.aa.devicemgt.model.DiskIOStats;
import com.ni.eseries.aa.devicemgt.model.DiskStatSet;
import com.ni.eseries.aa.devicemgt.model.InterfaceStats;
import com.ni.eseries.aa.devicemgt.model.VolumeIOStats;
import com.ni.eseries.aa.devicemgt.model.VolumeStatSet;

import devmgr.api.rpc.NIOClientCallback;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Polls the statistics of every online storage device at a fixed interval and keeps the latest
 * set per device, so the statistics resources can answer from memory.
 * <p>
 * "Not started" contract: getInstance throws IllegalStateException until init has run, and
 * again after deinit. Once started, getInstance always returns the manager, also when polling
 * is off (an interval below 1); getDiskStats and getVolumeStats then return null until a set
 * has been collected for the device.
 */
public class StatsManager {

	private static StatsManager instance = null;

	/**
	 * A collection still running after this many poll intervals (at least STALE_MIN_SECONDS) is
	 * treated as lost, and the device is polled again.
	 */
	private static final int STALE_INTERVALS = 10;
	private static final long STALE_MIN_SECONDS = 300;

	private final DeviceManager deviceManager;
	private final int pollIntervalSec;
	private final int hxDaysToSave;
	private final Logger log = Logger.getLogger("system");

	/** Latest collected set per device id. */
	private final Map<String, AllStatsSet> latestStats = new ConcurrentHashMap<>();
	/** Devices with a collection in progress: device id to the start time (ms) of that collection. */
	private final Map<String, Long> inProgress = new ConcurrentHashMap<>();

	private ScheduledThreadPoolExecutor pollTimer;
	/** Runs the history-database steps ("dbpool") of every collection, one at a time. */
	private ScheduledThreadPoolExecutor dbWriterPool;
	private volatile boolean running;

	/**
	 * Throws IllegalStateException when init has not run, or deinit has run since.
	 */
	public static synchronized StatsManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException("StatsManager not started: call init first");
		}
		return instance;
	}

	/**
	 * Starts the manager. With pollIntervalSec below 1 nothing is polled, but the manager is
	 * still started (getInstance answers, and getHxDaysToSave reports hxDaysToSave). A second
	 * init replaces the running manager.
	 */
	public static synchronized void init(DeviceManager mgr, int pollIntervalSec, int hxDaysToSave) {
		if (instance != null) {
			// The old manager's running flag turns false, so a cycle or callback of it still in
			// flight stores nothing.
			instance.stop();
		}
		StatsManager manager = new StatsManager(mgr, pollIntervalSec, hxDaysToSave);
		manager.start();
		// Published only after start, so getInstance never hands out an unstarted manager.
		instance = manager;
	}

	/**
	 * Stops polling and forgets the collected sets; getInstance throws afterwards. Does nothing
	 * when the manager is not started.
	 */
	public static synchronized void deinit() {
		if (instance != null) {
			instance.stop();
			instance = null;
		}
	}

	private StatsManager(DeviceManager mgr, int pollIntervalSec, int hxDaysToSave) {
		this.deviceManager = mgr;
		this.pollIntervalSec = pollIntervalSec;
		this.hxDaysToSave = hxDaysToSave;
	}

	private void start() {
		running = true;
		// No executors are created on this path; stop checks both for null.
		if (pollIntervalSec < 1 || deviceManager == null) {
			log.log(Level.INFO, "Statistics polling is off; the statistics cache stays empty.");
			return;
		}
		// One thread, so the history steps of different devices never run at once.
		dbWriterPool = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("StatsManager-db"));
		pollTimer = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("StatsManager-poll"));
		// Fixed delay: the next cycle starts one interval after the previous one ends, so cycles
		// never overlap; the first runs one interval after start.
		pollTimer.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				try {
					pollAll();
				} catch (Throwable t) {
					// Caught so one failed cycle does not cancel the schedule.
					log.log(Level.WARNING, "Statistics poll failed", t);
				}
			}
		}, pollIntervalSec, pollIntervalSec, TimeUnit.SECONDS);
		log.log(Level.INFO, MessageFormat.format(
				"Statistics polling every {0} seconds, keeping {1} days of history.", pollIntervalSec, hxDaysToSave));
	}

	private void stop() {
		running = false;
		if (pollTimer != null) {
			// Interrupts a cycle that is still running.
			pollTimer.shutdownNow();
		}
		if (dbWriterPool != null) {
			// Lets a history write already queued finish; nothing new is accepted.
			dbWriterPool.shutdown();
		}
		latestStats.clear();
		inProgress.clear();
	}

	/**
	 * Starts a collection on every online device that has no collection in progress, and drops
	 * the sets of devices no longer managed.
	 */
	private void pollAll() {
		if (!running) {
			return;
		}
		Collection<StorageDevice> online = deviceManager.getOnlineDevices();
		Set<String> managed = new HashSet<>();
		for (StorageDevice device : deviceManager.getDevices()) {
			managed.add(device.getId());
		}
		// Sets are kept for every managed device, online or not, so a device that goes offline
		// keeps its last set; only removed devices lose theirs.
		latestStats.keySet().retainAll(managed);

		for (StorageDevice device : online) {
			// ConcurrentHashMap rejects null keys, so a device without an id cannot be tracked.
			if (device.getGraph() == null || device.getId() == null) {
				continue;
			}
			poll(device);
		}
	}

	private void poll(final StorageDevice device) {
		final String id = device.getId();
		final long now = System.currentTimeMillis();
		// The boxed start time marks this collection; remove(id, started) compares by value, and
		// two collections of one device start at least one interval apart, so their values differ.
		final Long started = Long.valueOf(now);

		// Get then put is not atomic, but only the single poll thread adds marks, so a device
		// cannot get two collections in one cycle.
		Long previous = inProgress.get(id);
		if (previous != null) {
			// For example a 60-second interval gives max(300, 600) = 600 seconds; a 10-second
			// interval gives the 300-second floor.
			long staleMs = TimeUnit.SECONDS.toMillis(
					Math.max(STALE_MIN_SECONDS, (long) STALE_INTERVALS * pollIntervalSec));
			if (now - previous.longValue() < staleMs) {
				return;
			}
			device.getDebugLog().log(Level.INFO, "Statistics collection did not complete, starting a new one for " + id);
		}
		inProgress.put(id, started);

		// Empty maps for the first collection of a device, or for a part the previous set lacks.
		Map<String, DiskIOStats> prevDisk = new HashMap<>();
		Map<String, VolumeIOStats> prevVolume = new HashMap<>();
		Map<String, InterfaceStats> prevIface = new HashMap<>();
		AllStatsSet last = latestStats.get(id);
		if (last != null) {
			if (last.getDiskStats() != null && last.getDiskStats().getDiskIoStats() != null) {
				prevDisk = last.getDiskStats().getDiskIoStats();
			}
			if (last.getVolumeStats() != null && last.getVolumeStats().getVolumeIOStats() != null) {
				prevVolume = last.getVolumeStats().getVolumeIOStats();
			}
			if (last.getInterfaceStats() != null && last.getInterfaceStats().getInterfaceIoStats() != null) {
				prevIface = last.getInterfaceStats().getInterfaceIoStats();
			}
		}

		try {
			device.getStatisticsService().fetchAllStats(hxDaysToSave, dbWriterPool, prevDisk, prevVolume, prevIface,
					new NIOClientCallback<AllStatsSet>() {
						public void onTimeout() {
							device.getDebugLog().log(Level.INFO, "Statistics collection timed out for " + id);
							finished();
						}

						@Override
						public void onError(Exception t) {
							device.getDebugLog().log(Level.INFO, "Statistics collection failed for " + id, t);
							finished();
						}

						@Override
						public void onSuccess(AllStatsSet results) {
							// A callback arriving after stop does not refill the cache that stop
							// cleared.
							if (running && results != null) {
								latestStats.put(id, results);
							}
							finished();
						}

						/**
						 * Clears only this collection's mark, so a late second callback cannot
						 * clear the mark of a newer collection.
						 */
						private void finished() {
							inProgress.remove(id, started);
						}
					});
		} catch (RuntimeException e) {
			// A call that throws before returning will not call back, so the mark is cleared here;
			// left set, the device would be skipped until the stale time passed.
			inProgress.remove(id, started);
			device.getDebugLog().log(Level.INFO, "Unable to start statistics collection for " + id, e);
		}
	}

	/**
	 * Latest disk statistics of the device, or null when none have been collected.
	 */
	public DiskStatSet getDiskStats(String deviceId) {
		// Checked first because ConcurrentHashMap.get(null) throws NullPointerException.
		AllStatsSet set = (deviceId == null) ? null : latestStats.get(deviceId);
		return (set == null) ? null : set.getDiskStats();
	}

	/**
	 * Latest volume statistics of the device, or null when none have been collected.
	 */
	public VolumeStatSet getVolumeStats(String deviceId) {
		AllStatsSet set = (deviceId == null) ? null : latestStats.get(deviceId);
		return (set == null) ? null : set.getVolumeStats();
	}

	public int getHxDaysToSave() {
		return hxDaysToSave;
	}

	private static class NamedThreadFactory implements ThreadFactory {
		private final String name;
		private final AtomicInteger count = new AtomicInteger();

		NamedThreadFactory(String name) {
			this.name = name;
		}

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, name + "-" + count.incrementAndGet());
			// Daemon threads do not keep the JVM alive when deinit is never called.
			t.setDaemon(true);
			return t;
		}
	}
}
