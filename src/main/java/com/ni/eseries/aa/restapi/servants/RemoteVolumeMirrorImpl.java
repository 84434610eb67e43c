/*
 * Serves the remote volume mirror pairs of one storage device over REST: it lists them, gets one
 * by id, creates, removes and updates them, tests their link, reports their sync progress and
 * lists target candidates for a volume. The device is resolved once in the constructor, and each
 * handler then asks it for the RVM service. A pair is found by a linear scan of the service's
 * current mirror list. Most operations hand the pair's base and target volume ids to that service.
 * A missing service, pair or volume is reported as a SanModelException carrying an ExceptionTypes
 * code. Create and update read the mirror list again after the change, so the response shows the
 * array's state after the operation.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.RvmManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.VolumeManagementService;
import com.ni.eseries.aa.devicemgt.model.JobProgress;
import com.ni.eseries.aa.devicemgt.model.RemoteCommunicationData;
import com.ni.eseries.aa.devicemgt.model.RemoteMirrorCandidate;
import com.ni.eseries.aa.devicemgt.model.RemoteMirrorPair;
import com.ni.eseries.aa.devicemgt.model.RemoteVolumeMirrorUpdateType;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.RemoteVolumeMirrorCreateRequest;
import com.ni.eseries.aa.restapi.beans.RemoteVolumeMirrorUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.VolumeEx;
import devmgr.api.symbol.MirrorProxyVolume;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.JAXBException;

@Api(value = "")
public class RemoteVolumeMirrorImpl extends ArrayDataHandlers {

    /**
     * Shared by every handler of this instance, so all requests on it act on the same array.
     */
    private StorageDevice device;

    public RemoteVolumeMirrorImpl(String arrayIdOrWwn) {
        // Resolved from either the array id or its WWN.
        device = getDeviceOrThrowException(arrayIdOrWwn);
    }

    /**
     * Returns the service's mirror list as is; getRemoteVolumeMirrors turns a null list into
     * objectNotFound.
     */
    public List<RemoteMirrorPair> getData() throws Exception {
        RvmManagementService service = device.getRvmService();
        List<RemoteMirrorPair> pairs = service.getRemoteMirrors();
        return pairs;
    }

    /**
     * Reads the whole mirror list on each call and returns the first pair whose id equals the
     * given id exactly, or null when none matches; callers turn null into objectNotFound.
     */
    public RemoteMirrorPair getData(String id) throws Exception {
        RvmManagementService service = device.getRvmService();
        RemoteMirrorPair ret = null;
        List<RemoteMirrorPair> pairs = service.getRemoteMirrors();
        for (RemoteMirrorPair pair : pairs) {
            if (pair.getId().equals(id)) {
                ret = pair;
                break;
            }
        }
        return ret;
    }

    @GET
    @ApiOperation(value = "Get Remote Volume Mirrors",  response = RemoteMirrorPair.class, responseContainer = "List")
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getRemoteVolumeMirrors() throws Exception {
        List<RemoteMirrorPair> ret = getData();
        // Only a null list is an error here; an empty list is sent back as an empty result.
        if (ret == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return mkResponseAsStream(ret).build();
    }

    @GET
    @ApiOperation(value = "Get Remote Volume Mirror", response = RemoteMirrorPair.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{id}")
    public Response getRemoteVolumeMirror(
            @PathParam("id") String id) throws Exception {

        RemoteMirrorPair ret = getData(id);
        if (ret == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }

        return mkResponseAsStream(ret).build();
    }

    @POST
    @ApiOperation(value = "Create Remote Volume Mirror",  response = RemoteMirrorPair.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response createRemoteVolumeMirror(@Context UriInfo uriInfo,
            RemoteVolumeMirrorCreateRequest req)
            throws Exception {

        // The request is validated before the device is touched, so a bad body changes nothing on
        // the array.
        validateParameter(req);
        RvmManagementService service = device.getRvmService();
        if (service == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        // The result of the create call is not used; the new pair is found afterwards by reading
        // the list again.
        service.createRemoteVolumeMirror(req);

        List<RemoteMirrorPair> pairs = service.getRemoteMirrors();
        if (pairs == null)
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, new Exception("No Remote Pairs Found"));

        RemoteMirrorPair target = null;
        for (RemoteMirrorPair pair : pairs) {
            // A pair counts as the new one only when its base volume ref equals the request's
            // srcVolID and its target WWN equals tgtVolWWN; the first such pair wins.
            if (pair.getBase().getVolumeRef().equals(req.srcVolID) && pair.getTarget().getWorldWideName().equals(req.tgtVolWWN)) {
                target = pair;
                break;
            }
        }

        // createdObjectNotFound means the create call returned but no pair matched the requested
        // source and target.
        if (target == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
        // The request's UriInfo and the new pair's id are passed to the response builder along
        // with the pair.
        return mkResponseAsStream(target, uriInfo, target.getId()).build();
    }

    @DELETE
    @ApiOperation(value  = "Remove a Remote Volume Mirror")
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{id}")
    public void removeRemoteMirror(@PathParam("id") String id) throws Exception {
        RvmManagementService service = device.getRvmService();
        if (service == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);

        // The path id is resolved to a pair first, because removal works on the array's proxy
        // volume, not on the pair id.
        RemoteMirrorPair pair = getData(id);
        if (pair == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);

        // The service resolves the proxy volume from the pair's base and target volume ids.
        MirrorProxyVolume mirroredPair = service.getMirrorProxyVolume(pair.getBase().getId(), pair.getTarget().getId());
        service.removeVolumeMirror(mirroredPair);
    }

    @POST
    @ApiOperation(value  = "Update a Remote Volume Mirror", response = RemoteMirrorPair.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{id}")
    public Response updateRemoteMirror(
            @PathParam("id") String objectId,
            RemoteVolumeMirrorUpdateRequest req)
            throws Exception {

        // The body is validated before the path id is resolved, so an invalid body is rejected
        // even for an unknown id.
        validateParameter(req);
        RvmManagementService service = device.getRvmService();
        if (service == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);

        RemoteMirrorPair pair = getData(objectId);
        if (pair == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);

        // The proxy volume and the parameters' mirror come from the base and target volume ids of
        // the pair found by the path id, which is also used to re-read the result.
        req.baseVolumeId = pair.getBase().getId();
        req.remoteVolumeId = pair.getTarget().getId();
        // Every update type except updateParams acts on this proxy volume; updateParams passes the
        // whole request, which now carries both volume ids.
        MirrorProxyVolume arrayMirrorVolume = service.getMirrorProxyVolume(req.baseVolumeId, req.remoteVolumeId);

        // Both resume and resync call the resync operation. If updateType matches none of the
        // listed values, including null, no change is made but the current pair is still returned.
        if (req.updateType == RemoteVolumeMirrorUpdateType.resume || req.updateType == RemoteVolumeMirrorUpdateType.resync)
            service.resyncRemoteVolumeMirror(arrayMirrorVolume);
        else if (req.updateType == RemoteVolumeMirrorUpdateType.suspend)
            service.suspendRemoteVolumeMirror(arrayMirrorVolume);
        else if (req.updateType == RemoteVolumeMirrorUpdateType.roleChange)
            service.changeRemoteVolumeMirrorRole(arrayMirrorVolume, req.role);
        else if (req.updateType == RemoteVolumeMirrorUpdateType.updateParams)
            service.setMirrorParams(req);

        // The pair is read again by its own id so that the response reflects the state after the
        // change rather than the stale copy.
        pair = getData(pair.getId());
        if (pair == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        return mkResponseAsStream(pair).build();
    }

    @GET
    @ApiOperation(value  = "Test Remote Mirror Communication", response = RemoteCommunicationData.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline"),
        @ApiResponse(code = 404, message = "Remote mirror not found")
    })
    @Path("/test-remote-mirror-communication/{id}/")
    public Response testRVMCommunication(
        @PathParam("id") String id)
        throws Exception {

        RvmManagementService service = device.getRvmService();
        if (service == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);

        // The getData result is replaced by any match found in a second read of the mirror list;
        // when that read finds nothing, the first result is kept.
        RemoteMirrorPair pairToTest = getData(id);
        List<RemoteMirrorPair> pairs = service.getRemoteMirrors();
        for (RemoteMirrorPair pair : pairs) {
            if (pair.getId().equals(id)) {
                pairToTest = pair;
                break;
            }
        }
        // This throws the exception that mkDevlibException builds here, unlike the mkAndThrow
        // helper used elsewhere in this class.
        if (pairToTest == null) throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);

        // The link test is keyed by the pair's base and target volume ids, not by the pair id.
        RemoteCommunicationData data = service.testRemoteVolumeMirrorComm(
                pairToTest.getBase().getId(),
                pairToTest.getTarget().getId());
        return mkResponseAsStream(data).build();
    }

    @GET
    @ApiOperation(value  = "Get Remote Mirror synchronization status", response = JobProgress.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline"),
        @ApiResponse(code = 404, message = "Remote mirror not found")
    })
    @Path("/mirror-sync-progress/{id}/")
    public Response getRemoteMirrorSyncProgress(@PathParam("id") String id) throws Exception {

        RvmManagementService service = device.getRvmService();
        if (service == null) SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);

        // This inline scan gives the same first-match-by-id result that getData(String) gives.
        RemoteMirrorPair pairToTest = null;
        List<RemoteMirrorPair> pairs = service.getRemoteMirrors();
        for (RemoteMirrorPair pair : pairs) {
            if (pair.getId().equals(id)) {
                pairToTest = pair;
                break;
            }
        }
        if (pairToTest == null) throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);

        // Unlike the other operations, the sync-progress query takes the whole pair rather than
        // its volume ids.
        JobProgress progress = service.getMirrorSyncProgress(pairToTest);
        return mkResponseAsStream(progress).build();
    }

    @GET
    @ApiOperation(value = "Retrieve potential mirror candidates for a volume", response = RemoteMirrorCandidate.class, responseContainer = "List")
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("/remote-mirror-target-candidates/{volumeId}/")
    public Response getRemoteMirrorCandidates(
            @PathParam("volumeId") final String id)
            throws SanModelException, IOException, JAXBException {

        RvmManagementService service = device.getRvmService();
        if (service == null) {
            // The attached message tells which of the two needed services is missing.
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Rvm service"));
        }
        VolumeManagementService vol = device.getVolumeService();
        if (vol == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Volume service"));
        }
        // The path parameter is a volume id, not a mirror id, so the volume service is needed to
        // turn it into a volume.
        VolumeEx sourceVolume = vol.getVolume(id);
        if (sourceVolume == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        // Candidates are computed for the resolved source volume; the list is returned as the
        // service gives it.
        List<RemoteMirrorCandidate> list = service.fetchRemoteMirrorArrayCandidates(sourceVolume);
        return mkResponseAsStream(list).build();
    }
}
