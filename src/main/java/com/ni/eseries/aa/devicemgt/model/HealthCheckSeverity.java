/*
 * Severity levels, ordered from unknown up to fatal.
 */
package com.ni.eseries.aa.devicemgt.model;

public enum HealthCheckSeverity {
	unknown,
	low,
	medium,
	high,
	fatal
}
