/*
 * Callback for steps that may ask to run again: repeat, finish or fail.
 */
package com.ni.eseries.aa.devicemgt.task;

public interface LoopingCallback {
	void callAgain();
	void done();
	void error(Throwable t);
}
