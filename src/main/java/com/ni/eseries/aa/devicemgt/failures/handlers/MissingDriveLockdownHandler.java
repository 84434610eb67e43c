/*
 * Returns the entry's missing-assigned-drives value as the failure data without touching the
 * graph; the object type and ref come from BaseFailureHandler unchanged.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;

public class MissingDriveLockdownHandler extends BaseFailureHandler {
  @Override
  public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    return failureTypeEntry.getMissingAssignedDrives();
  }
}
