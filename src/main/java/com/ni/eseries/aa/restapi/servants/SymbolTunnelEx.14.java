package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.ControllerHostIoInterfacesReturned;
import devmgr.api.symbol.DriveRefList;
import devmgr.api.symbol.HostPortCreateDescriptor;
import devmgr.api.symbol.IbIocAttributesReturned;
import devmgr.api.symbol.IbPortPartitionTablesReturned;
import devmgr.api.symbol.IbRdmaChannelsReturned;
import devmgr.api.symbol.IbStatisticsReturned;
import devmgr.api.symbol.InstanceReturned;
import devmgr.api.symbol.KeyIDInfo;
import devmgr.api.symbol.LockKeyBlob;
import devmgr.api.symbol.RawDataRetrieveContinueDesc;
import devmgr.api.symbol.RawDataRetrieveResult;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.WrappedLockKeyReturn;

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
 * REST endpoint handlers for InfiniBand queries and lock-key operations on a
 * storage system. Each handler sets the target device and forwards the request.
 */
@Api(value="v2/symbol", basePath="/devmgr/v2")
@Path("storage-systems/{system-id}/symbol/")
public class SymbolTunnelEx extends BaseSymbolTunnel {

	/**
	 * The body is kept as a raw string and passed through without parsing. Per the annotation, the
	 * returned object graph data may not be current.
	 */
	@POST
	@Path("getControllerHostIoInterfaces")
	@ApiOperation(value = "NOTE: object graph data may not be the most recent.",
			response=ControllerHostIoInterfacesReturned.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForgetControllerHostIoInterfaces(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload) throws Exception{
		// The target device is set from the path before forwarding, so the call goes to the system
		// named by system-id. Swapping these two lines would forward without that target set.
		setDevice(arrayIdOrWwn);

		// The procedure name passed here must match the symbol procedure exactly, since it, not
		// the Java method name, picks the call.
		return this.handlePost("getControllerHostIoInterfaces", controller, use422Error, req, payload);
	}

	/**
	 * GET twin of the POST route below. Both route to the same procedure through handlePost, so
	 * the HTTP verb does not change what is invoked.
	 */
	@GET
	@Path("getIbRdmaChannels")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public Response handleGetForgetIbRdmaChannels(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before forwarding, as in every handler here.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbRdmaChannels", controller, use422Error, req);
	}

	@POST
	@Path("getIbRdmaChannels")
	@ApiOperation(value = "This procedure returns various items of information about InfiniBand RDMA channels that are presently active in the Infiniband I/O Unit (i.e., storage array).",
			response=IbRdmaChannelsReturned.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForgetIbRdmaChannels(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before forwarding. The procedure name below matches the GET twin.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbRdmaChannels", controller, use422Error, req);
	}

	/**
	 * GET twin of the getIbStatistics POST route. It forwards through handlePost with no body,
	 * like the POST form.
	 */
	@GET
	@Path("getIbStatistics")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public Response handleGetForgetIbStatistics(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbStatistics", controller, use422Error, req);
	}

	@POST
	@Path("getIbStatistics")
	@ApiOperation(value = "This procedure returns the InfiniBand statistics, which consist of start-of-day-relative interface statistics, baseline-relative interface statistics, target channel adapter statistics, and RDMA channel statistics.",
			response=IbStatisticsReturned.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForgetIbStatistics(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbStatistics", controller, use422Error, req);
	}

	/**
	 * GET twin of the getIbIocAttributes POST route. It forwards the same procedure name with no
	 * body.
	 */
	@GET
	@Path("getIbIocAttributes")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public Response handleGetForgetIbIocAttributes(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbIocAttributes", controller, use422Error, req);
	}

	@POST
	@Path("getIbIocAttributes")
	@ApiOperation(value = "This procedure returns attribute information for each InfiniBand I/O controller that is part of the Infiniband I/O Unit. An InfiniBand I/O Controller is a logical entity defined in the InfiniBand Architecture. It does not correlate one-to-one with a storage array controller",
			response=IbIocAttributesReturned.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForgetIbIocAttributes(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbIocAttributes", controller, use422Error, req);
	}

	/**
	 * GET twin of the getIbPortPartitionTables POST route. It forwards the same procedure name
	 * with no body.
	 */
	@GET
	@Path("getIbPortPartitionTables")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public Response handleGetForgetIbPortPartitionTables(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbPortPartitionTables", controller, use422Error, req);
	}

	@POST
	@Path("getIbPortPartitionTables")
	@ApiOperation(value = "This procedure returns a group of InfiniBand port partition tables, one table for each InfiniBand port of the Infiniband I/O Unit (i.e., storage array).",
			response=IbPortPartitionTablesReturned.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForgetIbPortPartitionTables(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbPortPartitionTables", controller, use422Error, req);
	}

	/**
	 * Takes no body. Per the annotation, the baseline is a firmware snapshot applied to both
	 * controllers. The controller query parameter is still forwarded, even though the effect is
	 * array-wide.
	 */
	@POST
	@Path("setIbStatisticsBaseline")
	@ApiOperation(value = "This procedure, from the client's perspective, resets the InfiniBand baselined statistical counters to zero. It is a logical reset in the sense that the raw counts maintained in hardware and firmware are not actually reset; instead the firmware makes a snapshot of the current counter values and uses that to report deltas in counts when the statistics are fetched. The new baseline time is applied to both controllers, so that their counts are in sync with one another. If one controller resets without the other resetting, the counters become effectively out of sync and the client is made aware of this fact by the timestamp data reported along with the statistics.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForsetIbStatisticsBaseline(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("setIbStatisticsBaseline", controller, use422Error, req);
	}

	/**
	 * Creates a host port from a typed HostPortCreateDescriptor body. Per the annotation, it
	 * replaces the createHostPort procedure.
	 */
	@POST
	@Path("createAHostPort")
	@ApiOperation(value = "This procedure creates a new host port having the attributes specified in the input argument. It is a replacement for the deprecated createHostPort procedure.",
			response=InstanceReturned.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForcreateAHostPort(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, HostPortCreateDescriptor payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("createAHostPort", controller, use422Error, req, payload);
	}

	/**
	 * Takes the volume reference as a raw string body and forwards it without checking it.
	 */
	@POST
	@Path("disableVolumeProtectionInformation")
	@ApiOperation(value = "Disables protection information (PI) usage for the specified volume.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostFordisableVolumeProtectionInformation(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("disableVolumeProtectionInformation", controller, use422Error, req, payload);
	}

	/**
	 * Takes the volume group reference as a raw string body, and the conversion is forwarded
	 * unchecked.
	 */
	@POST
	@Path("secureVolumeGroup")
	@ApiOperation(value = "This procedure converts the specified volume group to a secure volume group.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForsecureVolumeGroup(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("secureVolumeGroup", controller, use422Error, req, payload);
	}

	/**
	 * First half of a two-step key change. The new key is created but not committed, and
	 * setLockKey commits it. The annotation requires at least one FDE capable drive on the array.
	 */
	@POST
	@Path("createLockKey")
	@ApiOperation(value = "This procedure creates a new lock key for the array, but does not commit the key to the drives. There must be at least one FDE capable drive present on the array.",
			response=WrappedLockKeyReturn.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForcreateLockKey(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, KeyIDInfo payload) throws Exception{
		// The device must be set before the forward, and the KeyIDInfo body goes along with it.
		setDevice(arrayIdOrWwn);

		return this.handlePost("createLockKey", controller, use422Error, req, payload);
	}

	/**
	 * Takes the port reference as a raw string body.
	 */
	@POST
	@Path("activateHostPort")
	@ApiOperation(value = "Activates an inactive host port.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForactivateHostPort(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("activateHostPort", controller, use422Error, req, payload);
	}

	/**
	 * Takes the initiator reference as a raw string body.
	 */
	@POST
	@Path("activateInitiator")
	@ApiOperation(value = "Activates inactive iSCSI initiator.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForactivateInitiator(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("activateInitiator", controller, use422Error, req, payload);
	}

	/**
	 * Commits the key produced by createLockKey. This handler takes no body, so the call relies on
	 * state the array keeps from the earlier createLockKey request. Issuing it without that step
	 * depends on how the array answers.
	 */
	@POST
	@Path("setLockKey")
	@ApiOperation(value = "This procedure is used in conjunction with the createLockKey procedure. This request may be issued to change the existing array lock key or to set an array lock key after a database adoption. The procedure commits the lock key generated by the createLockKey procedure to the drives and to the controllers.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForsetLockKey(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("setLockKey", controller, use422Error, req);
	}

	/**
	 * Imports a wrapped lock key, and the imported key replaces the array lock key. Unlike
	 * exportLockKey, the body is bound to a LockKeyBlob rather than taken as a raw string, so the
	 * JSON is mapped onto that type before forwarding.
	 */
	@POST
	@Path("importLockKey")
	@ApiOperation(value = "This procedure allows a security locked drive to be unlocked. An archived, wrapped and encrypted lock key is imported into the array. In response, the controller attempts to unlock all security-locked drives that have a matching lock key ID. The imported lock key and lock key id become the new array lock key and lock key ID.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForimportLockKey(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, LockKeyBlob payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("importLockKey", controller, use422Error, req, payload);
	}

	/**
	 * Takes a raw string body, even though the operation is described as returning the array's
	 * wrapped key. Whatever the client sends is forwarded untouched.
	 */
	@POST
	@Path("exportLockKey")
	@ApiOperation(value = "This procedure returns the WrappedLockKeyReturn union for the array.The WrappedLockKeyReturn contains the WrappedLockKey structure for the array it was exported from.",
			response=WrappedLockKeyReturn.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForexportLockKey(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("exportLockKey", controller, use422Error, req, payload);
	}

	/**
	 * Per the annotation, resets each listed drive's lock key and disables its security. The
	 * DriveRefList body selects the drives, and it is forwarded as is.
	 */
	@POST
	@Path("reprovisionDrive")
	@ApiOperation(value = "This procedure resets each drive's lock key to a new, random value and disables each drive's security system.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForreprovisionDrive(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, DriveRefList payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("reprovisionDrive", controller, use422Error, req, payload);
	}

	/**
	 * Forwards one chunk of a raw data transfer, with the descriptor passed through unchanged. The
	 * annotation requires a prior startRawDataRetrieve call before the first chunk, and that call
	 * is not made here. Callers must issue it themselves through another endpoint.
	 */
	@POST
	@Path("continueRawDataRetrieve")
	@ApiOperation(value = "This procedure is called for each chunk of raw data to be transferred to the host. The first call must be preceded by a call to startRawDataRetrieve().",
			response=RawDataRetrieveResult.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForcontinueRawDataRetrieve(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, RawDataRetrieveContinueDesc payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("continueRawDataRetrieve", controller, use422Error, req, payload);
	}

}
