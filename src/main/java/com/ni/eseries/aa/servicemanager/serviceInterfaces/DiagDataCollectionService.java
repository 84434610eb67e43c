/*
 * Declares a Service with the same three methods as CSBCollectionService. It starts a collection
 * for an array into a Path, then queries its result or existence by long id.
 */
package com.ni.eseries.aa.servicemanager.serviceInterfaces;

import com.ni.eseries.aa.devicemgt.model.AsyncResponse;
import com.ni.eseries.aa.devicemgt.model.SupportDataCollectionResult;
import com.ni.eseries.aa.restapi.beans.SupportDataRequest;
import com.ni.eseries.aa.servicemanager.Service;

import java.nio.file.Path;

public interface DiagDataCollectionService extends Service {

    public AsyncResponse initiateCollection(String arrayid, SupportDataRequest req, long startRequest, Path toPath);

    public SupportDataCollectionResult getStatus(long requestid);

    public boolean jobExists(long asyncId);

}
