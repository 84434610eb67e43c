/*
 * Adds nothing to BaseFailureHandler; this failure type uses the inherited behavior unchanged.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

public class ExternalKmsNotCompliantHandler extends BaseFailureHandler {
}
