/*
 * Serves the storage-systems REST root: lists, fetches, adds, updates and removes storage systems
 * held by the DeviceManager singleton, and hands nested paths to per-system sub-resources. Every
 * single-system endpoint first resolves the path id through the inherited
 * getDeviceOrThrowException, then works on the resulting StorageDevice. Response bodies are built
 * by mkStorageSystemResp, which fills fields from device metadata first and then overwrites or
 * extends them from the cached object graph when one exists. The inherited helpers
 * validateParameter, mkResponseAsStream and the request field are shared by all endpoints.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.ArrayManagementService;
import com.ni.eseries.aa.devicemgt.CommonFunctions;
import com.ni.eseries.aa.devicemgt.StatsManager;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.connection.ManagedPath;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.model.StorageSystemCreateRequest;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.AddStorageSystemReturn;
import com.ni.eseries.aa.restapi.beans.ApiErrorCodeType;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.ni.eseries.aa.restapi.beans.CapabilitiesResponse;
import com.ni.eseries.aa.restapi.beans.KeyValue;
import com.ni.eseries.aa.restapi.beans.StorageSystemResponse;
import com.ni.eseries.aa.restapi.beans.StorageSystemUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.AccessVolumeEx;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.symbol.Capability;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.DriveStatus;
import devmgr.api.symbol.DriveType;
import devmgr.api.symbol.FeatureState;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.SAData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.UriInfo;

@Api(value = "v2/storage-systems", description="Manage storage-systems and their associated resources")
@Path("storage-systems/")
public class StorageSystemImpl extends ArrayDataHandlers {

    //obtain all devices under this devmgr instance
    @GET
    @ApiOperation(value="Get list of storage-systems",
    			  response=StorageSystemResponse.class, 
    			  responseContainer="List",
    			  position=0)
    public List<StorageSystemResponse> getStorageSystems() throws Exception {
        // Delegates to the no-argument getData, so the list holds one entry per device the manager
        // currently reports, in the manager's iteration order.
        List<StorageSystemResponse> data = getData();
        return data;
    }

    @GET
    @ApiOperation(value="Get a specific storage-system", 
    			  response=StorageSystemResponse.class)
    @Path("/{system-id}")
    public Response getStorageSystem(@PathParam("system-id") String arrayIdOrWWN) throws Exception{
        // The same lookup flag is used by every endpoint here except the capabilities endpoint,
        // which passes false.
        StorageDevice device = getDeviceOrThrowException(arrayIdOrWWN, true);
        StorageSystemResponse data = getData(device);

        // The body is built by the same mkStorageSystemResp used for the list, so a single fetch
        // and a list entry for the same device carry the same fields.
        return mkResponseAsStream(data).build();
    }

    @POST
    @ApiOperation(value="Add a storage-system", 
    			  response=AddStorageSystemReturn.class, 
    			  position=1)
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "storage-system already exists", response = AddStorageSystemReturn.class),
        @ApiResponse(code = 201, message = "storage-system added successfully", response = AddStorageSystemReturn.class)
    })

    public Response addStorageSystem(@Context UriInfo uriInfo,
                                     StorageSystemCreateRequest req) throws Exception {
    	
       // Generic validation runs first; the two checks below add rules specific to creation.
       validateParameter(req);	
       // A null id is allowed, but an explicitly supplied empty id is rejected.
       if (req.id != null && req.id.length() < 1) throw new InvalidParameterException("id");
       if (req.controllerAddresses == null || req.controllerAddresses.isEmpty() || (req.controllerAddresses.size() == 1 && req.controllerAddresses.get(0).equals("")))
          throw new InvalidParameterException("controllerAddresses");
    	

        DeviceManager mgr = DeviceManagerFactory.getInstance().getDeviceManager();
        // The returned bean carries the id of the stored system and whether it already existed
        // before this call.
        AddStorageSystemReturn addStorageSystemReturn = mgr.addStorageSystem(req);

        String id = addStorageSystemReturn.getId();

        // The device is looked up again by the returned id so that the trace flag below is written
        // to the stored device's metadata.
        StorageDevice device = getDeviceOrThrowException(id, true);
        // set the trace flag in the device meta data
        if (req.enableTrace != null) {
           device.getMetaData().setTraceEnabled(req.enableTrace);
        }

        // The response location is built from uriInfo and the new id; only the status code differs
        // between the two branches below.
        ResponseBuilder builder = mkResponseAsStream(addStorageSystemReturn, uriInfo, id);
        // A re-add of a known system answers 200, a new one 201, matching the documented
        // responses.
        if (addStorageSystemReturn.isAlreadyExits()) {
           builder.status(200);
        } else {
           builder = builder.status(201);
        }
        Response ret = builder.build();

        return ret;

    }
    

	@DELETE
    @ApiOperation(value="Remove one or more storage-systems.  The path is a comma seperated list of IDs")
    @ApiResponses(value = {
    		@ApiResponse(code = 204, message = "storage-system removed without error", response = String[].class),
    		@ApiResponse(code = 422, message = "1 or more storage-system removed failed with an error", response = CallResponse.class)
    })
    @Path("/{system-id}")
    public Response removeStorageSystem(@PathParam("system-id")  String arrayIdOrWWNList) throws SanModelException {

        // The path segment may name several systems, e.g. "id1,id2" yields two ids that are each
        // looked up and removed independently.
        String[] devices = arrayIdOrWWNList.split(",");
        DeviceManager mgr = DeviceManagerFactory.getInstance().getDeviceManager();
        //first look up every item; ids that are not found are reported as not deleted
        List<StorageDevice> devicesToDelete = new ArrayList<StorageDevice>();
        List<String> notDeleted = new ArrayList<String>();

        // All ids are resolved before any removal, so an unknown id does not stop the known ones
        // from being removed; only WebApplicationException is caught here, so any other lookup
        // failure ends the call before anything is deleted.
        for (String arrayIdOrWWN : devices) {
            try {
                StorageDevice device = getDeviceOrThrowException(arrayIdOrWWN, true);
                devicesToDelete.add(device);
            } catch (WebApplicationException ex) {
                notDeleted.add(arrayIdOrWWN);
            }
        }

        // Removal failures are collected rather than thrown, so one failing device does not
        // prevent removal of the rest.
        for (StorageDevice device : devicesToDelete) {
            try {
                mgr.removeStorageDevice(device.getId());
            } catch (Exception e1) {
                // The failed entry is recorded by the device's own id, which may differ from the
                // string the caller passed if that was a WWN.
                notDeleted.add(device.getId()); //mark this id to notify that it wasn't deleted.
            }
        }
        //if there is an error than we're returning a 422.
        Response resp;
        // Only when every id was found and removed does the call answer 204 with no body.
        if (notDeleted.isEmpty()) {
            ResponseBuilder builder = Response.noContent();
            resp = builder.build();
        } else {
            // Any failure yields 422 with a CallResponse whose invalidFieldsIfKnown lists each id
            // that was not removed.
            CallResponse callResponse = new CallResponse();
            callResponse.codeType = ApiErrorCodeType.devicemgrerror;
            String errorCode = ExceptionTypes.oneOrMoreDevicesCouldNotBeRemoved.name();
            // The error text is resolved twice: once in US English for errorMessage and once in
            // the caller's request locale for localizedMessage.
            String errorString = SanModelException.getErrorString(ApiErrorCodeType.devicemgrerror, errorCode, Locale.US);
            callResponse.errorMessage = errorString;
            errorString = SanModelException.getErrorString(ApiErrorCodeType.devicemgrerror, errorCode, request.getLocale());
            callResponse.localizedMessage = errorString;
            callResponse.retcode = errorCode;
            callResponse.invalidFieldsIfKnown = notDeleted;
            resp = Response.status(422).entity(callResponse).build();
        }
        return resp;
    }
    
    
    @POST
    @ApiOperation(value="Validate the stored password for a storage-system")
    @Path("/{system-id}/validatePassword")
    @ApiResponses(value = {@ApiResponse(code = 204, message = "The password was successfully validated"),
    	                   @ApiResponse(code = 422, message = "The password validation failed because the password was invalid")})
    public Response updateObject(@PathParam("system-id") String arrayIdOrWWN) throws Exception {
        // Shares its method name with the update endpoint below; JAX-RS tells them apart by path,
        // since {system-id} matches a single segment and cannot absorb "/validatePassword".
        StorageDevice device = getDeviceOrThrowException(arrayIdOrWWN, true);
        // Any failure from the array service propagates out of this method; reaching the next line
        // means the stored password was accepted, answered with 204.
        device.getArrayService().validatePassword();
        return Response.noContent().build();
    }

    @POST
    @ApiOperation(value="Update a storage-system",
    			  response=StorageSystemResponse.class)
    @Path("/{system-id}")
    public Response updateObject(@PathParam("system-id") String arrayIdOrWWN, @ApiParam(value = "Update request", required = true, name="updateRequest")StorageSystemUpdateRequest req) throws Exception{

    	// The request is validated and the device resolved before the manager applies any change.
    	validateParameter(req);
        StorageDevice device = getDeviceOrThrowException(arrayIdOrWWN, true);
        DeviceManager mgr = DeviceManagerFactory.getInstance().getDeviceManager();
        
        // The manager applies the update to the resolved device object.
        mgr.updateStorageDevice(device, req);

        // A refresh is requested only when the status reports the object graph as current;
        // otherwise the response is built from whatever graph the device holds.
        if(device.getStatus().isObjectGraphCurrent()) {
            device.requestAndWaitForUpdate();
        }
        
        // The updated state is returned in the same shape as a GET on the single system.
        StorageSystemResponse resp = getData(device);
        return mkResponseAsStream(resp).build();
    }
    
    //get all storage-systems
    public List<StorageSystemResponse> getData() throws Exception {
        // Builds a fresh response per device on each call; nothing is cached between requests.
        Collection<StorageDevice> devices = DeviceManagerFactory.getInstance().getDeviceManager().getDevices();
        List<StorageSystemResponse> data = new ArrayList<StorageSystemResponse>();
        for (StorageDevice dev : devices) {
            StorageSystemResponse x = mkStorageSystemResp(dev);
            data.add(x);
        }
        return data;
    }

    //get 1 storage-system
    public StorageSystemResponse getData(StorageDevice device) throws Exception {
        StorageSystemResponse ret = mkStorageSystemResp(device);
        return ret;
    }
    
    //populate the beans for this storage-system
	public static StorageSystemResponse mkStorageSystemResp(StorageDevice device) throws SanModelException {
		StorageSystemResponse response = new StorageSystemResponse();
		response.setId(device.getId());
		// The name stays empty unless the graph supplies the storage array label further down.
		response.setName("");
		
		response.setLastContacted(device.getLastContacted());
		String wwn = device.getMetaData().getArrayWwn();
		// Falls back to an empty string when metadata holds no WWN; the graph's WWN replaces it
		// when a graph exists.
		response.setWwn(wwn != null ?wwn : "");
		response.setStatus(device.getStatus());
		// A sorted copy of the stored URLs is used so the address fallback below picks the same
		// entries on each call, and the metadata list itself is not reordered.
		List<String> urls = new ArrayList<String>(device.getMetaData().getUrls());
		Collections.sort(urls);
		List<ManagedPath> paths = device.getDiscoveredOutOfBandManagementPaths();
		if(paths != null) {
			// Both minimums start at Integer.MAX_VALUE so the first path seen for a controller
			// slot always wins, and later paths replace it only with a strictly lower port.
			int lowestA = Integer.MAX_VALUE;
			int lowestB = Integer.MAX_VALUE;
			for(ManagedPath path : paths) {
				// For each controller slot the address of the lowest-numbered port is kept, e.g.
				// slot a paths on ports 2 and 1 give ip1 the port-1 address whichever order they
				// arrive in; on equal ports the first seen stays.
				if(path.getSlot().equals(ManagedPath.ControllerAlias.a) && (path.getPort() < lowestA)) {
					lowestA = path.getPort();
					response.setIp1(path.getIp().getHostAddress());
				} else if(path.getSlot().equals(ManagedPath.ControllerAlias.b) && (path.getPort() < lowestB)) {
					lowestB = path.getPort();
					response.setIp2(path.getIp().getHostAddress());
				}
			}
			// If no usable slot-a path set ip1, the first sorted URL is used instead, provided at
			// least one URL exists.
			if((response.getIp1() == null || response.getIp1().equals("")) && urls.size() > 0) {
				response.setIp1(urls.get(0));
			}
			
			// The ip2 fallback takes the second sorted URL, not the first, even when ip1 came from
			// a path; e.g. URLs [a, b] with no slot-b path give ip2 = b. Both fallbacks run only
			// when a path list exists at all.
			if((response.getIp2() == null || response.getIp2().equals("")) && urls.size() > 1) {
				response.setIp2(urls.get(1));
			}
		}
		
		response.setTraceEnabled(device.getMetaData().isTraceEnabled());
		
		response.setPasswordStatus(device.getAdminPasswordStatus());
		
		String password = device.getPassword();
		
		// Only whether a non-empty password is stored is reported; the password value is not
		// placed in the response.
		response.setPasswordSet(password != null && password.length() > 0);
		
		// Each metadata tag becomes a KeyValue with the full list in valueList; a null or empty
		// list drops the tag entirely, and a one-element list also sets value, e.g. {site: [x]}
		// gives value x, while {tags: [a, b]} leaves value unset and valueList [a, b].
		Map<String,List<String>> tags = device.getMetaData().getMetaTags();
		List<KeyValue> metatags = new ArrayList<KeyValue>();
		if(tags != null) {
    		for(Map.Entry<String, List<String>> entry : tags.entrySet()) {
    			KeyValue kv = new KeyValue();
    			kv.key = entry.getKey();
    			//cannot process if value is null
    			if(entry.getValue() == null) continue;
    			List<String> value = entry.getValue();
    			//skip empty value lists
    			if(value.size() < 1) continue;
    			//if only one entry, expose here
    			if(value.size() == 1) kv.value = value.get(0); 
    			kv.valueList = value;
    			metatags.add(kv);
    		}
	    }
		response.setMetaTags(metatags);
		
		// Without an object graph the bean carries only the metadata fields above; counts and
		// capacities stay at the bean's defaults.
		ObjectBundle graph = device.getGraph();
		if(graph != null) {
	    	response.setSecurityKeyEnabled(graph.getSa().isSecurityLockKey());
	    	
	    	SAData saData = graph.getSa().getSaData();
	    	
	    	response.setName(saData.getStorageArrayLabel());
	    	// The access volume is cast through Object to AccessVolumeEx, so a graph object of
	    	// another runtime type fails here with ClassCastException.
	    	response.setAccessVolume((AccessVolumeEx)(Object)graph.getSa().getAccessVolume());
	    	// The graph's world wide name replaces the metadata WWN set earlier.
	    	response.setWwn(saData.getSaId().getWorldWideName());
	    	response.setMediaScanPeriod(graph.getSa().getMediaScanPeriod());
	    	response.populateSaData(saData);
	    	response.setAsupEnabled(graph.getSa().isAsupEnabled());
	        response.setTrayCount(graph.getTray().length);
	    	String model = null;
	    	// The model is taken from the first non-null controller with a non-empty model name;
	    	// e.g. controllers [null, "", "E2800"] give "E2800", while a lone controller reporting
	    	// "" leaves the model as "".
	    	for(Controller controller : graph.getController()) {
	    		if(controller == null)
	    			continue;
	        	model = controller.getModelName();
	        	if(model != null && !model.isEmpty())
	        		break;
	    	}
	    	response.setModel(model);
	
	    	// Drive accounting: every drive is counted and its interface type recorded; available
	    	// optimal drives add to unconfigured capacity in total and per type; other drives that
	    	// are hot spares count as standby when they spare no drive and as used otherwise.
	    	int driveCount = 0;
	    	long unconfigured = 0;
	    	int spares = 0;
	    	int spareUsed       = 0;
	    	int spareStandby    = 0;
	    	long hotSpareSize   = 0;
	    	Drive[] drives = graph.getDrive();
	    	Map<DriveType,Long> unconfiguredByDriveType = new HashMap<DriveType,Long>();
	    	for(Drive drive : drives) {
	    		DriveType interfaceType = drive.getInterfaceType().getDriveType();
	    		response.addDrivetype(interfaceType); //record the drive type of this drive
	    		driveCount++;
	    		// The available-and-optimal test comes first, so a drive matching it is never
	    		// counted as a spare by the else branch.
	    		if(drive.isAvailable() && drive.getStatus() == DriveStatus.optimal) {
	    			unconfigured += drive.getUsableCapacity();
	    			// Per-type totals start at zero for a type not yet seen; e.g. SAS drives of
	    			// 100 and 200 usable give SAS 300 and unconfigured 300.
	    			Long existing = unconfiguredByDriveType.get(interfaceType);
	    			long sum;
	    			if(existing == null)
	    				sum = 0l;
	    			else
	    			    sum = existing.longValue();
	    			sum += drive.getUsableCapacity();
	    			unconfiguredByDriveType.put(interfaceType, sum);
	    		}
	    		else if (drive.isHotSpare()) {
	    			spares++;
	    			// A null or empty spared-for reference marks a standby spare, whose capacity
	    			// adds to hotSpareSize; e.g. one standby spare of 50 gives spares 1, standby
	    			// 1, hotSpareSize 50, used 0.
	    			if (drive.getSparedForDriveRef() == null || CommonFunctions.isEmptyRef(drive.getSparedForDriveRef())) {
	                    spareStandby++;
	                    hotSpareSize += drive.getUsableCapacity();
	    			}
	                else spareUsed++;
	    		}
	    	}
	    	
	    	response.setUnconfiguredSpaceByDriveType(unconfiguredByDriveType);
	    	
	        long allocatedPoolSpace = 0;
	        long totalPoolSpace     = 0;
	        
        	// The volume group array is cast to VolumeGroupEx[], which requires that runtime array
        	// type; totals sum raided and used space over all pools.
        	for(VolumeGroupEx storagePool : (VolumeGroupEx[]) graph.getVolumeGroup()) {
        		totalPoolSpace += storagePool.getTotalRaidedSpace(); 
        		allocatedPoolSpace += storagePool.getUsedSpace();
        	}
	        
	    	response.setDriveCount(driveCount);
	    	// Free pool space is total minus used, e.g. pools of (1000 total, 400 used) and (500,
	    	// 500) give total 1500, used 900, free 600.
	    	long freePoolSpace = totalPoolSpace - allocatedPoolSpace;
	    	response.setFreePoolSpace(freePoolSpace);  
	    	response.setUsedPoolSpace(allocatedPoolSpace);
	        response.setUnconfiguredSpace(unconfigured);
	        response.setHotSpareSize(hotSpareSize);
	        response.setHotSpareCount(spares);
	        response.setHostSparesUsed(spareUsed);
	        response.setHostSpareCountInStandby(spareStandby);
	        response.setUnconfiguredSpaceByDriveType(unconfiguredByDriveType);
	        response.setRemoteMirroringEnabled(graph.getSa().isRemoteMirroringActive());
	        response.setFcRemoteMirroringState(graph.getSa().getFcRVMState());
	    }
		return response;
	}
	
	
	/**
	 * Combines the array service's product capabilities with the capability list, feature states,
	 * feature bundle and feature parameters read from the device's object graph.
	 */
	public CapabilitiesResponse getProductCapabilities(StorageDevice device) throws Exception {	
       CapabilitiesResponse ret = new CapabilitiesResponse();
       ArrayManagementService service = device.getArrayService();
       // A device without an array service is reported through
       // SanModelException.mkAndThrowDevlibException with the serviceNotFound type.
       if (service == null) {
           SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
       }
       ret.setProductCapabilities(service.getProductCapabilities());
       ObjectBundle graph = device.getGraph();
       //populate capabilities
       Capability[] capabilities = graph.getSa().getCapabilities();
       // Null capability or feature-state arrays are replaced by empty lists, so the response
       // always carries lists rather than nulls.
       ret.setCapabilities(capabilities != null ?  Arrays.asList(capabilities) : new ArrayList<Capability>());

       FeatureState[] states = graph.getSa().getFeatureState();
       ret.setFeatureStates(states != null ? Arrays.asList(states) : new ArrayList<FeatureState>());

       ret.setFeatureBundle(graph.getSa().getFeatureBundle());
       ret.setFeatureParameters(graph.getSa().getFeatureParameters());
       return ret;
	}
	
    @GET
    @ApiOperation(value="Get StorageDevice capabilities.", 
       			  response = CapabilitiesResponse.class)
    @Path("/{system-id}/capabilities")
    public Response productCapabilitiesHandler(@PathParam("system-id") String arrayIdOrWWN) throws Exception {
        // Unlike the other endpoints here, the lookup is made with the flag set to false.
        StorageDevice device = getDeviceOrThrowException(arrayIdOrWWN, false);
        CapabilitiesResponse data = getProductCapabilities(device);
        return mkResponseAsStream(data).build();
    }

    
    /**
     * Each locator constructs its sub-resource per request from the raw path id; no device lookup
     * happens in this class for these paths.
     */
    @Path("/{system-id}/cfw-upgrade/")
    public ControllerFirmwareUpgradeImpl getCFWUpgradeResource(@PathParam("system-id") String arrayIdOrWWN) {
        return new ControllerFirmwareUpgradeImpl(arrayIdOrWWN);
    }

    @Path("/{system-id}/graph/")
    public ObjectGraphImpl getObjectBundleResource(@PathParam("system-id") String arrayIdOrWWN) {
        return new ObjectGraphImpl(arrayIdOrWWN);
    }

    @Path("/{system-id}/storage-pools/")
    public VolumeGroupImpl getStoragePoolResource(@PathParam("system-id") String arrayIdOrWWN){
        return new VolumeGroupImpl(arrayIdOrWWN);
    }

    /**
     * JAX-RS prefers templates with more literal characters, so async-mirrors/incomplete-pairs,
     * async-mirrors/arvm-arrays and async-mirrors/{mirror-id}/pairs reach their own locators ahead
     * of the plain async-mirrors/ locator.
     */
    @Path("/{system-id}/async-mirrors/incomplete-pairs")
    public AsyncMirrorIncompleteGroupImpl getAsyncMirrorIncompleteMemberResource(@PathParam("system-id") String arrayIdOrWWN){
        return new AsyncMirrorIncompleteGroupImpl(arrayIdOrWWN);
    }

    @Path("/{system-id}/async-mirrors/")
    public AsyncMirrorGroupImpl getAsyncMirrorGroupResource(@PathParam("system-id") String arrayIdOrWWN){
        return new AsyncMirrorGroupImpl(arrayIdOrWWN);
    }
    
    @Path("/{system-id}/remote-mirror-pairs/")
    public RemoteVolumeMirrorImpl getRvmResource(@PathParam("system-id") String arrayIdOrWWN){
        return new RemoteVolumeMirrorImpl(arrayIdOrWWN);
    }
    
    @Path("/{system-id}/async-mirrors/arvm-arrays/")
    public ArvmArraysImpl getArvmArrays(@PathParam("system-id") String arrayIdOrWWN) throws SanModelException{
        return new ArvmArraysImpl(arrayIdOrWWN);
    }

    /**
     * Overloads the async-mirrors locator name; routing is by path, so the extra mirror-id segment
     * selects this method.
     */
    @Path("/{system-id}/async-mirrors/{mirror-id}/pairs/")
    public AsyncMirrorMemberImpl getAsyncMirrorGroupResource(@PathParam("system-id") String arrayIdOrWWN, @PathParam("mirror-id") String mirrorId) throws SanModelException{
        return new AsyncMirrorMemberImpl(arrayIdOrWWN, mirrorId);
    }

    /**
     * The consistency-group id from the path is passed along with the system id, so the returned
     * resource is scoped to one group.
     */
    @Path("/{system-id}/consistency-groups/{cg-id}/snapshots/")
    public ConsistencyGroupSnapshotImpl getCGSnapResource(@PathParam("system-id") String arrayIdOrWWN, @PathParam("cg-id") String groupId) throws SanModelException{
        return new ConsistencyGroupSnapshotImpl(arrayIdOrWWN, groupId);
    }

    @Path("/{system-id}/consistency-groups/{cg-id}/member-volumes/")
    public ConsistencyGroupMemberImpl getCGMemberResource(@PathParam("system-id") String arrayIdOrWWN, @PathParam("cg-id") String groupId) throws SanModelException{
        return new ConsistencyGroupMemberImpl(arrayIdOrWWN, groupId);
    }

    /** get all snapshot views for this consistency group **/
    @Path("/{system-id}/consistency-groups/{cg-id}/views")
    public ConsistencyGroupSnapshotViewImpl getCGViewResource(@PathParam("system-id") String arrayIdOrWWN, @PathParam("cg-id") String groupId) throws SanModelException{
        return new ConsistencyGroupSnapshotViewImpl(arrayIdOrWWN, groupId);
    }

    @Path("/{system-id}/thin-volumes/")
    public ThinVolumeImpl getThinVolumeResouce(@PathParam("system-id") String arrayIdOrWWN){
        return new ThinVolumeImpl(arrayIdOrWWN);
    }
   
    /**
     * The analysed statistics paths and the raw statistics paths below are separate literals and
     * reach different resource classes.
     */
    @Path("/{system-id}/analysed-drive-statistics/")
    public AnalysedDiskStatsImpl getAnalysedDiskStatisticsResource(@PathParam("system-id") String arrayIdOrWWN) {
        return new AnalysedDiskStatsImpl(arrayIdOrWWN);
    }
    
    @Path("/{system-id}/analysed-volume-statistics/")
    public AnalysedVolumeStatsImpl getAnalysedVolumeStatsResource(@PathParam("system-id") String arrayIdOrWWN){
        return new AnalysedVolumeStatsImpl(arrayIdOrWWN);
    }

    @Path("/{system-id}/controllers/")
    public ControllerImpl getControllerResource(@PathParam("system-id") String arrayIdOrWWN){
        return new ControllerImpl(arrayIdOrWWN);
    }

    @Path("/{system-id}/consistency-groups/")
    public ConsistencyGroupImpl getConsistencyGroupResource(@PathParam("system-id") String arrayIdOrWWN){
        return new ConsistencyGroupImpl(arrayIdOrWWN);
    }
    
    @Path("/{system-id}/drives/")
    public DiskImpl getDriveResource(@PathParam("system-id") String arrayIdOrWWN){
        return new DiskImpl(arrayIdOrWWN);
    }

    @Path("/{system-id}/drive-statistics/")
    public DiskStatsImpl getRawDiskStatsResource(@PathParam("system-id") String arrayIdOrWwn) {
        return new DiskStatsImpl(arrayIdOrWwn);
    }
      
    @Path("/{system-id}/hardware-inventory/")
    public HardwareInventoryImpl getHardwareInfoResource(@PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest request) {
        return new HardwareInventoryImpl(arrayIdOrWwn);
    }
    
    @Path("/{system-id}/hosts/")
    public HostImpl getHostResource(@PathParam("system-id")String arrayIdOrWwn) {
        return new HostImpl(arrayIdOrWwn);
    }

    @Path("/{system-id}/host-groups/")
    public HostGroupImpl getHostGroupResource(@PathParam("system-id")String arrayIdOrWwn) {
        return new HostGroupImpl(arrayIdOrWwn);
    }

    @Path("/{system-id}/host-types/")
    public HostTypeImpl getHostTypeResource(@PathParam("system-id")String arrayIdOrWwn) {
        return new HostTypeImpl(arrayIdOrWwn);
    }

    @Path("/{system-id}/host-port-types/")
    public HostPortTypeImpl getHostPortTypeResource(@PathParam("system-id") String arrayIdOrWwn) {
    	return new HostPortTypeImpl(arrayIdOrWwn);
    }

    @Path("/{system-id}/mel-events/")
    public MelEventImpl getMelResource(@PathParam("system-id") String arrayIdOrWwn) {
        return new MelEventImpl(arrayIdOrWwn);
    }

    @Path("/{system-id}/events/")
    public EventImpl getEventsResource(@PathParam("system-id") String arrayIdOrWwn) {return new EventImpl(arrayIdOrWwn);
    }

    /**
     * Historical statistics exist only while the StatsManager reports a positive number of days to
     * save; e.g. a value of 0 answers 404.
     */
    @Path("/{system-id}/historical-statistics/")
    public HxStatsImpl getHistoricalStatsResource(@PathParam("system-id") String arrayIdOrWwn) {
        StatsManager manager;
        try {
            // getInstance throwing IllegalStateException is treated the same as having no manager,
            // which also leads to 404.
            manager = StatsManager.getInstance();
        } catch (IllegalStateException e) {
            manager = null;
        }
        boolean useHx = (manager == null) ? false : manager.getHxDaysToSave() > 0;
        if(!useHx){
            throw new WebApplicationException(404);
        } else {
            HxStatsImpl hxStats = new HxStatsImpl(arrayIdOrWwn);
            return hxStats;
        }
    }

    @Path("/{system-id}/passwords/")
    public PasswordImpl getPasswordResource(@PathParam("system-id")String arrayIdOrWwn) {return new PasswordImpl(arrayIdOrWwn);}


    @Path("/{system-id}/snapshot-images/")
    public SnapshotImpl getSnapshotResource(@PathParam("system-id") String arrayIdOrWwn) {return new SnapshotImpl(arrayIdOrWwn);}

    
    @Path("/{system-id}/snapshot-groups/")
    public SnapshotGroupImpl getSnapshotGroupResource(@PathParam("system-id") String arrayIdOrWwn) {return new SnapshotGroupImpl(arrayIdOrWwn);}

    
    @Path("/{system-id}/snapshot-volumes/")
    public SnapshotViewImpl getSnapshotVolumeResource(@PathParam("system-id") String arrayIdOrWwn) {return new SnapshotViewImpl(arrayIdOrWwn);}


    @Path("/{system-id}/snapshot-schedules/")
    public SnapshotScheduleImpl getSnapshotScheduleResource(@PathParam("system-id") String arrayIdOrWwn) {return new SnapshotScheduleImpl(arrayIdOrWwn);}


    @Path("/{system-id}/configuration/")
    public StorageSystemConfigurationImpl getConfigurationResource(@PathParam("system-id")String arrayIdOrWwn) {
        return new StorageSystemConfigurationImpl(arrayIdOrWwn);
    }
    
    @Path("/{system-id}/unassociated-host-ports/")
    public UnusedHostPortImpl getUnusedHostPortsResource(@PathParam("system-id")String arrayIdOrWWN) {
        return new UnusedHostPortImpl(arrayIdOrWWN);
    }
    
    @Path("/{system-id}/volume-copy-jobs/")
    public VolumeCopyImpl getVolumeCopyResource(@PathParam("system-id")String arrayIdOrWWN) {
        return new VolumeCopyImpl(arrayIdOrWWN);
    }
    
    /**
     * volume-copy-jobs-control is a longer literal than volume-copy-jobs/, so the two paths reach
     * different resources.
     */
    @Path("/{system-id}/volume-copy-jobs-control/")
    public VolumeCopyControlImpl getVolumeCopyControlResource(@PathParam("system-id") String arrayIdOrWWN) { return new VolumeCopyControlImpl(arrayIdOrWWN);}


    @Path("/{system-id}/identify/")
    public IdentifierImpl getIdentificationImpl(@PathParam("system-id") String arrayIdOrWWN) {
        return new IdentifierImpl(arrayIdOrWWN);
    }
    
    @Path("/{system-id}/iscsi/target-settings/")
    public IscsiTargetImpl getIscsiTargetResource(@PathParam("system-id") String arrayIdOrWWN) { return new IscsiTargetImpl(arrayIdOrWWN);}

    
    @Path("/{system-id}/legacy-snapshots/")
    public LegacySnapshotImpl getLegacySnapshotResource(@PathParam("system-id") String arrayIdOrWWN) {return new LegacySnapshotImpl(arrayIdOrWWN);}


    @Path("/{system-id}/mappable-objects/")
    public MappableObjectImpl getMappableObjectResource(@PathParam("system-id") String arrayIdOrWWN) {return new MappableObjectImpl(arrayIdOrWWN);}


    @Path("/{system-id}/volumes/")
    public VolumeImpl getVolumeResource(@PathParam("system-id") String arrayIdOrWWN){
        return new VolumeImpl(arrayIdOrWWN);
    }
	
    @Path("/{system-id}/volume-mappings/")
    public VolumeMappingImpl getVolumeMappingResource(@PathParam("system-id") String arrayIdOrWWN){
        return new VolumeMappingImpl(arrayIdOrWWN);
    }
	    
    @Path("/{system-id}/volume-statistics/")
    public VolumeStatsImpl getRawVolumeStatisticsResource(@PathParam("system-id") String arrayIdOrWwn){
    	return new VolumeStatsImpl(arrayIdOrWwn);
    }

    @Path("/{system-id}/host-type-values/")
    public HostTypeValuesImpl getHostTypeValuesResource(@PathParam("system-id")String arrayIdOrWwn) {
        return new HostTypeValuesImpl(arrayIdOrWwn);
    }


    /**
     * Only the system id is passed to the access-volume resource.
     */
    @Path("/{system-id}/access-volume/")
    public AccessVolumeImpl getAccessVolumeResource(@PathParam("system-id") String arrayIdOrWWN, @Context HttpServletRequest req) {

        AccessVolumeImpl ret = new AccessVolumeImpl(arrayIdOrWWN);
        return ret;
    }
    
    @Path("/{system-id}/repositories/")
    public RepositorySelectionImpl RepoImpl(@PathParam("system-id") String arrayIdOrWWN){
        return new RepositorySelectionImpl(arrayIdOrWWN);
    }

    @Path("/{system-id}/failures/")
    public FailureImpl getFailureResouce(@PathParam("system-id")String arrayIdOrWWN, @Context HttpServletRequest req, @Context UriInfo uriInfo) {
        // Unlike the other locators, the failures resource also receives the current servlet
        // request and URI info.
        FailureImpl ret = new FailureImpl(arrayIdOrWWN, req, uriInfo);
        return ret;
    }

    @Path("/{system-id}/support-data/")
    public SupportDataImpl getSupportData(@PathParam("system-id")String arrayIdOrWWN) {
        // The declared type is SupportDataImpl, and the object returned is a
        // MockSupportDataRetrievalImpl built from the system id.
        return new MockSupportDataRetrievalImpl(arrayIdOrWWN);
    }

    @Path("/{system-id}/flash-cache/")
    public FlashCacheImpl getFlashCache(@PathParam("system-id")String arrayIdOrWWN) {
    	// Like the other locators, the flash-cache resource receives only the system id and
    	// resolves the device itself.
    	return new FlashCacheImpl(arrayIdOrWWN);
    }
}
