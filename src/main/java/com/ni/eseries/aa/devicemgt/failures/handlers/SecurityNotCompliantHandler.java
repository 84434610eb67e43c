/*
 * Overrides nothing, so every call runs BaseFailureHandler's inherited implementations.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

public class SecurityNotCompliantHandler extends BaseFailureHandler {
	/*
	 * Default implementations.
	 */
}
