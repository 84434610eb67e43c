/*
 * Resolves a degraded volume failure to its VolumeGroup and lists the drives behind it. getData
 * returns the group whose ref equals the failure's degraded ref. getExtraData scans every drive in
 * the graph for members of that group that are not optimal. The two methods fetch the graph
 * separately, and getObjectType labels the group a pool.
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

public class DegradedVolumeHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        VolumeGroup ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            VolumeGroup[] volGroups = graph.getVolumeGroup();
            for (VolumeGroup vol : volGroups) {
                if (vol.getVolumeGroupRef().equals(failure.getVolDegraded())) {
                    ret = vol;
                    break;
                }
            }
        } catch (Exception ex) {
            ret = null;
        }

        return ret;
    }

    @Override
    public Serializable getExtraData(StorageDevice device, FailureTypeEntry failure) {

        ArrayList<Drive> returnDrives = new ArrayList<>();
        HashMap<String, ArrayList<Drive>> retMap = new HashMap<>();

        try {
            ObjectBundle graph = device.getGraph();
            Drive[] drives = graph.getDrive();
            for (Drive drive : drives) {
                String currentVolumeGroupRef = drive.getCurrentVolumeGroupRef();
                // The drive's group ref is the receiver here, so a single drive with a null group
                // ref throws, and the whole map becomes null.
                if (currentVolumeGroupRef.equals(failure.getVolDegraded())) {
                    // For example, a group of four drives with one failed gives a one-element
                    // list. A group whose drives are all optimal gives an empty list, not null.
                    if (drive.getStatus() != DriveStatus.optimal) {
                        returnDrives.add(drive);
                    }
                }
            }

            // Callers read the drives under the key "failedDrives"; a null map signals a lookup
            // error, not an absence of failures.
            retMap.put("failedDrives", returnDrives);
        } catch (Exception ex) {
            retMap = null;
        }
        return retMap;
    }

    @Override
    public String getObjectRef(StorageDevice pool, FailureTypeEntry failure) {
        return failure.getVolDegraded();
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.pool;
    }
}
