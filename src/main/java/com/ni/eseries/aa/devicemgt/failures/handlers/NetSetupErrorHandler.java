/*
 * Links a network-setup-error failure to the Controller whose controller ref equals the entry's
 * network setup error value. The lookup returns null on no match or on any exception. The failure
 * is typed as controller, and its ref is the entry's value returned unchanged.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class NetSetupErrorHandler extends BaseFailureHandler {
  @Override
  public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    Serializable ret;
    try {
      final ObjectBundle graph = device.getGraph();
      ret = null;
      for (Controller controller : graph.getController()) {
        // The controller's ref is the receiver of equals, so one controller with a null ref throws
        // and the whole lookup becomes null. A null entry value just never matches.
        if (controller.getControllerRef().equals(failureTypeEntry.getNetworkSetupError())) {
          ret = controller;
          break;
        }
      }
    } catch (Exception ex) {
      // Any exception during the scan is converted to a null result.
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
    // This returns the ref whether or not a matching controller was found.
    return failureTypeEntry.getNetworkSetupError();
  }
}
