/*
 * Declares a handler with no overrides, so BaseFailureHandler supplies all behavior.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

public class DriveTraysNotCompliantHandler extends BaseFailureHandler {

}
