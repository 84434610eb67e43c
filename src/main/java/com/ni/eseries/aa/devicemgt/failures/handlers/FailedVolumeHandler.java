/*
 * Resolves a failed volume group from the entry's volume-fail reference and reports it as a pool.
 * Extra data lists the drives in that group that are not optimal. Both methods read the same graph
 * independently.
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

public class FailedVolumeHandler extends BaseFailureHandler {
   
    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte){
        try {
            ObjectBundle graph = sd.getGraph();
                    
            for (VolumeGroup vg : graph.getVolumeGroup()) {
                if (vg.getVolumeGroupRef().equals(fte.getVolFail())) {
                    return vg;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
    
    @Override
    public Serializable getExtraData(StorageDevice sd, FailureTypeEntry fte){
        // Collects drives that belong to the failed group and whose status is anything but
        // optimal.
        ArrayList<Drive> returnDrives = new ArrayList<>();
        // Result is wrapped under the single key "failedDrives", so callers read the list by that
        // name.
        HashMap<String, ArrayList<Drive>> retMap = new HashMap<>();
        try {
            ObjectBundle graph = sd.getGraph();
            for (Drive d : graph.getDrive()) {
                // A drive with no current group reference throws here. That discards the whole
                // result, and the method returns null rather than a partial list.
                if (d.getCurrentVolumeGroupRef().equals(fte.getVolFail())) {
                    if (d.getStatus() != DriveStatus.optimal) {
                        returnDrives.add(d);
                    }
                }
            }
            // Stored even when empty, so a group with only optimal drives yields an empty list,
            // not null.
            retMap.put("failedDrives", returnDrives);
        } catch (Exception e) {
            // Any exception while scanning turns the result into null.
            retMap = null;
        }
        return retMap;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        return fte.getVolFail();
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.pool;
    }

};
