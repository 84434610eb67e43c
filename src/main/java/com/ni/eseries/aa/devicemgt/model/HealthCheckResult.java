/*
 * Outcome of a single health check run.
 */
package com.ni.eseries.aa.devicemgt.model;

public enum HealthCheckResult {
	ok,
	notCompleted,
	failedDataRetrieval,
	failed
}
