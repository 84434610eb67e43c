/*
 * Serves the REST resource for LUN mappings on one storage array. It lists and fetches mappings
 * from the device graph, creates a mapping for a volume on a host, a host group or the default
 * group, moves a mapping to another target, and deletes one. Create and move both hold the
 * device's named write lock. Inside it, they reserve the chosen LUN in two static maps shared by
 * every instance and guarded by synchronizing on INFLIGHT_LUNS. The reservation is released in a
 * finally block after the host service call, whether that call succeeds or fails, and the mapping
 * is then read back from the graph.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.base.Optional;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;
import com.ni.eseries.aa.devicemgt.HostManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.VolumeMappingCreateRequest;
import com.ni.eseries.aa.restapi.beans.VolumeMappingMoveRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.Identifiable;
import devmgr.api.symbol.Cluster;
import devmgr.api.symbol.Host;
import devmgr.api.symbol.LUNMapping;
import devmgr.api.symbol.ObjectBundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReadWriteLock;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * VolumeMapping service.
 */
@Api(value = "")
public class VolumeMappingImpl extends ArrayDataHandlers {


    /**
     * Name of the device lock taken for writing by the create and move handlers.
     */
    private static final String MAPPING_LOCK_KEY = "VOLUME_MAPPING_LOCK";
    /**
     * Target id treated as the default host group. It is used when a request gives no target, and
     * it is skipped in the host-group lookups below.
     */
    private static final String defaultHostGroupId = "0000000000000000000000000000000000000000";

    private StorageDevice device;

    public VolumeMappingImpl(String arrayIdOrWWN)
    {
        device = getDeviceOrThrowException(arrayIdOrWWN);
    }

    /**
     * LUNs chosen but not yet committed, keyed by target id. The map is static, so reservations
     * are shared by all instances. HashMultimap is not thread-safe, so every access here
     * synchronizes on this object. Because it is set-based, a repeated put of the same target and
     * LUN adds nothing, and one remove clears it.
     */
    private static final SetMultimap<String, Integer> INFLIGHT_LUNS = HashMultimap.create();
    /**
     * Maps each call's random id to the LUN it reserved, so the finally block releases exactly
     * that reservation.
     */
    private static final Map<String, Integer> CALL_TO_LUN_MAP = new HashMap<>();

    @GET
    @ApiOperation(value = "Retrieve the list of LunMappings", response = LUNMapping.class, responseContainer = "List", nickname = "getLunMappings")
    @ApiResponses(value={
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces({ "application/json" })
    public List<LUNMapping> getData() {
        ObjectBundle graph = device.getGraph();
        // Mappings are read from the graph's storage pool bundle on every call, not tracked
        // locally.
        LUNMapping[] ret = graph.getStoragePoolBundle().getLunMapping();

        return Arrays.asList(ret);
    }

    @GET
    @ApiOperation(value = "Retrieve a LunMapping", response = LUNMapping.class, nickname = "getLunMapping")
    @ApiResponses(value={
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces({ "application/json" })
    @Path("{id}")
    public LUNMapping getData(@PathParam("id") String id) {
        LUNMapping ret = null;
        List<LUNMapping> data = getData();
        for (LUNMapping x : data) {
            // Only the mapping ref is compared, case-sensitively; if nothing matches, the method
            // returns null.
            if (x.getLunMappingRef().equals(id)) {
                ret = x;
                break;
            }
        }
        return ret;
    }

    @POST
    @ApiOperation(value = "Create a new LunMapping", response = LUNMapping.class, nickname = "createLunMapping")
    @ApiResponses(value={
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    public LUNMapping addObject(VolumeMappingCreateRequest req) throws Exception {
        super.validateParameter(req);

        ReadWriteLock lock = device.getLockByName(MAPPING_LOCK_KEY);
        String id;
        // The lock is released in finally even if addMapping throws; the read-back below happens
        // outside the lock.
        lock.writeLock().lock();
        try {
            id = addMapping(req);
        } finally {
            lock.writeLock().unlock();
        }
        // If addMapping found no matching mapping it returns null. getData(null) then matches
        // nothing, so the handler reports createdObjectNotFound.
        LUNMapping mapping = getData(id);
        if (mapping == null)
        {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null, null);
        }

        return mapping;
    }

    @POST
    @ApiOperation(value = "Move a LunMapping to a different host or host group", response = LUNMapping.class, nickname = "moveLunMapping")
    @ApiResponses(value={
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Path("{mappingId}/move")
    public Response addObject(@PathParam("mappingId") String mappingId, VolumeMappingMoveRequest req) throws Exception {

        super.validateParameter(req);
        HostManagementService service = device.getHostService();

        // Validate LUN mapping
        Optional<LUNMapping> mapping = HostManagementService.findById(device.getGraph().getStoragePoolBundle().getLunMapping(), mappingId);
        if (!mapping.isPresent())
        {
            // An unknown mapping id is reported as objectNotFound before any target checks.
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }

        // Validate target ID is correct (Host or HostGroup)
        if (req.getTargetId() == null)
        {
            // A missing target means the default host group. The request is updated in place so
            // the later steps use that id.
            req.setTargetId(defaultHostGroupId);
        }
        else if (!defaultHostGroupId.equals(req.getTargetId()))
        {
            // A target is accepted if it is a host ref; otherwise it is checked as a cluster (host
            // group) ref.
            Optional<Host> host = HostManagementService.findById(device.getGraph().getStoragePoolBundle().getHost(), req.getTargetId());
            if (!host.isPresent())
            {
                Optional<Cluster> hostGroup = HostManagementService.findById(device.getGraph().getStoragePoolBundle().getCluster(), req.getTargetId());
                if (!hostGroup.isPresent())
                {
                    // Neither a host nor a host group matched, so this reports invalidReference
                    // with the target id.
                    SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, "HostGroup or Host", req.getTargetId());
                }
            }
        }


        ReadWriteLock lock = device.getLockByName(MAPPING_LOCK_KEY);
        lock.writeLock().lock();
        try {
            // Determine LUN to use
            String callId = UUID.randomUUID().toString();
            // The call id above is unique per call, so the release step can find this call's own
            // reservation.
            int lun;
            synchronized (INFLIGHT_LUNS)
            {
                // An explicit LUN is taken as given. Otherwise the service picks a LUN for the
                // target and is handed the LUNs other calls have reserved there but not yet
                // committed.
                if (req.getLun() != null)
                {
                    lun = req.getLun();
                }
                else
                {
                    Set<Integer> currentLuns = INFLIGHT_LUNS.get(req.getTargetId());
                    lun = service.findFirstUnusedLun(req.getTargetId(), currentLuns);
                }
                // The LUN is reserved in the same synchronized block where it is chosen, so two
                // calls for one target cannot both choose before either is recorded.
                INFLIGHT_LUNS.put(req.getTargetId(), lun);
                CALL_TO_LUN_MAP.put(callId, lun);

            }

            try {
                service.moveLunMapping(mapping.get(), req.getTargetId(), lun);
            } finally {
                // Released whether or not the move succeeded; the reservation only matters while
                // the array call is in progress.
                synchronized (INFLIGHT_LUNS)
                {
                    CALL_TO_LUN_MAP.remove(callId);
                    INFLIGHT_LUNS.remove(req.getTargetId(), lun);
                }
            }

        } finally {
            lock.writeLock().unlock();
        }

        // Fetch moved mapping
        Optional<LUNMapping> updatedMapping = HostManagementService.findById(device.getGraph().getStoragePoolBundle().getLunMapping(), mappingId);
        if(!updatedMapping.isPresent())
        {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null, mappingId);
        }
        return mkResponseAsStream(updatedMapping.get()).build();
    }


    /**
     * Creates the mapping and returns its reference, or null if it is not found afterwards.
     */
    private String addMapping(VolumeMappingCreateRequest req) throws Exception {

        HostManagementService hostService = device.getHostService();

        Cluster[] hostGroups = device.getGraph().getStoragePoolBundle().getCluster();
        Host[] hosts = device.getGraph().getStoragePoolBundle().getHost();

        // Same default as in the move handler; req is changed in place.
        if (req.targetId == null) {
            req.targetId = defaultHostGroupId;
        }

        // Determine if we have a Host or HostGroup
        Host h = null;
        // Host refs are tried first; a target that matches no host falls through to the group
        // branches below.
        for (Host host : hosts) {
            if (host.getHostRef().equals(req.targetId)) {
                h = host;
                break;
            }
        }

        String callId = UUID.randomUUID().toString();
        int lun;
        // The LUN is chosen and reserved under one monitor, as in the move handler.
        synchronized (INFLIGHT_LUNS) {
            if (req.lun == null) {
                Set<Integer> currentLuns = INFLIGHT_LUNS.get(req.targetId);
                lun = hostService.findFirstUnusedLun(req.targetId, currentLuns);
            } else {
                lun = req.lun;
            }
            INFLIGHT_LUNS.put(req.targetId, lun);
            CALL_TO_LUN_MAP.put(callId, lun);
        }

        try {
            // Three cases: a matching host, a non-default id that must name a cluster, and the
            // default group id, which is passed as is.
            if (h != null) {
                // It is a host
                hostService.addLunMapping(h.getHostRef(), req.mappableObjectId, lun);
            } else if(!(defaultHostGroupId.equals(req.targetId))){
                // Not the default host group ID, so look up the actual HostGroup
                Cluster hostG = null;
                for (Cluster c : hostGroups) {
                    if (c.getClusterRef().equals(req.targetId)) {
                        hostG = c;
                        break;
                    }
                }
                if (hostG != null) {
                    hostService.addLunMapping(hostG.getClusterRef(), req.mappableObjectId, lun);
                } else {
                    // The target is neither a host nor a known cluster, so this reports
                    // objectNotFound with the target id.
                    SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, new Exception(req.targetId));
                }
            }else{
                hostService.addLunMapping(req.targetId, req.mappableObjectId, lun);
            }
        } finally {
            synchronized (INFLIGHT_LUNS) {
                // remove returns the LUN this call reserved; the null check covers a call id with
                // no entry.
                Integer usedLun = CALL_TO_LUN_MAP.remove(callId);
                if (usedLun != null) {
                    INFLIGHT_LUNS.remove(req.targetId, usedLun);
                }
            }
        }
        String ret = null;
        LUNMapping[] lunMappings = device.getGraph().getStoragePoolBundle().getLunMapping();
        for (LUNMapping m : lunMappings) {
            // The new mapping is found by target, volume and LUN together. For example, target H,
            // volume V and LUN 3 return the ref of the mapping with mapRef H, volumeRef V and lun
            // 3, or null if the graph holds none.
            if (m.getMapRef().equals(req.targetId) && m.getVolumeRef().equals(req.mappableObjectId) && m.getLun() == lun) {
                ret = m.getLunMappingRef();
                break;
            }
        }
        return ret;
    }

    /**
     * Remove a LunMapping.
     */
    @DELETE
    @ApiOperation(value = "Remove a LunMapping", response = LUNMapping.class, nickname = "removeLunMapping")
    @ApiResponses(value={
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Path("{id}")
    public void deleteObject(@PathParam("id") String id) throws Exception {
        HostManagementService service = device.getHostService();
        LUNMapping[] luns = device.getGraph().getStoragePoolBundle().getLunMapping();
        String lunMappingRef = null;
        for (LUNMapping l : luns)
        {
            // Only an exact mapping ref match is accepted.
            if (l.getLunMappingRef().equals(id))
            {
                lunMappingRef = l.getLunMappingRef();
                break;
            }
        }
        if (lunMappingRef == null)
        {
            // Unknown ids produce a plain 404 here, rather than the SanModelException path used by
            // the other handlers.
            throw new WebApplicationException(404);
        }
        service.deleteLunMapping(lunMappingRef);
    }

}
