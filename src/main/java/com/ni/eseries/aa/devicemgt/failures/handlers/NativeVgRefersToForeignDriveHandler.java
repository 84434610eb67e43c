/*
 * Turns a native-volume-group-refers-to-foreign-drive failure into graph objects. getData finds
 * the VolumeGroup named by the entry's volume group ref, and getExtraData finds the Drive named by
 * its drive ref. Each runs its own search over a fresh graph read and returns null on no match or
 * on any exception. The failure is typed as pool and keyed by the volume group ref.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;

public class NativeVgRefersToForeignDriveHandler extends BaseFailureHandler {
  @Override
  public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    Serializable ret;
    try {
      final ObjectBundle graph = device.getGraph();

      ret = null;
      for (VolumeGroup vg : graph.getVolumeGroup()) {
        // The group's ref is the receiver, so a group with a null ref throws and the whole lookup
        // yields null.
        if (vg.getVolumeGroupRef().equals(failureTypeEntry.getNativeVgRefersToForeignDrive().getVolumeGroup())) {
          ret = vg;
          break;
        }
      }
    } catch (Exception ex) {
      // Exceptions are not propagated; callers see only a null result.
      ret = null;
    }

    return ret;
  }

  @Override
  public Serializable getExtraData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    Serializable ret;
    try {
      final ObjectBundle graph = device.getGraph();
      ret = null;
      for (Drive drive : graph.getDrive()) {
        // The first drive whose ref equals the entry's drive ref is returned.
        if (drive.getDriveRef().equals(failureTypeEntry.getNativeVgRefersToForeignDrive().getDrive())) {
          ret = drive;
          break;
        }
      }
    } catch (Exception ex) {
      // A thrown exception yields null for the drive alone.
      ret = null;
    }
    return ret;
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.pool;
  }

  @Override
  public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    // The same volume group ref that getData searches for is returned here, without a try.
    return failureTypeEntry.getNativeVgRefersToForeignDrive().getVolumeGroup();
  }
}
