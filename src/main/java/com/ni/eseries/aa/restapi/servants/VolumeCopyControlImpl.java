/*
 * REST resource for volume copy pairs on one device. It reports copy progress for all pairs or for
 * one pair, and starts or stops a comma-separated set of pairs. For control requests, the given
 * ids are first filtered against the volume copies in the device graph. Each remaining pair is
 * then looked up through the copy management service and started or stopped only when its status
 * calls for it. Progress for the same ids is returned afterwards.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.base.Optional;
import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.VolumeCopyControlCommand;
import com.ni.eseries.aa.restapi.beans.VolumeCopyProgress;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.VolumeCopyPair;
import devmgr.api.symbol.VolumeCopy;
import devmgr.api.symbol.VolumeCopyStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

@Api("")
public class VolumeCopyControlImpl extends ArrayDataHandlers {
    
    private StorageDevice device;
    
    public VolumeCopyControlImpl(String arrayIdOrWwn) {
        device = getDeviceOrThrowException(arrayIdOrWwn);
    }
    
    @GET
    @ApiOperation(value = "Get progress of all copy pairs",
            response = VolumeCopyProgress.class,
            responseContainer = "List")
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getCopyProgress() throws Exception {
        CopyManagementService service = device.getCopyService();
        if (service == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound,
                    null);
        }
        
        List<String> pairsToUse = new ArrayList();
        
        // Every volume copy ref in the graph is collected, so progress is fetched for all pairs in
        // one service call.
        for (VolumeCopy copy : device.getGraph().getHighLevelVolBundle().getVolumeCopy()) {
            pairsToUse.add(copy.getVolcopyRef());
        }
        List<VolumeCopyProgress> jobs = service.getVolumeCopyProgress(pairsToUse);
        return mkResponseAsStream(jobs).build();
    }
    
    @GET
    @ApiOperation(value = "Get progress of a copy pair",
            response = VolumeCopyProgress.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{id}")
    public Response getCopyProgress(@PathParam("id") String id) throws Exception {
        CopyManagementService service = device.getCopyService();
        if (service == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound,
                    null);
        }
        
        // This lookup goes through the service, not the graph; an absent pair is reported as
        // invalidReference naming the VolumeCopyPair type and the id.
        Optional<VolumeCopyPair> possiblePair = service.getVolumeCopy(id);
        if (possiblePair.isPresent()) {
            VolumeCopyPair pair = possiblePair.get();
            VolumeCopyProgress progress = service.getVolumeCopyProgress(pair);
            return mkResponseAsStream(progress).build();
        } else {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference,
                    null, VolumeCopyPair.class.getSimpleName(), id);
        }
    }
    
    @POST
    @ApiOperation(value = "Start/Stop a copy pair operation",
            response = VolumeCopyProgress.class,
            responseContainer = "List",
            nickname = "copyControl")
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline"),
            @ApiResponse(code = 404, message = "No valid IDs found")
    })
    @Path("{ids}")
    @Consumes
    public Response updateObject(
            @ApiParam("A comma separated list of id's") @PathParam("ids") String id,
            @ApiParam(
                    value = "control",
                    required = true,
                    allowableValues = "start,stop"
            ) @QueryParam("control") VolumeCopyControlCommand control) throws Exception {
        CopyManagementService service = device.getCopyService();
        if (service == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound,
                    null);
        }
        // Ids not present in the graph are dropped silently; objectNotFound is raised only when
        // none remain. For example, "a, b,zz" with pairs a and b on the device gives [a, b].
        List<String> pairsToUse = getPairsToUse(id);
        
        if (pairsToUse.isEmpty()) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound,
                    null);
        }
        handleControlRequest(control, service, pairsToUse);
        // Progress is read after the control step, for the same filtered ids.
        List<VolumeCopyProgress> jobs = service.getVolumeCopyProgress(pairsToUse);
        return mkResponseAsStream(jobs).build();
    }
    
    /**
     * Builds a map from copy ref to pair from the graph, splits the input on commas and keeps each
     * trimmed token that is a known ref, in request order. Duplicates are not removed, so "a,a"
     * yields [a, a].
     */
    public List<String> getPairsToUse(String obId) throws WebApplicationException {
        List<String> pairsToUse = new ArrayList();
        List<VolumeCopy> pairs = Arrays.asList(device.getGraph().getHighLevelVolBundle().getVolumeCopy());
        
        Map<String, VolumeCopy> mapOfPairs = new HashMap<>();
        for (VolumeCopy p : pairs) {
            mapOfPairs.put(p.getVolcopyRef(), p);
        }
        
        String[] ids = obId.split(",");
        
        for (String id : ids) {
            if (mapOfPairs.containsKey(id.trim())) {
                pairsToUse.add(id.trim());
            }
        }
        
        return pairsToUse;
    }
    
    /**
     * Processes refs in list order, looking each up again through the service. An unknown ref
     * raises invalidReference, and any pairs earlier in the list have already been started or
     * stopped by then.
     */
    public void handleControlRequest(VolumeCopyControlCommand cntl,
            CopyManagementService service,
            List<String> pairsToUse) throws Exception {
        
        for (String volumeCopyRef : pairsToUse) {
            Optional<VolumeCopyPair> optionalCopy = service.getVolumeCopy(volumeCopyRef);
            if (optionalCopy.isPresent()) {
                VolumeCopyPair copy = optionalCopy.get();
                switch (cntl) {
                case start:
                    // Start is skipped for a pair already in progress.
                    if (!copy.getStatus().equals(VolumeCopyStatus.inProgress)) {
                        service.startVolumeCopy(copy);
                    }
                    break;
                case stop:
                    // Stop is skipped for a pair that is already halted or complete.
                    if (!copy.getStatus().equals(VolumeCopyStatus.halted) &&
                            !copy.getStatus().equals(VolumeCopyStatus.complete)) {
                        service.stopVolumeCopy(copy);
                    }
                    break;
                }
            } else {
                throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference,
                        null, VolumeCopyPair.class.getSimpleName(), volumeCopyRef);
            }
        }
    }
}
