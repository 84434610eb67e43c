package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

/**
 * Could not read board id from alternate controller.
 */
public class AltCtlrBoardIdUnreadableHandler extends BaseFailureHandler {

    /**
     * Relies entirely on the base behaviour, reporting the storage system.
     */
    public AltCtlrBoardIdUnreadableHandler() {
    }
    
    
}
