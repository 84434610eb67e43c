/*
 * Serves the concat repository volumes of one storage device over REST. Candidate requests for one
 * or many base volumes go to the device's volume service. Listing and getting a concat volume read
 * the device graph's high-level volume bundle directly. Expansion goes through the copy service.
 * The device is resolved once in the constructor. A volume is found by id either with a linear
 * scan of the bundle's array or with AbstractSymbolService.findById, which returns a Guava
 * Optional. Expansion looks the repository up again after the change and returns the fresh copy.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.base.Optional;
import com.ni.eseries.aa.devicemgt.AbstractSymbolService;
import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.VolumeManagementService;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.CVCandidateMultipleSelectionRequest;
import com.ni.eseries.aa.restapi.beans.CVCandidateResponse;
import com.ni.eseries.aa.restapi.beans.CVCandidateSelectionRequest;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.ni.eseries.aa.restapi.beans.ConcatVolumeExpansionRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.ConcatRepositoryVolume;
import devmgr.api.symbol.ConcatVolume;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

/**
 * Repository Selection Resource
 */
@Api(value = "")
public class RepositorySelectionImpl extends ArrayDataHandlers {


    /**
     * Resolved once from the array id or WWN in the constructor and used by every handler.
     */
    private StorageDevice device;

    public RepositorySelectionImpl(String arrayIdOrWwn) {
        device = getDeviceOrThrowException(arrayIdOrWwn);
    }

    @POST
    @ApiOperation(value = "Request a list of ConcatVolumeCandidates for a single base volume.", response = CVCandidateResponse.class, responseContainer = "List")
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("concat/single")
    public Response getData(CVCandidateSelectionRequest request) throws Exception {

        validateParameter(request);
        VolumeManagementService service = device.getVolumeService();
        if (service == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        // The same service method name is called for single and multiple requests; the request
        // type picks the overload.
        List<CVCandidateResponse> candidates = service.getConcatVolumeCandidates(request);
        return mkResponseAsStream(candidates).build();
    }

    @POST
    @ApiOperation(value = "Request the best ConcatVolumeCandidate for multiple base volumes.",
        notes = "If no candidate can be found for a particular base volume, a response with null Candidate will be returned in the list.",
        response = CVCandidateResponse.class,
        responseContainer = "List")
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("concat/multiple")
    public Response getMultiple(CVCandidateMultipleSelectionRequest request) throws Exception {

        validateParameter(request);
        VolumeManagementService service = device.getVolumeService();
        if (service == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        // Following the operation's notes, a base volume without a candidate gives an entry with a
        // null candidate, so the list keeps one entry per base volume.
        List<CVCandidateResponse> candidates = service.getConcatVolumeCandidates(request);
        return mkResponseAsStream(candidates).build();
    }

    @GET
    @ApiOperation(value = "Retrieve the list of Concat Repository Volumes.", response = ConcatRepositoryVolume.class, responseContainer = "List")
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("concat")
    public Response getConcatVolumes() {

        // Read straight from the device graph, with no service lookup or null check on the
        // service.
        ConcatVolume[] repositories = device.getGraph().getHighLevelVolBundle().getConcatVolume();
        List<ConcatVolume> ret;
        // A null or empty array becomes an empty list. Otherwise the list is an Arrays.asList view
        // over the same array, so three concat volumes give a list of three.
        if (repositories != null && repositories.length > 0) {
             ret = Arrays.asList(repositories);
        } else {
             ret = Collections.emptyList();
        }
        return mkResponseAsStream(ret).build();
    }

    public List<ConcatRepositoryVolume> getData() {
        // The cast succeeds only when the runtime array type is ConcatRepositoryVolume[]. The
        // returned list is a fixed-size view over that array.
        ConcatRepositoryVolume[] repositories = (ConcatRepositoryVolume[]) device.getGraph().getHighLevelVolBundle().getConcatVolume();
        return Arrays.asList(repositories);
    }

    public Optional<ConcatRepositoryVolume> getData(String concatVolumeRef) {
        // Wraps the id lookup in a Guava Optional, which expandConcatVolume checks with isPresent
        // before and after the expansion.
        return AbstractSymbolService.findById(getData(), concatVolumeRef);
    }

    @GET
    @ApiOperation(value = "Get a specific Concat Repository Volume.", response = ConcatRepositoryVolume.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 404, message = "Concat Repository Volume not found", response = CallResponse.class),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("concat/{id}")
    public Response getConcatVolume(@PathParam("id") String id) throws Exception {

        ConcatVolume ret = null;
        ConcatVolume[] repositories = device.getGraph().getHighLevelVolBundle().getConcatVolume();
        // Linear scan by exact id match; the first volume with that id wins.
        for (ConcatVolume repository : repositories) {
            if (repository.getId().equals(id)) {
                ret = repository;
                break;
            }
        }
        // No match becomes objectNotFound rather than a null body.
        if (ret == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return mkResponseAsStream(ret).build();
    }

    @POST
    @ApiOperation(value = "Expand a Concat Repository Volume by providing an expansion candidate.",
            response = ConcatRepositoryVolume.class,
            notes = "An expansion candidate of type \"expansion\" is only valid for ThinVolume repositories. ThinVolume repositories are likewise also limited to a single repository member, which prevents use of the \"existingVol\" and \"newVol\" expansion types.")
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 404, message = "Concat Repository Volume not found", response = CallResponse.class),
        @ApiResponse(code = 422, message = "The expansion operation failed.", response = CallResponse.class),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("concat/{id}/expand")
    public Response expandConcatVolume(@PathParam("id") String id, ConcatVolumeExpansionRequest request) throws Exception {

        validateParameter(request);
        // The repository is resolved before the copy service is fetched, so an unknown id fails
        // without touching that service.
        Optional<ConcatRepositoryVolume> possibleRepo = getData(id);
        if (possibleRepo.isPresent()) {
            ConcatRepositoryVolume target = possibleRepo.get();
            CopyManagementService service = device.getCopyService();
            // The expansion is applied to the repository object found above. Whether a given
            // expansion type is allowed is decided by the service, as the operation notes
            // describe.
            service.expandConcatVolume(target, request);
            // Looked up again by the same id so that the response shows the expanded repository
            // and not the copy read before the change.
            Optional<ConcatRepositoryVolume> ret = getData(id);
            if (!ret.isPresent()) {
                // updatedObjectNotFound carries the target id, for the case where the repository
                // is no longer found after a successful expansion call.
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null, target.getId());
            }
            return mkResponseAsStream(ret.get()).build();
        } else {
            // The helper's return value is thrown here so the compiler sees that this branch ends
            // without a return.
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
    }

}
