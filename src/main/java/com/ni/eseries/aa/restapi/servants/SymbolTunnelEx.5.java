package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.Capability;
import devmgr.api.symbol.DriveFirmwareUpdateDescriptor;
import devmgr.api.symbol.ESMFirmwareUpdateDescriptor;
import devmgr.api.symbol.FeatureKey;
import devmgr.api.symbol.HostPortCreationDescriptor;
import devmgr.api.symbol.HostPortRenameDescriptor;
import devmgr.api.symbol.HostPortTypeUpdateDescriptor;
import devmgr.api.symbol.LUNMappingCreationDescriptor;
import devmgr.api.symbol.LUNMappingUpdateDescriptor;
import devmgr.api.symbol.NVSRAMRegionIdAndHostIndex;
import devmgr.api.symbol.NVSRAMRegionList;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithOpaqueData;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.SYMbolRefPair;
import devmgr.api.symbol.VolumeExpansionDescriptor;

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
 * Exposes SYMbol storage-system operations as REST endpoints. Each endpoint
 * selects the target device and then forwards the named SYMbol procedure
 * together with its payload.
 */
@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
public class SymbolTunnelEx extends BaseSymbolTunnel
{
	/**
	 * Every endpoint in this class follows one pattern: resolve the device from the system-id path
	 * segment, then forward a named procedure with the controller choice, the verbose-error flag,
	 * the raw request and the JSON body. The declared 404 and 424 responses describe an unknown or
	 * offline storage device.
	 */
	@POST
	@ApiOperation(value = "This procedure causes a new LUNMapping object to be created using the parameters in the creation descriptor argument. Once this mapping is created, it provides a new LUN-to-volume mapping for I/O accesses from the specified entities to a given volume.", response = ReturnCodeWithRef.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("createLUNMapping")
	public Response handlePostForcreateLUNMapping(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			LUNMappingCreationDescriptor payload
			) throws Exception {
			// The order matters: setDevice(system-id) has to run before handlePost, since
			// handlePost acts on the selected storage system rather than on arrayIdOrWwn itself.
			setDevice(arrayIdOrWwn);
			// The procedure name string is what is forwarded, not the @Path. It must match the
			// SYMbol procedure name exactly, which here is also the path segment.
			return handlePost("createLUNMapping", controller, use422Error, req, payload);
	}
	/**
	 * The body is taken as a plain String rather than a descriptor bean, so it is forwarded
	 * exactly as received, with no typed mapping in this layer.
	 */
	@POST
	@ApiOperation(value = "This procedure causes the LUNMapping object identified by the argument value to be deleted from the Storage Partitions configuration.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("deleteLUNMapping")
	public Response handlePostFordeleteLUNMapping(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			// The payload string goes on unchanged, and handlePost decides how to interpret it for
			// this procedure.
			return handlePost("deleteLUNMapping", controller, use422Error, req, payload);
	}
	/**
	 * The GET variant also forwards through handlePost with no payload, so GET and POST on
	 * getUnlabeledHostPorts reach the same SYMbol procedure with identical arguments. Keep the two
	 * methods in step if either changes.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getUnlabeledHostPorts")
	public Response handleGetForgetUnlabeledHostPorts(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req
			) throws Exception {
			// The device must be selected before forwarding, because the forwarded procedure is
			// sent to whatever device setDevice last chose from the path's system-id.
			setDevice(arrayIdOrWwn);
			// No body argument is passed: this procedure takes no input. The procedure name must
			// stay identical to the one used by the POST mapping below.
			return handlePost("getUnlabeledHostPorts", controller, use422Error, req );
	}
	@POST
	@ApiOperation(value = "This procedure returns information about host ports whose world-wide names are known to the controller, but which have not been defined as full HostPort objects via the SYMbol interface. Note that you only need to send the request to one of the controllers, and that the same list of unlabeled host ports are returned, regardless of which controller receives the request. This procedure does not apply to iSCSI. The getUnconfiguredInitiators procedure should be used instead.", response = String.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getUnlabeledHostPorts")
	public Response handlePostForgetUnlabeledHostPorts(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req
			) throws Exception {
			// Same device-then-forward order as the GET variant. This procedure's result is
			// documented to be the same whichever controller receives it, so the controller query
			// parameter does not change the outcome.
			setDevice(arrayIdOrWwn);
			return handlePost("getUnlabeledHostPorts", controller, use422Error, req );
	}
	/**
	 * The SYMbolRefPair body carries the two references that the move needs together, and it is
	 * forwarded as one object.
	 */
	@POST
	@ApiOperation(value = "Changes the Storage Partitions configuration for a Host object by modifying the host's cluster assignment.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("moveHost")
	public Response handlePostFormoveHost(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			SYMbolRefPair payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("moveHost", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "This procedure causes a new HostPort object to be created using the parameters in the creation descriptor argument. After creating a host, host ports can be added to it, mappings established, etc. This procedure does not work for iSCSI.", response = ReturnCodeWithRef.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("createHostPort")
	public Response handlePostForcreateHostPort(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			HostPortCreationDescriptor payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("createHostPort", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "This procedure causes the HostPort object identified by the argument value to be deleted from the Storage Partitions configuration.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("deleteHostPort")
	public Response handlePostFordeleteHostPort(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("deleteHostPort", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "This procedure changes the user-assigned label for a HostPort object.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("renameHostPort")
	public Response handlePostForrenameHostPort(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			HostPortRenameDescriptor payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("renameHostPort", controller, use422Error, req, payload);
	}
	/**
	 * The operation text marks this procedure obsolete. The endpoint still forwards it unchanged
	 * to whatever the device returns.
	 */
	@POST
	@ApiOperation(value = "Downloads a portion of a new firmware image to a drive in the SYMbol Server. loadDriveFirmware OBSOLETED by implementation of parallel drive firmware download", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("loadDriveFirmware")
	public Response handlePostForloadDriveFirmware(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			DriveFirmwareUpdateDescriptor payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("loadDriveFirmware", controller, use422Error, req, payload);
	}
	/**
	 * The String body is the function selector for the state capture. Its result type is
	 * ReturnCodeWithOpaqueData, so the response content is not interpreted here.
	 */
	@POST
	@ApiOperation(value = "This procedure is used to capture current controller conditions as specified by the function being passed through the variable string input.", response = ReturnCodeWithOpaqueData.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("stateCapture")
	public Response handlePostForstateCapture(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("stateCapture", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "This procedure allows the Host Specific NVSRAM region to be read to obtain information for a specific host.", response = NVSRAMRegionList.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getHostSpecificNVSRAM")
	public Response handlePostForgetHostSpecificNVSRAM(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			NVSRAMRegionIdAndHostIndex payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("getHostSpecificNVSRAM", controller, use422Error, req, payload);
	}
	/**
	 * Per the operation text, callers download the image in segments through repeated calls, each
	 * descriptor giving the tray, the segment size and the offset. A final call with a zero-length
	 * segment tells the controller to write the accumulated image. For example, a 3000-byte image
	 * sent in 1024-byte pieces takes offsets 0, 1024 and 2048 and then one more call with size 0.
	 * Each call is forwarded on its own, and this class keeps no state between calls.
	 */
	@POST
	@ApiOperation(value = "This procedure is used to download some or all of a new firmware image to the ESM cards in a tray. The argument object specifies tray where the ESMs are located, the size of the firmware segment being downloaded, and the offset of the segment within the overall firmware image. Downloads are accomplished using an iterative approach, where the overall image is segmented and each segment transferred to the controller via a call to this procedure. To indicate the end of the iterative download sequence, this procedure should be called with a zero-length segment size. When this end indicator is received by the controller, the accumulated firmware image will be written to the ESM cards.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("loadESMFirmware")
	public Response handlePostForloadESMFirmware(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			ESMFirmwareUpdateDescriptor payload
			) throws Exception {
			// Each segment call re-selects the device from the path before forwarding, so every
			// call in a download sequence must use the same system-id.
			setDevice(arrayIdOrWwn);
			return handlePost("loadESMFirmware", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "Move a LUN mapping.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("moveLUNMapping")
	public Response handlePostFormoveLUNMapping(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			LUNMappingUpdateDescriptor payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("moveLUNMapping", controller, use422Error, req, payload);
	}
	/**
	 * Per the operation text, changing one host port's type can change all host port types when
	 * SPM is not enabled, so a single request may affect more than the named port.
	 */
	@POST
	@ApiOperation(value = "Changes the \"host port type\" attribute of a given HostPort object. Changing an individual host port type will cause all host port types to be changed if SPM is not enabled. This procedure does not apply to iSCSI; for iSCSI, the host type is set at the host level.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("setHostPortType")
	public Response handlePostForsetHostPortType(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			HostPortTypeUpdateDescriptor payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("setHostPortType", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "Disable a single add-on(optional feature", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("disableFeature")
	public Response handlePostFordisableFeature(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			Capability payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("disableFeature", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "This procedure causes the \"premium\" features identified in the feature keys of the argument to be enabled.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("enableFeature")
	public Response handlePostForenableFeature(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			FeatureKey payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("enableFeature", controller, use422Error, req, payload);
	}
	/**
	 * Quiesce and unquiesce are separate procedures. A controller left quiesced stays so until
	 * unquiesceController is forwarded for it.
	 */
	@POST
	@ApiOperation(value = "This procedure is used to put the controller in a quiesced state.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("quiesceController")
	public Response handlePostForquiesceController(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("quiesceController", controller, use422Error, req, payload);
	}
	/**
	 * The String body identifies which controller to reboot and is forwarded as-is. It is distinct
	 * from the controller query parameter, which selects the controller that receives the request.
	 */
	@POST
	@ApiOperation(value = "This procedure requests a reboot of the given controller.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("resetController")
	public Response handlePostForresetController(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("resetController", controller, use422Error, req, payload);
	}
	/**
	 * The capacity check described in the operation text is done by the device, not here, and any
	 * refusal comes back in the ReturnCode.
	 */
	@POST
	@ApiOperation(value = "This procedure checks to make sure the additional capacity is available and then starts a DVE or DCE/DVE operation.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("startVolumeExpansion")
	public Response handlePostForstartVolumeExpansion(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			VolumeExpansionDescriptor payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("startVolumeExpansion", controller, use422Error, req, payload);
	}
	/**
	 * This is the counterpart to quiesceController and takes the same raw String body form.
	 */
	@POST
	@ApiOperation(value = "This procedure is used to take a controller out of the quiesced state.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("unquiesceController")
	public Response handlePostForunquiesceController(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("unquiesceController", controller, use422Error, req, payload);
	}
}
