/*
 * Looks up the drawer referenced by a removed-drawer failure entry, returning the drawer object
 * from the device's component bundle as data and the raw ref from getObjectRef.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drawer;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

/**
 * Handler for failure type drawerRemoved
 *
 */
public class DrawerRemovedHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        Serializable ret = null;
        try {
            ObjectBundle objectBundle = device.getGraph();
            for (Drawer drawer : objectBundle.getComponentBundle().getDrawer()) {
                // The first drawer whose ref equals the entry's removed-drawer ref wins and the
                // loop breaks there; a null entry ref throws into the catch, so getData returns
                // null.
                if (entry.getDrawerRemoved().equals(drawer.getDrawerRef())) {
                    ret = (Serializable) drawer;
                    break;
                }
            }
        } catch(Exception e) { }
        return ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.drawer;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getDrawerRemoved();
    }
}
