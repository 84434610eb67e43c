/*
 * Adds nothing to BaseFailureHandler, so all its behaviour is inherited.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

public class MetadataOfflineHandler extends BaseFailureHandler {
}
