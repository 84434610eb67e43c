/*
 * Runs one health check at a time across a set of storage devices and reports its progress or its
 * stored outcome over REST. POST validates the request, claims the shared running flag, picks the
 * devices and starts a HealthCheckManager whose callback clears the flag when the run ends. GET
 * reads a live snapshot from the current manager, or a finished snapshot from the file cache when
 * a requestId is given. DELETE sets the cancelled flag and closes the manager. All state is static
 * and shared by every instance, and a read-write lock keeps readers from seeing the manager while
 * it is being replaced.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.FileCacheManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.db.DatabaseCreationException;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.model.Callback;
import com.ni.eseries.aa.devicemgt.model.FirmwareUpgradeHealthCheckResult;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.beans.HealthCheckRequest;
import com.ni.eseries.aa.restapi.beans.HealthCheckResponse;
import com.ni.eseries.aa.restapi.beans.InitialAsyncResponse;
import com.ni.eseries.aa.restapi.servants.firmware.HealthCheckManager;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.mapdb.HTreeMap;

@Path("health-check")
@Api(value="v2/health-check", description="Manually perform a series of health checks on a set of StorageSystems.")
public class HealthCheckImpl extends ArrayDataHandlers {
    private static final Logger debugLog = InitServlet.restApiLog;
    /**
     * Set by startHealthCheck and cleared when the run fails or succeeds, when beginChecks throws,
     * or when no device matches; it is what makes a second POST fail while a run is in flight.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Reset by every accepted start and set by DELETE only while a run is in flight and a manager
     * exists.
     */
    private static final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Incremented once at the top of beginChecks, even when no device then matches, so after two
     * accepted POSTs it reads 2; that value is the id returned to the caller and the cache key
     * used on success.
     */
    private static final AtomicLong requestSequenceCounter = new AtomicLong(0);
    /**
     * Write lock covers replacing mgr and the callback and covers cancelling; read lock covers
     * getData, so a snapshot never mixes an old manager with a new one.
     */
    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private static Date createTimeForCurrentProcess;

    /**
     * The 'current callback' monitors activity for any in-flight activity. Like the static references
     * here, it is a current activity tracker. If used to track the completion of previous call backs, the
     * contract of running = false is no longer valid.
     */
    private Callback currentCallback;

    /**
     * Keeps the last manager after its run ends, so a GET without an id still shows the last run's
     * results.
     */
    private static HealthCheckManager mgr;
    /**
     * Finished snapshots keyed by request id; stays null when the cache file could not be opened.
     */
    private static HTreeMap<Long, HealthCheckResponse> cachedResults;

    static {
        // Runs once at class load; on failure only a warning is logged, nothing is cached, and GET
        // with an id falls back to live data.
        try {
            FileCacheManagementService fileCache = FileCacheManagementService.getInstance();
            cachedResults = fileCache.getHashMap(HealthCheckImpl.class.getName());
        }
        catch(DatabaseCreationException ex) {
            debugLog.log(Level.WARNING, "Failed to open cache file for the HealthCheck resource! Request results will not be cached!", ex);
        }
    }

    private static final Comparator<FirmwareUpgradeHealthCheckResult> checkResultComparator = new Comparator<FirmwareUpgradeHealthCheckResult>() {
        @Override
        public int compare(FirmwareUpgradeHealthCheckResult o1, FirmwareUpgradeHealthCheckResult o2) {
            // Orders results by processing time, longest first.
            return (int)(o2.getProcessingTimeMS() - o1.getProcessingTimeMS());
        }
    };

    @GET
    @ApiOperation(value = "Get health check status",
            response = HealthCheckResponse.class)
    @ApiResponses({
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    public Response getHealthCheckStatus(@ApiParam(value = "Retrieve result of a previously submitted request.", required = false)
                                         @QueryParam("requestId") Long requestId) throws Exception {
        HealthCheckResponse data;
        // The id is used only when the cache exists; otherwise the live snapshot is returned and
        // the id is ignored.
        if(requestId != null && cachedResults != null) {
            data = cachedResults.get(requestId);
        }
        else {
            data = getData();
        }

        // getData never returns null, so this 404 comes only from an id with no cached entry.
        if(data == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return mkResponseAsStream(data).build();
    }

    /**
     * Requests early termination of any pending / in-flight health check operations.
     * @return Dummy No Content response.
     */
    @DELETE
    @ApiOperation(value = "Cancel a running health check",
            notes = "This operation may take some time to cancel, as pending operations must be completed first.")
    @ApiResponses({
            @ApiResponse(code = 204, message = "Cancelled")
    })
    public Response cancelHealthCheck() throws Exception {
        lock.writeLock().lock();
        try {
            // With nothing running this does nothing, yet the caller still gets 204.
            if(running.get()) {
                if(mgr != null) {
                    cancelled.set(true);
                    mgr.close();
                }
            }
        }
        finally {
            lock.writeLock().unlock();
        }

        return Response.noContent().build();
    }

    /**
     * Starts a new health check. If a health is already in-flight, the request will be rejected.
     * @param req Definition of the storage systems to be checked.
     * @return The object identifier of the operation.
     * @throws SanModelException In case of any problems.
     */
    @POST
    @ApiOperation(value = "Begin a health check",
            response = InitialAsyncResponse.class,
            notes = "The health checks are designed to test whether or not a StorageSystem is stable enough to safely"
                    + " allow a firmware upgrade operation to proceed. They can also be used in a generic fashion to probe a large"
                    + " number of StorageSystems for issues requiring attention.")
    @ApiResponses({
            @ApiResponse(code = 202, message = "Request accepted")
    })
    public Response startHealthCheck(HealthCheckRequest req) throws Exception {
        validateParameter(req);
        // compareAndSet lets exactly one concurrent POST win; the others fall through to
        // exclusiveOperationInProgress.
        if(running.compareAndSet(false, true)) {
            try {
                createTimeForCurrentProcess = new Date();
                cancelled.set(false);
                beginChecks(req);
            }
            catch(Exception t) {
                // Without clearing the flag here, one failed start would block every later start.
                running.set(false);
                throw t;
            }
        }
        else {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.exclusiveOperationInProgress, null);
        }

        InitialAsyncResponse resp = new InitialAsyncResponse();
        // Read after beginChecks incremented it, so it matches the key onSuccess stores under.
        resp.setRequestId(requestSequenceCounter.get());
        return Response.status(Response.Status.ACCEPTED).entity(resp).build();
    }

    public HealthCheckResponse getData() {
        HealthCheckResponse ret = new HealthCheckResponse();
        lock.readLock().lock();
        try {
            if(mgr != null) {
                List<FirmwareUpgradeHealthCheckResult> results = mgr.getResults();
                // Sorts the list the manager returned in place, before it is put in the response.
                Collections.sort(results, checkResultComparator);
                ret.setResults(results);
                ret.setRemaining(mgr.getRemaining());
            }
            else {
                ret.setResults(new ArrayList<FirmwareUpgradeHealthCheckResult>());
            }

            ret.setRequestId(requestSequenceCounter.get());
            ret.setHealthCheckRunning(running.get());
            ret.setCancelled(cancelled.get());
            ret.setStart(createTimeForCurrentProcess);
        }
        finally {
            lock.readLock().unlock();
        }
        return ret;
    }

    public void beginChecks(HealthCheckRequest req) throws Exception {
        requestSequenceCounter.incrementAndGet();
        DeviceManager deviceManager = DeviceManagerFactory.getInstance().getDeviceManager();

        // A missing onlineOnly counts as false, so offline devices are included.
        boolean onlineOnly = req.onlineOnly != null ? req.onlineOnly : false;
        List<StorageDevice> devices = new ArrayList<>();
        List<StorageDevice> allDevices;
        if(onlineOnly) {
            allDevices = new ArrayList<>(deviceManager.getOnlineDevices());
        }
        else {
            allDevices = new ArrayList<>(deviceManager.getDevices());
        }

        if(req.storageDeviceIds != null && !req.storageDeviceIds.isEmpty()) {
            // Each requested id may match a device's id or its WWN; for ["abc"], a device whose
            // WWN is "abc" is selected, and ids matching nothing are silently dropped.
            Set<String> storageDeviceIds = new HashSet<>(req.storageDeviceIds.size());
            for(String id : req.storageDeviceIds) {
                storageDeviceIds.add(id);
            }

            for(StorageDevice device : allDevices) {
                if(storageDeviceIds.contains(device.getId()) || storageDeviceIds.contains(device.getWWN())) {
                    devices.add(device);
                }
            }
        }
        else {
            // A null or empty id list selects every device in the chosen pool.
            devices = allDevices;
        }

        if(!devices.isEmpty()) {
            lock.writeLock().lock();
            try {
                // The callback is made under the write lock so it is in place before the manager
                // can finish and call it.
                currentCallback = new Callback() {
                    @Override
                    public void onError(Exception t) {
                        // A failed run clears running but stores nothing in the cache.
                        running.set(false);
                    }

                    @Override
                    public void onSuccess() {
                        if(cachedResults != null) {
                            HealthCheckResponse result = getData();
                            // Running is still true while this runs, so the stored copy forces it
                            // to false before the put and commit persist it.
                            result.setHealthCheckRunning(false);
                            cachedResults.put(result.getRequestId(), result);
                            cachedResults.getEngine().commit();
                        }

                        running.set(false);
                    }
                };

                mgr = new HealthCheckManager(devices, currentCallback);
                mgr.start();
            }
            finally {
                lock.writeLock().unlock();
            }
        }
        else {
            // No device matched: no manager starts, the previous manager stays visible, and
            // running is released at once.
            running.set(false);
        }
    }
}
