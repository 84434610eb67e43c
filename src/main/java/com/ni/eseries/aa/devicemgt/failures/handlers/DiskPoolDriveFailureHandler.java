/*
 * Ties a disk pool drive failure to its pool and to the drives responsible. getData finds the
 * VolumeGroup whose ref equals the failure's pool ref. getExtraData collects that pool's drives
 * whose status is anything but optimal. Both methods read the graph independently, and
 * getObjectType reports pool.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.DriveStatus;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.VolumeGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DiskPoolDriveFailureHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice pool, FailureTypeEntry failure) {
        VolumeGroup vol = null;

        try {
            ObjectBundle graph = pool.getGraph();
            VolumeGroup[] volGroups = graph.getVolumeGroup();
            for (VolumeGroup v : volGroups) {
                // The failure's ref is the receiver, so a null ref throws and getData returns
                // null.
                if (failure.getDiskPoolDriveFailure().equals(v.getVolumeGroupRef())) {
                    vol = v;
                    break;
                }
            }
        } catch (Exception ex) {
            vol = null;
        }

        return vol;
    }

    @Override
    public Serializable getExtraData(StorageDevice pool, FailureTypeEntry failure) {

        ArrayList<Drive> returnDrives = new ArrayList<>();
        HashMap<String, ArrayList<Drive>> retMap = new HashMap<>();

        try {
            ObjectBundle graph = pool.getGraph();
            Drive[] drives = graph.getDrive();
            for (Drive drive : drives) {
                String currentVolumeGroupRef = drive.getCurrentVolumeGroupRef();
                // A drive whose current group ref is null throws here, which discards every drive
                // gathered so far.
                if (currentVolumeGroupRef.equals(failure.getDiskPoolDriveFailure())) {
                    // Example: a pool of ten drives with two non-optimal gives a list of two; a
                    // pool with no failed drives still gives an empty list.
                    if (drive.getStatus() != DriveStatus.optimal) {
                        returnDrives.add(drive);
                    }
                }
            }

            retMap.put("failedDrives", returnDrives);
        } catch (Exception ex) {
            // A null map, as opposed to an empty list, means the scan itself failed.
            retMap = null;
        }
        return retMap;

    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.pool;
    }

    @Override
    public String getObjectRef(StorageDevice pool, FailureTypeEntry failure) {
        return failure.getDiskPoolDriveFailure();
    }
}
