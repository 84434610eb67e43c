/*
 * Adds nothing of its own, so every behavior comes from BaseFailureHandler.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

public class Raid6NotCompliantHandler extends BaseFailureHandler {
}
