/*
 * Resolves a removed non-FRU battery failure to the Battery whose ref equals the entry's
 * battery-removed ref, searching the component bundle of the device graph. The search returns null
 * on a miss or on any exception. The failure is typed as battery and keyed by the same ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Battery;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class NonFruRemovedBatteryHandler extends BaseFailureHandler {
  @Override
  public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    Serializable ret;
    try {
      ObjectBundle graph = device.getGraph();
      ret = null;
      for (Battery battery : graph.getComponentBundle().getBattery()) {
        // The first battery with an equal ref ends the loop; a null entry ref throws and becomes
        // null.
        if (failureTypeEntry.getNonFruBatteryRemoved().equals(battery.getBatteryRef())) {
          // The cast is checked when it runs, and a failure goes to the catch below.
          ret = (Serializable) battery;
          break;
        }
      }
    } catch (Exception ex) {
      // Failures never reach the caller from here; the result is simply null.
      ret = null;
    }

    return ret;
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.battery;
  }

  @Override
  public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    // The ref is returned directly, whether or not the battery is still in the graph.
    return failureTypeEntry.getNonFruBatteryRemoved();
  }
}
