/*
 * Reports a multiple-mismatched-key-ids failure as the list of drives in the graph whose
 * isFdeLocked flag is set. The object type is drive, and the object ref comes straight from the
 * entry's multiple-mismatched-keys value. The drive list is not filtered by anything in the entry.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;
import java.util.ArrayList;

public class MultipleMismatchedKeyIdsFoundHandler extends BaseFailureHandler {
  @Override
  public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    Serializable ret;
    try {
      ObjectBundle graph = device.getGraph();
      ArrayList<Drive> drives = new ArrayList<Drive>();
      // Every drive is checked. For example, among three drives with two locked, the list holds
      // those two in graph order.
      for (Drive drive : graph.getDrive()) {
        if (drive.isFdeLocked()) {
          drives.add(drive);
        }
      }

      // An ArrayList is Serializable, so the list is returned as built. If no drive is locked, the
      // result is an empty list rather than null.
      ret = drives;
    } catch (Exception ex) {
      // If the scan throws partway, the partial list is dropped and null is returned.
      ret = null;
    }
    return ret;
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.drive;
  }

  @Override
  public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    // The ref is taken from the entry and is not derived from the drives collected above.
    return failureTypeEntry.getMultipleMismatchedKeys();
  }
}
