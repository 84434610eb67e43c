/*
 * Ties a mismatched-EEPROM-contents failure to its Tray. getData scans the graph's trays for one
 * whose tray ref equals the entry's ref, returning null if none matches or anything throws.
 * getObjectType reports tray, and getObjectRef returns the entry's ref directly.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;

public class MismatchedMidplaneEepromsHandler extends BaseFailureHandler {
  @Override
  public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    Serializable ret;
    try {
      ObjectBundle graph = device.getGraph();
      ret = null;
      for (Tray tray : graph.getTray()) {
        // The entry's ref is the receiver of equals, so a null entry ref throws and the catch
        // returns null, while a tray with a null ref just fails to match.
        if (failureTypeEntry.getMismatchedEepromContents().equals(tray.getTrayRef())) {
          ret = tray;
          break;
        }
      }
    } catch (Exception ex) {
      // Any failure during the scan is reported as no data.
      ret = null;
    }

    return ret;
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.tray;
  }

  @Override
  public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    // This returns the ref without checking that a matching tray exists.
    return failureTypeEntry.getMismatchedEepromContents();
  }
}
