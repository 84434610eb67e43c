/*
 * Tracks a set of asynchronous health-check tasks and releases a shared CountDownLatch when they
 * have all reported. A caller calls incrementTaskCount for each task before that task can report.
 * Each onSuccess or onError then decrements the count, and the call that brings it to zero runs
 * finish if it has not run yet. On success, that final call also stores its result under the
 * storage device id in the caller's map.
 */
package com.ni.eseries.aa.restapi.servants.firmware;

import com.ni.eseries.aa.devicemgt.model.CallbackWithResult;
import com.ni.eseries.aa.devicemgt.model.FirmwareUpgradeHealthCheckResult;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class HealthCheckCallback implements CallbackWithResult<FirmwareUpgradeHealthCheckResult> {
	private ConcurrentMap<String, FirmwareUpgradeHealthCheckResult> results;
	/**
	 * Number of tasks registered but not yet reported. Incrementing and decrementing are atomic,
	 * so concurrent callbacks each see a distinct value.
	 */
	private final AtomicInteger outstandingTasks = new AtomicInteger(0);
	private long startTime;
	private boolean finished = false;

	public boolean isFinished() {
		return finished;
	}
	private CountDownLatch latch;

	public HealthCheckCallback(ConcurrentMap<String, FirmwareUpgradeHealthCheckResult> results, CountDownLatch latch) {
		this.latch = latch;
		this.results = results;
		// Processing time is measured from the creation of this callback, not from the start of
		// the individual task.
		this.startTime = System.currentTimeMillis();		
	}

	public int incrementTaskCount() {
		return outstandingTasks.incrementAndGet();
	}


	/**
	 * Errors decrement the count and release the latch when it reaches zero, without storing a
	 * result.
	 */
	@Override
	public void onError(Exception t) {
		if (outstandingTasks.decrementAndGet() <= 0 && !isFinished()) {
			finish();
		}
	}

	@Override
	public void onSuccess(FirmwareUpgradeHealthCheckResult result) {

		try {
			if (outstandingTasks.decrementAndGet() <= 0 && !isFinished()) {
				result.setProcessingTimeMS(System.currentTimeMillis() - startTime);
				results.put(result.getStorageDeviceId(), result);
				finish();
			}
		} catch(Exception e) {
			latch.countDown(); // release waiters even when storing the result fails
		}
	}

	public void finish() {
		finished = true;
		// The flag is set before countDown, so a thread returning from await on the latch sees
		// finished as true.
		latch.countDown();
	}
}
