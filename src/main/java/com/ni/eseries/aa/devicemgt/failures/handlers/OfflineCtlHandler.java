/*
 * Links an offline-controller failure to the Controller whose ref equals the entry's
 * offline-controller ref, returning null on no match or on any exception. The failure is typed as
 * controller, and getObjectRef returns the entry's ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class OfflineCtlHandler extends BaseFailureHandler {
  @Override
  public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    Serializable ret;
    try {
      ObjectBundle graph = device.getGraph();
      ret = null;
      for (Controller controller : graph.getController()) {
        // The entry's ref is the receiver of equals, so a controller with a null ref never throws.
        // A null entry ref does throw and yields null; NetSetupErrorHandler compares the other way
        // round.
        if (failureTypeEntry.getOfflineCtl().equals(controller.getControllerRef())) {
          ret = controller;
          break;
        }
      }
    } catch (Exception ex) {
      // Any exception from the graph or the entry is reported as null.
      ret = null;
    }
    return ret;
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.controller;
  }

  @Override
  public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    // This is the ref getData matched on, returned without a graph read.
    return failureTypeEntry.getOfflineCtl();
  }
}
