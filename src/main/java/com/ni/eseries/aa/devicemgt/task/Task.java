/*
 * Runs a list of named steps through a TaskController one after another, and each step's success
 * triggers the next. nextCall, error and complete are shared between the caller and whichever pool
 * thread reports back. complete is read and written under the Task's lock, so waiters can use
 * wait/notifyAll on the Task. After the last step, or after a failure with no rerun, onComplete
 * marks completion. The rerun flags schedule the whole list again on a named pool.
 */
package com.ni.eseries.aa.devicemgt.task;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Task implements TaskCallback {
	private String[] commands;
	private final TaskController controller;
	/**
	 * Index of the next command. It is incremented before the call, so the callback resumes at the
	 * following one: after commands[0] succeeds, index 1 runs.
	 */
	private int nextCall = 0;
	Throwable error;
	//@GuardedBy this
	boolean complete = false;
	
	long rerunOnErrorDelay = 10*1000;
	long rerunOnSuccessDelay = 60*1000;
	boolean rerunOnError = false;
	boolean rerunOnSuccess = false;
	private String rerunPool = "default";
	private boolean interrupt = false;
	public boolean printErrorStacks = false;
	
	public Task(TaskController controller) {
		this.controller = controller;
	}
	
	public void run(String ... commands) {
		this.commands = commands;
		callNext();
	}

	private void callNext() {
		// A cancelled controller becomes an interrupt. That also clears both rerun flags, so the
		// failure below reaches onComplete and stops.
		if (controller.isCancelled()) {
			interrupt();
		}
		
		if (interrupt) {
			onError(new InterruptedException());
		}
		else if (nextCall < commands.length) {
			try {
				controller.call(commands[nextCall++], this);
			}
			catch (Throwable t) {
				onError(t);
			}
		}
		else {
			onComplete();
		}
	}
	
	private void rerun(boolean lastRunWasSuccess) {
		// Resetting the index and the error before scheduling makes the rerun start again from the
		// first command.
		nextCall = 0;
		error=null;
		Runnable run = new Runnable() {
			public void run() {
				// complete is cleared under the lock, so isComplete reports false while the rerun
				// is in progress.
				synchronized(Task.this) {
					complete = false;
				}
				callNext();
			}
		};
		ScheduledExecutorService pool = controller.getPool(rerunPool);
		long delay = lastRunWasSuccess ? rerunOnSuccessDelay : rerunOnErrorDelay;
		try {
			pool.schedule(run, delay, TimeUnit.MILLISECONDS);
		}
		catch (RuntimeException t) {
			t.printStackTrace();
			throw t;
		}
		catch (Error t) {
			t.printStackTrace();
			throw t;
		}
	}
	
	@Override
	public final void onSuccess() {
		callNext();
	}

	@Override
	public void onError(Throwable t) {
		this.error = t;
		if (this.printErrorStacks) {
			t.printStackTrace();
		}
		if (this.isRerunOnError()) {
			rerun(false);
		}
		else {
			onComplete();
		}
	}

	/**
	 * Schedules a rerun with the success delay whenever rerunOnSuccess is set, including when
	 * reached from onError. It then sets complete and wakes the threads waiting on this Task.
	 */
	public void onComplete() {
		if (rerunOnSuccess) {
			rerun(true);
		}
		synchronized(this) {
			complete = true;
			notifyAll();
		}
	}
	
	public Throwable getError() {
		return error;
	}
	
	public boolean isComplete() {
		synchronized(this) {
			return complete;
		}
	}
	
	/**
	 * Returns the error delay, the same value as getRerunOnErrorDelay.
	 */
	public long getRerunDelay() {
		return rerunOnErrorDelay;
	}
	
	public long getRerunOnErrorDelay() {
		return rerunOnErrorDelay;
	}

	public void setRerunOnErrorDelay(long rerunOnErrorDelay) {
		this.rerunOnErrorDelay = rerunOnErrorDelay;
	}

	public long getRerunOnSuccessDelay() {
		return rerunOnSuccessDelay;
	}

	public void setRerunOnSuccessDelay(long rerunOnSuccessDelay) {
		this.rerunOnSuccessDelay = rerunOnSuccessDelay;
	}

	public boolean isRerunOnSuccess() {
		return rerunOnSuccess;
	}

	public void setRerunOnSuccess(boolean rerunOnSuccess) {
		this.rerunOnSuccess = rerunOnSuccess;
	}

	public boolean isRerunOnError() {
		return rerunOnError;
	}

	public void setRerunOnError(boolean rerunOnError) {
		this.rerunOnError = rerunOnError;
	}

	public String getRerunPool() {
		return rerunPool;
	}

	public void setRerunPool(String rerunPool) {
		this.rerunPool = rerunPool;
	}
	
	public void interrupt() {
		this.rerunOnError = false;
		this.rerunOnSuccess = false;
		this.interrupt = true;
	}
}
