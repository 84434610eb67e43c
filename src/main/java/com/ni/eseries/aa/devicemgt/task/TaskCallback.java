/*
 * Reports how one task step ended: success, or failure with its cause.
 */
package com.ni.eseries.aa.devicemgt.task;

public interface TaskCallback {
	void onSuccess();
	void onError(Throwable t);
}
