/*
 * Finds the ThermalSensor in the graph's component bundle whose ref equals the entry's
 * nominal-temperature-warning ref, returning null on no match or on any exception. getObjectType
 * reports thermalSensor, and getObjectRef returns that same ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ThermalSensor;

import java.io.Serializable;

public class NominalTempExceededHandler extends BaseFailureHandler {
  @Override
  public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    Serializable ret;
    try {
      ObjectBundle graph = device.getGraph();
      ret = null;
      for (ThermalSensor ts : graph.getComponentBundle().getThermalSensor()) {
        // The entry's ref is the receiver, so a null warning ref throws and yields null.
        if (failureTypeEntry.getNominalTempWarn().equals(ts.getThermalSensorRef())) {
          // The cast is checked at run time; if the sensor is not Serializable, the
          // ClassCastException is caught below and null is returned.
          ret = (Serializable) ts;
          break;
        }
      }
    } catch (Exception ex) {
      // Every exception, including a failed cast, ends as a null result.
      ret = null;
    }
    return ret;
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.thermalSensor;
  }

  @Override
  public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    // This is the same ref getData searches for, returned without touching the graph.
    return failureTypeEntry.getNominalTempWarn();
  }
}
