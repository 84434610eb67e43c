/*
 * Collects every tray named in a not-grouped-together failure: getData resolves each listed tray
 * ref to its Tray from the device graph, and getExtraData passes the entry's raw
 * not-grouped-together object through.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;
import java.util.ArrayList;

public class DriveTraysNotGroupedTogetherHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ArrayList<Tray> failedTrays = new ArrayList<>();
            ObjectBundle objectBundle = device.getGraph();

            // There is no break, so every tray with an equal ref is added, in the order of the
            // entry's ref list; refs [t2, t1] over trays t1, t2, t3 give [t2, t1], and a repeated
            // ref adds its tray twice.
            for(String driveTrayRef : entry.getDriveTraysNotGroupedTogether().getTrayRef()) {
                for(Tray tray : objectBundle.getTray()) {
                    if(tray.getTrayRef().equals(driveTrayRef)) {
                        failedTrays.add(tray);
                    }
                }
            }

            // Unmatched refs add nothing, so this can be an empty list, whereas null comes only
            // from the catch.
            return failedTrays;
        } catch(Exception e) { }

        return null;
    }

    @Override
    public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {
        return entry.getDriveTraysNotGroupedTogether();
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.tray;
    }

}
