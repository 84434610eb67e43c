/*
 * Declares a Service that starts support-data collection for one array id into a target Path and
 * returns an AsyncResponse. Callers then query the result or the job's existence by long id.
 */
package com.ni.eseries.aa.servicemanager.serviceInterfaces;

import com.ni.eseries.aa.devicemgt.model.AsyncResponse;
import com.ni.eseries.aa.devicemgt.model.SupportDataCollectionResult;
import com.ni.eseries.aa.restapi.beans.SupportDataRequest;
import com.ni.eseries.aa.servicemanager.Service;

import java.nio.file.Path;

public interface CSBCollectionService extends Service {

    public AsyncResponse initiateCollection(String arrayid, SupportDataRequest req, long startRequest, Path toPath);

    public SupportDataCollectionResult getStatus(long requestid);

    public boolean jobExists(long asyncId);
}
