/*
 * Extracts a ReturnCode from a controller call result and decides whether that code means success.
 */
package com.ni.eseries.aa.devicemgt.connection;

import devmgr.api.symbol.RemoteCommunicationCheckSampleList;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.RuntimeDiagResults;

import java.lang.reflect.Method;

public class ConnectionUtils {

    /**
     * Known result types are read directly. For any other object, each public no-argument method
     * returning ReturnCode is invoked, and the last call that returns without throwing sets the
     * result. Returns null when nothing matches; a null argument fails at getClass with
     * NullPointerException.
     */
    public static ReturnCode findReturnCode( Object results ) {
        ReturnCode ret = null;
        if (results instanceof ReturnCode) {
            ret = (ReturnCode) results;
        } else if (results instanceof RemoteCommunicationCheckSampleList) {
            RemoteCommunicationCheckSampleList sampleList = (RemoteCommunicationCheckSampleList) results;
            ret = sampleList.getReturnCode();
        } else if (results instanceof RuntimeDiagResults) {
            RuntimeDiagResults diagResults = (RuntimeDiagResults) results;
            ret = diagResults.getReturnCode();
        } else {
            Method[] methods = results.getClass().getMethods();
            for (Method m : methods) {
                // Reflection Based Dynamic Invocation
                if (m.getReturnType().equals(ReturnCode.class) && m.getParameterTypes().length == 0) {
                    try {
                        ret = (ReturnCode) m.invoke(results, new Object[] {});
                    } catch (Throwable t) {
                        // Ignore
                    }
                }
            }
        }
        return ret;
    }

    public static boolean isReturnCodeOK( ReturnCode code ) {
        // Besides ok, the background, imageTransferred and backgroundAutocfg codes count as
        // success; null and all other codes do not.
        boolean ret = (code == ReturnCode.ok || code == ReturnCode.background || code == ReturnCode.imageTransferred || code == ReturnCode.backgroundAutocfg);
        return ret;
    }

}
