/*
 * How TaskController runs a step: on a pool, through callbacks, or inline.
 */
package com.ni.eseries.aa.devicemgt.task;

public enum TaskMethodType {
	  threaded, callback, inline, loopingCallback;
	}
