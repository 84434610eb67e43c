package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.HostCreationDescriptor;
import devmgr.api.symbol.LUNMappings;
import devmgr.api.symbol.MelEntryList;
import devmgr.api.symbol.MelExtent;
import devmgr.api.symbol.NVSRAMRegionId;
import devmgr.api.symbol.NVSRAMRegionList;
import devmgr.api.symbol.NVSRAMUpdateDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.SAPortGetDescriptor;
import devmgr.api.symbol.SYMbolRefPair;
import devmgr.api.symbol.SYMbolRefWithUAL;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Exposes REST endpoints that pass symbol procedures through to a storage system, such as
 * NVSRAM, Major Event Log, parity check, controller ping, and SA port, host and cluster management.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol",
        basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel {

    @ApiOperation(value = "This procedure is used to modify a portion of the controller's NVSRAM. Note that the NVSRAM data is changed only on the controller to which this request is directed.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("setControllerNVSRAM")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForsetControllerNVSRAM(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, NVSRAMUpdateDescriptor payload)
            throws Exception {
        // Every handler follows the same two-step order: first setDevice with the system id or WWN
        // from the path, then handlePost. The procedure name string passed to handlePost is the
        // only thing that selects the tunnelled procedure. It must stay identical to the @Path
        // value, or the endpoint will invoke a different procedure from the one its URL names.
        setDevice(arrayIdOrWwn);
        // The descriptor is passed as received, and this method does not check it. The controller
        // query parameter chooses auto, a or b. Per the operation text, NVSRAM changes apply only
        // to the controller the request reaches, so a dual-controller system needs one call per
        // controller.
        return handlePost("setControllerNVSRAM", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure allows a client to fetch the data that resides within a designated region of the controller's NVSRAM. Note that the NVSRAM data is obtained only from the controller to which this request is directed.", response = NVSRAMRegionList.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("getControllerNVSRAM")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForgetControllerNVSRAM(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, NVSRAMRegionId payload)
            throws Exception {
        // This is the read counterpart of setControllerNVSRAM. The region id in the body picks
        // which NVSRAM region is returned. The data comes from the single controller selected by
        // the controller query parameter.
        setDevice(arrayIdOrWwn);
        return handlePost("getControllerNVSRAM", controller, use422Error, req, payload);
    }

    /**
     * Paging contract from the description: a page exactly MEL_MAX_XFER_COUNT long means more
     * entries may remain. For example, with a limit of 100 and 250 critical entries, the client
     * gets 100, then 100, then 50. Before each repeat it moves the first sequence number to the
     * highest one returned, and it stops when fewer than the limit arrive.
     */
    @ApiOperation(value = "This procedure allows a client to fetch a set of entries with a priority value of EVENT_PRIORITY_CRITICAL from the storage array's Major Event Log for analysis or display. If there are less critical MEL events than MEL_MAX_XFER_COUNT, all the critical events will be displayed on the first call. If the client receives a number of critical MEL events that is equal to MEL_MAX_XFER_COUNT, then the user must increment the first sequence number to be the highest sequence number in the list of entries returned and repeat the procedure. This process must be repeated until the number of entries returned is less than MEL_MAX_XFER_COUNT.", response = MelEntryList.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("getCriticalMelEntries")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForgetCriticalMelEntries(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, MelExtent payload)
            throws Exception {
        // The MelExtent body bounds the range of entries requested. This handler forwards it
        // unchanged and does no paging itself.
        setDevice(arrayIdOrWwn);
        return handlePost("getCriticalMelEntries", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure allows a client to fetch a set of entries from the storage array's Major Event Log for analysis or display. Note that the MEL_MAX_XFER_COUNT constant specifies that maximum number of entries that can be requested in one operation. If more entries are needed, the client must fetch them iteratively, ensuring that no single request exceeds the transfer limit.", response = MelEntryList.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("getMelEntries")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForgetMelEntries(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, MelExtent payload)
            throws Exception {
        // Requests asking for more than MEL_MAX_XFER_COUNT entries are outside the documented
        // contract. Callers must split large ranges into several requests.
        setDevice(arrayIdOrWwn);
        return handlePost("getMelEntries", controller, use422Error, req, payload);
    }

    /**
     * This procedure is marked deprecated in favour of scanVolume but is still forwarded. The body
     * is a raw string identifying the volume, and the documented result is an integer progress
     * value.
     */
    @ApiOperation(value = "This procedure returns an indication of the progress of an explicit parity check operation on a particular volume. This procedure is deprecated. The scanVolume procedure should be used instead.", response = int.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("getParityCheckProgress")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForgetParityCheckProgress(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        // The string payload is passed through without parsing, so its format is whatever the
        // procedure expects.
        setDevice(arrayIdOrWwn);
        return handlePost("getParityCheckProgress", controller, use422Error, req, payload);
    }

    /**
     * Per the description, only one explicit parity check may run per controller at a time.
     * Starting a second one is left for the storage system to reject.
     */
    @ApiOperation(value = "Initiates an explicit parity check operation. This is a background task that verifies the correctness of all parity/redundancy data for the volume. Only one such operation may be active at any time on a given controller. After initiating the operation with this procedure, the operation's progress can be checked via the getParityCheckProgress procedure. This procedure is deprecated. The scanVolume procedure should be used instead.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("startVolumeParityCheck")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForstartVolumeParityCheck(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        // Progress for a check started here is read through getParityCheckProgress, which should
        // be sent to the same system.
        setDevice(arrayIdOrWwn);
        return handlePost("startVolumeParityCheck", controller, use422Error, req, payload);
    }

    /**
     * Both GET and POST are mapped to pingController, and they forward to the same procedure with
     * the same arguments. The GET form takes no body, which lets a client probe the controller
     * without sending JSON. It carries no ApiOperation of its own, so the POST at the same path
     * holds the operation description.
     */
    @GET
    @Path("pingController")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handleGetForpingController(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
            throws Exception {
        // The request has no payload, so this uses the handlePost overload without one. The target
        // system is still resolved first, as in every other handler.
        setDevice(arrayIdOrWwn);
        return handlePost("pingController", controller, use422Error, req);
    }

    @ApiOperation(value = "This procedure simply verifies that the controller is responsive and is operating properly.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("pingController")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForpingController(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("pingController", controller, use422Error, req);
    }

    /**
     * This is one of four SA port procedures (deleteSAPortGroup, createSAPortGroup, moveSAPort,
     * getSAPort) documented as obsolete. They are still routed, and per their descriptions the
     * storage system answers with an obsolete status rather than performing the action.
     */
    @ApiOperation(value = "Removes all SAPorts from an SAPortGroup, and deletes the group. OBSOLETE: Any call to deleteSAPortGroup will get a return status indicating the command is obsolete. No alternative procedure is available.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("deleteSAPortGroup")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostFordeleteSAPortGroup(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("deleteSAPortGroup", controller, use422Error, req, payload);
    }

    /**
     * The description says an existing group name returns the existing ref, but as an obsolete
     * procedure the call only yields the obsolete status.
     */
    @ApiOperation(value = "Creates a new SAPortGroup & returns its ref. If a group by that name already exists, returns its ref.. OBSOLETE: Any call to createSAPortGroup will get a return status indicating the command is obsolete. No alternative procedure is available.", response = ReturnCodeWithRef.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("createSAPortGroup")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForcreateSAPortGroup(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("createSAPortGroup", controller, use422Error, req, payload);
    }

    /**
     * The body is a raw string naming the object whose LUN mappings are returned.
     */
    @ApiOperation(value = "This procedure returns a list of LUN mappings that apply to the object identified by the argument SYMbolRef.", response = LUNMappings.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("getLUNMappings")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForgetLUNMappings(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("getLUNMappings", controller, use422Error, req, payload);
    }

    /**
     * The body is the string reference of the cluster to delete from the Storage Partitions
     * configuration.
     */
    @ApiOperation(value = "This procedure causes the Cluster object identified by the argument value to be deleted from the Storage Partitions configuration.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("deleteCluster")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostFordeleteCluster(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("deleteCluster", controller, use422Error, req, payload);
    }

    /**
     * Rename takes a ref together with its new user-assigned label in one SYMbolRefWithUAL body.
     * The same body type is used by renameHost.
     */
    @ApiOperation(value = "This procedure changes the user-assigned label for a Cluster object.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("renameCluster")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForrenameCluster(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, SYMbolRefWithUAL payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("renameCluster", controller, use422Error, req, payload);
    }

    /**
     * The body is the string reference of the host to delete from the Storage Partitions
     * configuration.
     */
    @ApiOperation(value = "This procedure causes the Host object identified by the argument value to be deleted from the Storage Partitions configuration.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("deleteHost")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostFordeleteHost(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("deleteHost", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure changes the user-assigned label for a Host object.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("renameHost")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForrenameHost(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, SYMbolRefWithUAL payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("renameHost", controller, use422Error, req, payload);
    }

    /**
     * SYMbolRefPair carries itemRef, the SA port, and containerRef, the destination group,
     * matching the description. moveHostPort uses the same body type.
     */
    @ApiOperation(value = "Removes the SA Port 'itemRef' from any SA Port Group that it might be in, & moves it to the group 'containerRef'. If this leaves the previous SAPortGroup empty, the previous SAPortGroup is deleted. OBSOLETE: Any call to moveSAPort will get a return status indicating the command is obsolete. No alternative procedure is available.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("moveSAPort")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostFormoveSAPort(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, SYMbolRefPair payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("moveSAPort", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "Retrieves a storage array port. OBSOLETE: Any call to getSAPort will get a return status indicating the command is obsolete. No alternative procedure is available.", response = ReturnCodeWithRef.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("getSAPort")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForgetSAPort(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, SAPortGetDescriptor payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("getSAPort", controller, use422Error, req, payload);
    }

    /**
     * The response is a ReturnCodeWithRef so the caller gets the new host's ref. Later host port
     * and mapping calls need that ref.
     */
    @ApiOperation(value = "This procedure causes a new Host object to be created using the parameters in the creation descriptor argument. After creating a host, host ports can be added to it, mappings established, etc.", response = ReturnCodeWithRef.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("createHost")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForcreateHost(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, HostCreationDescriptor payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("createHost", controller, use422Error, req, payload);
    }

    /**
     * Unlike createHost, the body here is only a plain string used as the cluster label. The new
     * cluster's ref comes back in a ReturnCodeWithRef.
     */
    @ApiOperation(value = "This procedure causes a new Cluster object to be created and assigned the specified label. After creating a cluster, hosts can be added to it, mappings established, etc.", response = ReturnCodeWithRef.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("createCluster")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForcreateCluster(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("createCluster", controller, use422Error, req, payload);
    }

    /**
     * The description states this procedure does not apply to iSCSI host ports. No check for that
     * is made here, and such requests are forwarded like any other.
     */
    @ApiOperation(value = "Changes the Storage Partitions configuration for a HostPort object by modifying the port's host assignment. This procedure does not apply for iSCSI .", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("moveHostPort")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostFormoveHostPort(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, SYMbolRefPair payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("moveHostPort", controller, use422Error, req, payload);
    }

}
