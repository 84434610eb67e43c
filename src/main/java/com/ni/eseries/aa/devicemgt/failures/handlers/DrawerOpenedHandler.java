/*
 * Resolves the drawer named by an open-drawer failure entry: getData finds the matching drawer in
 * the device graph, getObjectRef returns the entry's ref and getObjectType reports drawer.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drawer;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class DrawerOpenedHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        // Stays null when no drawer matches or any step throws, such as a missing graph or
        // component bundle, since the catch discards the exception.
        Serializable ret = null;
        try {
            ObjectBundle objectBundle = device.getGraph();
            for (Drawer drawer : objectBundle.getComponentBundle().getDrawer()) {
                if (entry.getOpenDrawerRef().equals(drawer.getDrawerRef())) {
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
        return entry.getOpenDrawerRef();
    }
}
