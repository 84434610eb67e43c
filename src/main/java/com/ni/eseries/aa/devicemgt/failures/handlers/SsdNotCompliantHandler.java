package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

/**
 * Relies entirely on the base handler's behaviour.
 */
public class SsdNotCompliantHandler extends BaseFailureHandler {
	/*
	 * Default implementations.
	 */
}
