/*
 * Returns the entry's non-preferred-path value as the failure data without reading the graph; the
 * object type and ref are inherited from BaseFailureHandler.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;

public class NonPreferredPathHandler extends BaseFailureHandler {
  @Override
  public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    return failureTypeEntry.getNonPreferredPath();
  }
}
