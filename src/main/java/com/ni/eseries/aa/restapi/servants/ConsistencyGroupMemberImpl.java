/*
 * Serves REST endpoints for the member volumes of a single consistency group: list, fetch one, add
 * one, add several, and remove. The constructor resolves the device and checks that the group id
 * matches an existing group, so each handler works against a group that existed when this instance
 * was built. Reads use the copy service's per-group member list. Both add handlers read that list
 * again after the service call, so responses come from the device rather than from the request.
 * The batch add first fills in missing labels on new repository volumes using generated names,
 * then sends the request.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.CommonFunctions;
import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.AddBatchCGMembersRequest;
import com.ni.eseries.aa.restapi.beans.AddConsistencyGroupMemberRequest;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.ni.eseries.aa.restapi.beans.PITCGMember;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.ConcatVolumeCandidate;
import devmgr.api.symbol.ConcatVolumeCandidateType;
import devmgr.api.symbol.PITConsistencyGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Api(value = "")
public class ConsistencyGroupMemberImpl extends ArrayDataHandlers {

    /**
     * The device and group are fixed for the lifetime of this instance.
     */
    private final StorageDevice device;
    private final String groupId;

    public ConsistencyGroupMemberImpl(String arrayIdOrWwn, String groupId) throws SanModelException {
        this.device = getDeviceOrThrowException(arrayIdOrWwn);

        // Verifies the group exists up front. A mismatched id becomes objectNotFound with the id
        // in the message, instead of failing later in a handler.
        PITConsistencyGroup cg = getConsistencyGroup(groupId);
        if (null == cg) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound,
                    new Exception("Cannot find consistency group matching id of: " + groupId));
        }
        this.groupId = groupId;
    }

    /**
     * Returns null when no group reference equals the id; the constructor turns that null into the
     * error. A missing copy service throws serviceNotFound instead.
     */
    public PITConsistencyGroup getConsistencyGroup(String id) throws SanModelException {
        CopyManagementService service = device.getCopyService();
        if (null == service) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Unable to get copy service"));
        }
        List<PITConsistencyGroup> groups = service.getConsistencyGroups();

        for (PITConsistencyGroup group : groups) {
            if (group.getCgRef().equals(id)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Members of this instance's group only, fetched fresh on each call.
     */
    public List<PITCGMember> getData() throws Exception {
        CopyManagementService service = device.getCopyService();
        return service.getConsistencyGroupMembers(groupId);
    }

    /**
     * Matches on volumeId with exact equality and returns null on a miss, leaving each caller to
     * choose the error.
     */
    public PITCGMember getData(String id) throws Exception {
        for (PITCGMember v : getData()) {
            if (v.volumeId.equals(id)) {
                return v;
            }
        }
        return null;
    }

    @GET
    @ApiOperation(
            value = "Get ConsistencyGroup members",
            response = PITCGMember.class,
            responseContainer = "List"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getConsistencyGroupMembers() throws Exception {
        // An empty group yields an empty list, not an error.
        List<PITCGMember> members = getData();
        return mkResponseAsStream(members).build();
    }

    @GET
    @ApiOperation(
            value = "Get ConsistencyGroup member",
            response = PITCGMember.class
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{volumeRef}")
    public Response getConsistencyGroupMember(
            @PathParam(value = "volumeRef") String volumeRef)
            throws Exception {

        // Turns a missing volume into objectNotFound, rather than serializing a null member.
        PITCGMember member = getData(volumeRef);
        if (null == member) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return mkResponseAsStream(member).build();
    }

    /**
     * Remove a volume from a consistency group.
     *
     * @param volumeRef String representing the volume to remove
     * @param retainRepositories boolean value indicating whether to keep any repositories associated
     * @throws Exception Thrown when a ConsistencyGroup member could not be deleted
     */
    @DELETE
    @ApiOperation(
            value = "Remove ConsistencyGroup member"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Path("{volumeRef}")
    public Response removeConsistencyGroupMember(
            @PathParam(value = "volumeRef") String volumeRef,
            @ApiParam(defaultValue = "false")
            @QueryParam(value = "retainRepositories") boolean retainRepositories)
            throws Exception {

        // When the retainRepositories query parameter is absent, the primitive boolean arrives as
        // false, which matches the documented default.
        CopyManagementService service = device.getCopyService();
        if (null == service) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
        }
        service.removeConsistencyGroupMember(groupId, volumeRef, retainRepositories);

        // Success returns 204 with no body; the removed member is not echoed back.
        return Response.noContent().build();
    }

    /**
     * Add a consistency group member (volume) to a consistency group.
     *
     * @param uriInfo UriInfo object
     * @param req AddConsistencyGroupMemberRequest object to build new member
     * @throws Exception Thrown if member cannot be created
     */
    @POST
    @ApiOperation(
            value = "Add ConsistencyGroup member",
            response = PITCGMember.class
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response addConsistencyGroupMember(
            @Context UriInfo uriInfo,
            AddConsistencyGroupMemberRequest req)
            throws Exception {
        // Body validation runs before the candidate rules below and before any device call.
        validateParameter(req);

        // repositoryCandidate is optional, and a null value skips the check entirely. When it is
        // supplied, it must carry an existing-volume or new-volume candidate, and its type must
        // not be null, unknown or expansion. For example, a newVol type with a new-volume
        // candidate set passes, while any expansion type is rejected.
        ConcatVolumeCandidate candidate = req.repositoryCandidate;
        if ((null != candidate && ((null == candidate.getExistVolCandidate() && null == candidate.getNewVolCandidate())
                || null == candidate.getCandType() || ConcatVolumeCandidateType.unknown.equals(candidate.getCandType())
                || ConcatVolumeCandidateType.expansion.equals(candidate.getCandType())))) {
            // TODO: check we are the correct exception
            throw new InvalidParameterException("repositoryCandidate");
        }

        CopyManagementService service = device.getCopyService();
        // The service returns the added volume's id, which is then used to find the member in the
        // refreshed list.
        String id = service.addConsistencyGroupMember(groupId, req);

        // A member that the service reports as added but that is absent from the group's list
        // becomes createdObjectNotFound.
        PITCGMember member = getData(id);
        if (member == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
        }
        // Unlike the list responses, this three-argument form is given the request URI and the new
        // volume id.
        return mkResponseAsStream(member, uriInfo, member.volumeId).build();
    }

    /**
     * Add multiple volumes to the consistency group.
     *
     * @param uriInfo UriInfo object
     * @param req AddBatchCGMembersRequest object containing new consistency group members
     * @return PITCGMember objects for the members of the consistency group
     * @throws Exception If one or more members does not exist
     */
    @POST
    @ApiOperation(
            value = "Add multiple ConsistencyGroup members at once",
            response = PITCGMember.class,
            responseContainer = "List"
    )
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline"),
        @ApiResponse(code = 422, message = "A ReturnCode.volumeInitializing will be thrown if any volumes are still performing an initialization.",
                response = CallResponse.class)
    })
    @Path("batch")
    public Response addConsistencyGroupMembers(
            @Context UriInfo uriInfo,
            AddBatchCGMembersRequest req)
            throws Exception {
        // Validation of the batch body happens before the per-candidate rules.
        validateParameter(req);

        // TODO: validate repository candidate information to ensure
        // either a description or specific disk information is supplied.
        // If a description is not supplied, then disk information is.
        for (ConcatVolumeCandidate candidate : req.volumeToCandidates.values()) {
            // Each map value must pass the same candidate rules as a single add, and one bad entry
            // rejects the whole batch before any device change.
            if ((null != candidate && null == candidate.getExistVolCandidate() && null == candidate.getNewVolCandidate())
                    || null == candidate.getCandType() || ConcatVolumeCandidateType.unknown.equals(candidate.getCandType())
                    || ConcatVolumeCandidateType.expansion.equals(candidate.getCandType())) {
                // TODO: check we are the correct exception
                throw new InvalidParameterException("volumeToCandidates");
            }
        }

        CopyManagementService service = device.getCopyService();

        // Requests one generated repository name per map entry, based on the device's object
        // graph.
        List<String> names = CommonFunctions.getNewRepositoryNames(req.volumeToCandidates.size(), device.getGraph());
        // Copies the map values into a list for index access, in the map's iteration order. These
        // are the same candidate objects the request holds, so labels set below travel with req
        // into the service call.
        List<ConcatVolumeCandidate> candidates = new ArrayList<ConcatVolumeCandidate>(
                req.volumeToCandidates.values());
        // A name is used only when a newVol candidate has no label, and nameCount advances only
        // then, so candidates that already carry a label do not use up names. For example, with
        // candidates [newVol unlabeled, existing volume, newVol unlabeled], index 0 takes
        // names[0], index 1 is skipped, and index 2 takes names[1].
        int nameCount = 0;
        for (int i = 0, length = names.size(); i < length; i++) {
            String name = names.get(nameCount);
            ConcatVolumeCandidate candidate = candidates.get(i);
            if (ConcatVolumeCandidateType.newVol.equals(candidate.getCandType())
                    && null == candidate.getNewVolCandidate().getMemberVolumeLabel()) {
                candidate.getNewVolCandidate().setMemberVolumeLabel(name);
                nameCount++;
            }
        }

        // Execute call
        Set<String> ids = new HashSet<>(service.addConsistencyGroupMembers(groupId, req));

        // application/json return type is expected
        List<PITCGMember> temp = getData();
        // The response holds every member currently in the group, read after the batch call, so
        // members that were there before appear too; ids only sets the initial capacity.
        List<PITCGMember> members = new ArrayList<>(ids.size());
        for (PITCGMember member : temp) {
            members.add(member);
            
            // A null entry in the refreshed member list is reported as createdObjectNotFound.
            if (member == null) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
            }
        }

        // TODO: check should we be providing URI to newly created, retrieved objects?
        return mkResponseAsStream(members).build();
    }

}
