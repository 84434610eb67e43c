/*
 * Resolves an invalid drawer failure to the matching Drawer in the component bundle of the device
 * graph. It returns the drawer cast to Serializable, or null on no match or on an exception.
 * getObjectRef returns the invalid-drawer reference, and getObjectType reports a drawer.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drawer;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class DrawerInvalidHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        Drawer ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (Drawer ctrl : graph.getComponentBundle().getDrawer()) {
                // With the failure's ref as receiver, a null reference throws, and the method
                // returns null.
                if (failure.getDrawerInvalid().equals(ctrl.getDrawerRef())) {
                    ret = ctrl;
                    break;
                }
            }
        } catch (Exception ex) {
            ret = null;
        }

        return (Serializable) ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.drawer;
    }

    @Override
    public String getObjectRef(StorageDevice pool, FailureTypeEntry failure) {
        return failure.getDrawerInvalid();
    }
}
