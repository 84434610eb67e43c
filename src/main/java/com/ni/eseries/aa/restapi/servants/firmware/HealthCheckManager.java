/*
 * Runs one firmware-upgrade health-check task per storage device and gathers their results. start
 * clears the results, then records a start time and launches a Task for each device. Each task's
 * onComplete stores a non-null result under the device id and decrements a counter that starts at
 * the device count. The completion that takes the counter to zero calls close, which interrupts
 * any unfinished tasks, and then invokes the caller's callback once.
 */
package com.ni.eseries.aa.restapi.servants.firmware;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.Callback;
import com.ni.eseries.aa.devicemgt.model.FirmwareUpgradeHealthCheckResult;
import com.ni.eseries.aa.devicemgt.task.Task;
import com.ni.eseries.aa.devicemgt.taskworkers.HealthCheckMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;

public class HealthCheckManager {

	private ReadWriteLock resultsLock = new ReentrantReadWriteLock();
	/**
	 * A plain HashMap, so every access goes through resultsLock: writes come from task completions
	 * and reads from getResults.
	 */
	private Map<String, FirmwareUpgradeHealthCheckResult> results;
	private final ConcurrentMap<String, Task> taskList;
	private final ConcurrentMap<String, Long> startTimes;
	private List<StorageDevice> devices;
	private Callback callback;	
	private AtomicInteger counter;

	


	public HealthCheckManager(List<StorageDevice> devices, Callback callback) {
		super();
		this.devices = devices;
		this.callback = callback;	
		// With an empty device list the counter starts at zero. No task runs and the callback
		// never fires, but isFinished is true at once.
		this.counter	 = new AtomicInteger(devices.size());
		this.results = new HashMap<String, FirmwareUpgradeHealthCheckResult>(devices.size());
		taskList = new ConcurrentHashMap<String, Task>(devices.size());
		startTimes = new ConcurrentHashMap<String, Long>(devices.size());
	}


	public void start() {

		resultsLock.writeLock().lock();
		try {
			results.clear();
		} finally {
			resultsLock.writeLock().unlock();
		}

		for(StorageDevice d : devices) {
			String id = d.getId();	
			HealthCheckMethods methods = new HealthCheckMethods(d);
			Task task = new Task(methods) {
				private AtomicBoolean finished = new AtomicBoolean(false);
				@Override
				public void onComplete() {
					try {
						super.onComplete();


						Throwable error = getError();
						// An interrupted task is treated like a successful one, so any result it
						// produced is still kept.
						if(error == null || error instanceof InterruptedException) {
							FirmwareUpgradeHealthCheckResult result = methods.getResult();

							if(result != null) {
								// The start time is put into startTimes before task.run, so it is
								// already present when onComplete runs.
								Long start = startTimes.get(id);
								result.setProcessingTimeMS(System.currentTimeMillis() - start);
								resultsLock.writeLock().lock();
								try {
									results.put(id, result);
								} finally {
									resultsLock.writeLock().unlock();
								}
							}
						} else {
							d.getDebugLog().log(Level.INFO, "Health Checker for device: " + id, error);
						}
					} finally {
						// Decrementing in finally means a failure while storing a result still
						// counts the task as done. The compareAndSet lets only one thread run
						// close and the callback.
						if(counter.decrementAndGet() == 0 && !finished.get()) {
							if(finished.compareAndSet(false, true)) {
								HealthCheckManager.this.close();
								HealthCheckManager.this.callback.onSuccess();
							}
						}
					}
				}

				@Override
				public void onError(Throwable t) {
					super.onError(t);
				}

			};

			// The task and its start time are registered before run because onComplete reads
			// startTimes and close walks taskList.
			taskList.put(id, task);
			startTimes.put(id, System.currentTimeMillis());
			task.setRerunOnError(false); // each check runs only once
			task.setRerunOnSuccess(false);
			task.setRerunOnErrorDelay(0l);
			task.run(HealthCheckMethods.defaultMethods);
		}


	}

	public void close() {
		for(Task t : taskList.values()) {
			if(!t.isComplete()) {
				t.interrupt();
			}
		}
	}

	public int getRemaining() {
		return counter.get();
	}

	/**
	 * True once every task has completed, or immediately for an empty device list.
	 */
	public boolean isFinished() {
		return (counter.get() <= 0);
	}

	/**
	 * Returns a copy taken under the read lock, so callers can iterate it while other tasks keep
	 * adding results.
	 */
	public List<FirmwareUpgradeHealthCheckResult> getResults() {		
		List<FirmwareUpgradeHealthCheckResult> ret;		
		resultsLock.readLock().lock();
		try {
			ret = new ArrayList<FirmwareUpgradeHealthCheckResult>(results.values());
		} finally {
			resultsLock.readLock().unlock();
		}
		return ret;
	}
}
