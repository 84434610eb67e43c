package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

/**
 * Has no overrides, so all behaviour comes from the base handler.
 */
public class CtlMiswireHandler extends BaseFailureHandler {
    // Nothing to do for now
}
