package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One-shot latch handed to StorageDevice.requestCacheRefresh. The refresh that takes the token
 * releases it once, after setting an error if the object-graph fetch failed; every waiter then
 * returns. A token is never reused.
 */
public class RefreshRequestToken {

	/**
	 * Longest wait in waitFor. A token queued while a fetch runs is served by the next fetch, so
	 * a waiter may sit through two object-graph fetches, each bounded by the RPC timeout (the
	 * statistics calls use 120 seconds). Five minutes covers both; a token still not released
	 * then belongs to a refresh that will not come (for example one queued after the device
	 * stopped).
	 */
	public static final long MAX_WAIT_SECONDS = 300;

	/**
	 * Count of one: the first countDown wakes every waiter, later ones do nothing.
	 */
	private final CountDownLatch latch = new CountDownLatch(1);
	/**
	 * Volatile because getError reads it without the lock.
	 */
	private volatile Exception error;

	/**
	 * Blocks until release is called or MAX_WAIT_SECONDS pass. Returns false when released; true
	 * when the wait timed out, in which case getError returns a timeout error unless an error
	 * was already set.
	 */
	public boolean waitFor() throws InterruptedException {
		// await returns true when released; the method returns the inverse, so true means the wait
		// timed out.
		boolean released = latch.await(MAX_WAIT_SECONDS, TimeUnit.SECONDS);
		if (!released) {
			// Locked together with setError, so the timeout error never replaces an error that
			// setError already stored.
			synchronized (this) {
				if (error == null) {
					error = SanModelException.mkDevlibException(ExceptionTypes.timeout,
							new Exception("No object graph refresh within " + MAX_WAIT_SECONDS + " seconds"));
				}
			}
		}
		return !released;
	}

	/**
	 * Wakes every waiter; later calls do nothing.
	 */
	public void release() {
		latch.countDown();
	}

	/**
	 * Set before release, so waiters see the error as soon as they wake.
	 */
	public synchronized void setError(Exception error) {
		this.error = error;
	}

	public Exception getError() {
		return error;
	}
}
