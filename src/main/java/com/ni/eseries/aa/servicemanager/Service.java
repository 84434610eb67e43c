/*
 * Contract for one kind of support-data collection service. initiateCollection starts a job under
 * a caller-chosen job id and temporary directory, and getStatus and jobExists look that job up by
 * the same id.
 */
package com.ni.eseries.aa.servicemanager;

import com.ni.eseries.aa.devicemgt.model.AsyncResponse;
import com.ni.eseries.aa.devicemgt.model.SupportDataCollectionResult;
import com.ni.eseries.aa.restapi.beans.SupportDataRequest;

import java.nio.file.Path;

public interface Service {
	public enum ServiceType {
		csbCollectionService,
		diagDataCollectionService		
	}	

	ServiceType getType();
	
	AsyncResponse initiateCollection(String sdiSymb_id,
            SupportDataRequest supportDataRequest, long jobId, Path tmpDir);

    SupportDataCollectionResult getStatus(long jobId);

    boolean jobExists(long jobId);	
	
}
