/*
 * Gives the database recovery mode failure no payload: getData ignores both arguments and returns
 * null, and every other handler method comes from BaseFailureHandler.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;

public class DatabaseRecoveryModeHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice pool, FailureTypeEntry failure) {

        return null;
    }
}
