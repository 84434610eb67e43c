/*
 * Receives the outcome of an asynchronous connection request: onSuccess hands over a ready client,
 * onError the failure.
 */
package com.ni.eseries.aa.devicemgt.connection;

import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;

import devmgr.api.rpc.AbstractRPCControllerClient;

public interface ConnectionCallback {

    public void onSuccess(AbstractRPCControllerClient client) ;
    
    public void onError(SanModelException t);
}
