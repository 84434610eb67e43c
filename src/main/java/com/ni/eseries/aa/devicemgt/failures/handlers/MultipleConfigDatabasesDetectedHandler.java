/*
 * Declares no members, so all behavior is inherited from BaseFailureHandler.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

public class MultipleConfigDatabasesDetectedHandler extends BaseFailureHandler {
}
