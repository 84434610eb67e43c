/*
 * Declares no members, so all behaviour for this failure comes unchanged from BaseFailureHandler.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

public class FailedVolumeAwaitingInitHandler extends BaseFailureHandler {

}
