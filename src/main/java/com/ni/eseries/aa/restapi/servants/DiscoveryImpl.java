/*
 * Runs at most one network discovery at a time over an IP range and reports its progress and the
 * storage systems it found. POST validates the request, claims the shared running flag, advances
 * the run counter and publishes a new manager and callback under the write lock. GET returns a
 * live snapshot built by getData under the read lock, or a finished run's snapshot from the cache
 * by its requestId. When a run finishes, its callback caches the final snapshot under that run's
 * id and clears the flag, provided no newer run has started. DELETE closes the current manager.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.ni.eseries.aa.devicemgt.model.ArrayMetaData;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.discovery.Discovery2Manager;
import com.ni.eseries.aa.discovery.InetAddrRangeIterator;
import com.ni.eseries.aa.discovery.InetV4AddrRangeIterator;
import com.ni.eseries.aa.discovery.InetV6AddrRangeIterator;
import com.ni.eseries.aa.discovery.SymbolDiscoveryCallback;
import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.beans.DiscoverResponse;
import com.ni.eseries.aa.restapi.beans.DiscoveredStorageSystem;
import com.ni.eseries.aa.restapi.beans.DiscoveryStartRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Logger;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Api(value = "v2/discovery", description = "Locate and identify StorageSystems across a range of IP addresses.")
@Path("discovery")
public class DiscoveryImpl extends ArrayDataHandlers {

    /**
     * Claimed only by the compareAndSet in start; cleared by cancel, by a failed start, or by the
     * finish callback of the latest run.
     */
    private static AtomicBoolean discoverRunning = new AtomicBoolean(false);

    /**
     * Guards currentMgr, currentCallback and createTimeForCurrentMgr; only doStart takes the write
     * lock, and every reader takes the read lock.
     */
    static ReentrantReadWriteLock mgrLock = new ReentrantReadWriteLock();
    private static Discovery2Manager currentMgr;
    static SymbolDiscoveryCallback currentCallback;
    private static Date createTimeForCurrentMgr;

    private static final Logger debugLog = InitServlet.restApiLog;

    /**
     * Incremented once per accepted start, so its current value is the id of the latest run;
     * before any start it is 0, and getData still reports that 0 as the requestId.
     */
    private static final AtomicLong idCounter = new AtomicLong(0);

    // only cache 5 entries for 5 minutes
    private static final Cache<Long, DiscoverResponse> cache =  CacheBuilder.newBuilder()
            .expireAfterWrite(5, TimeUnit.MINUTES)
            .maximumSize(5)
            .build();

    @GET
    @ApiOperation(value = "Get discovery results", response = DiscoverResponse.class,
            notes = "Retrieve the results of a discovery operation on a range of IP addresses. Recent previous results can be retrieved using their requestId.")
    @ApiResponses({
        @ApiResponse(code = 200, message = ""),
        @ApiResponse(code = 404, message = "Response not available")
    })
    public Response getDiscoveryResults(@QueryParam("requestId") 
                                        @ApiParam(required = false) Long requestId) 
                                                throws Exception {

        DiscoverResponse data = getDiscoverData(requestId);
        return mkResponseAsStream(data).build();
    }
    
    /**
     * Get the data for the given discovery request, or for the latest one if no requestId is given.
     * @param requestId id of the request, may be null
     * @return the discovery data
     * @throws SanModelException if no data is available for the request
     */
    public static DiscoverResponse getDiscoverData(Long requestId) throws SanModelException {
        DiscoverResponse data = null;
        // The cache is checked first; if the id is not cached but equals the latest run id, that
        // run is still going and a live snapshot is built. Example: after two starts the counter
        // is 2, so requestId 2 gives live data, while requestId 1 comes only from the cache and is
        // gone once it expires or is evicted.
        if (requestId != null) {
            data = cache.getIfPresent(requestId);
            if (data == null && requestId.equals(idCounter.get())) {
                data = getData();
            }
        } else {
            data = getData();
        }
        // Reached for an unknown id or one whose cached entry has already expired or been evicted.
        if (data == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return data;
    }

    @DELETE
    @ApiOperation(value = "Cancel discovery operation", response = DiscoverResponse.class,
            notes = "Cancel a running discovery operation.")
    @ApiResponses({
        @ApiResponse(code = 204, message = "Operation cancelled"),
        @ApiResponse(code = 422, message = "Error cancelling operation")
    })
    public Response cancel() {
        // The reply is always 204, whether or not a discovery was running.
        Response ret = Response.noContent().build();

        try {
            // A read lock is enough here because the manager reference is only read; the running
            // flag is atomic on its own.
            mgrLock.readLock().lock();
            if (discoverRunning.get()) {
                if (currentMgr != null) {
                    currentMgr.close();
                    // Clearing the flag at once lets a new start be accepted; the old run's finish
                    // callback then sees a newer id and leaves that run's flag alone.
                    discoverRunning.set(false);
                }
            }
        } finally {
            mgrLock.readLock().unlock();
        }

        return ret;
    }

    @POST
    @ApiOperation(value = "Discover StorageDevices on the network", response = DiscoverResponse.class,
            notes = "Initiate a discovery operation on a range of IP addresses. Retrieve the results using a GET.")
    @ApiResponses({
        @ApiResponse(code = 202, message = "Discovery request accepted"),
        @ApiResponse(code = 422, message = "Invalid parameter")
    })
    public Response start(DiscoveryStartRequest req) throws Exception {

        // Validation happens before the flag is claimed, so an invalid request never blocks later
        // starts.
        validateParameter(req);

        // The atomic compareAndSet means that of two simultaneous POSTs only one starts a run; the
        // other gets discoveryAlreadyRunning.
        boolean b = discoverRunning.compareAndSet(false, true);
        if (b) {
            try {
                // The counter advances before doStart so that the runId captured there is the id
                // of this new run.
                idCounter.incrementAndGet();
                doStart(req);
            } catch (Exception t) {
                // Without resetting the flag, a failed start would block every later discovery;
                // the counter keeps its advanced value.
                discoverRunning.set(false);
                throw t;
            }
            // The 202 body is an initial snapshot whose requestId is the new run's id, which the
            // caller can pass to GET.
            Response ret = Response.status(202).entity(getData()).build();
            return ret;
        } else {
            throw SanModelException.mkDevlibException(ExceptionTypes.discoveryAlreadyRunning, null);
        }
    }

    /**
     * Builds a snapshot for the latest run: the callback, the start time and the running flag are
     * read under one read lock, and the progress counts under a second one. The device list is
     * then copied from the callback outside the lock.
     */
    static DiscoverResponse getData() {
        DiscoverResponse ret = new DiscoverResponse();

        /*
         * Make a copy of the object so it can't be changed outside the read lock
         */
        SymbolDiscoveryCallback callback = null;
        try {
            mgrLock.readLock().lock();
            callback = currentCallback;
            ret.lastStart = createTimeForCurrentMgr;
            ret.discoverProcessRunning = discoverRunning.get();
        } finally {
            mgrLock.readLock().unlock();
        }

        /*
         * Create a list and add discovered devices
         */
        ret.storageSystems = new ArrayList<DiscoveredStorageSystem>();

        /*
         * Haven't started yet or have never started
         */
        try {
            mgrLock.readLock().lock();
            // Before the first start currentMgr is null, so currentCount and total keep their
            // defaults and the device list stays empty.
            if (currentMgr != null) {
                ret.currentCount = currentMgr.getTotalDone();
                ret.total = currentMgr.getTotal();
            }
        } finally {
            mgrLock.readLock().unlock();
        }
        /*
         *  callback will never change after it is created
         */
        if (callback != null) {
            List<ArrayMetaData> discoveredDevices = callback.getDiscoveredDevices();
            for (ArrayMetaData d : discoveredDevices) {
                DiscoveredStorageSystem x = new DiscoveredStorageSystem();
                // Each device's URLs are copied into a new list rather than shared with the
                // callback's metadata.
                x.ipAddresses = new ArrayList<>(d.getUrls());
                x.label = d.getArrayName();
                x.wwn = d.getArrayWwn();
                x.firmware = d.getFirmware();
                x.serialNumber = d.getSerialNumber();
                x.nvsram = d.getNvsram();
                x.needsAttention = d.isNeedsAttention();
                ret.storageSystems.add(x);
            }
        }

        // The id is read from the counter after the lock is released, so it is the latest run id
        // at the time of this read.
        ret.requestId = idCounter.get();


        return ret;
    }

    private void doStart(DiscoveryStartRequest req) throws Exception {

        InetAddrRangeIterator ipIter;
        if (req.startIP.split("\\:").length > 1) {
            ipIter = new InetV6AddrRangeIterator(req.startIP, req.endIP);
        } else {
            ipIter = new InetV4AddrRangeIterator(req.startIP, req.endIP);
        }

        // Discovery is pointed at the SYMbol port (2463, or the system property devmgr.symbol.port)
        // for every address in the range.
        final Discovery2Manager mgr
                = new Discovery2Manager(Integer.getInteger("devmgr.symbol.port", 2463), ipIter);
        // Captured so the finish callback can tell whether it still belongs to the latest run.
        final long runId = idCounter.get();

        // Only positive values override the manager's settings; zero or negative values leave its
        // defaults in place.
        if (req.maxPortsToUse > 0) {
            mgr.setMaxChannel(req.maxPortsToUse);
        }
        if (req.connectionTimeout > 0) {
            mgr.setConnectTimeout(req.connectionTimeout);
        }

        final SymbolDiscoveryCallback callback = new SymbolDiscoveryCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    /*
                     * Get the data for this request, turn off the running flag
                     * and put it in the cache with the appropriate timer
                     */
                    DiscoverResponse resp = getData();
                    // The running flag is still set at this point because it is cleared in the
                    // finally block below, so the cached snapshot is marked as not running here.
                    resp.discoverProcessRunning = false;
                    // Example: if run 3 finishes after a new start has moved the counter to 4, run
                    // 3's snapshot is not cached.
                    if (resp != null && idCounter.get() == runId) {
                        // Stored under this run's id, only while no newer start has advanced it.
                        cache.put(runId, resp);
                    }
                    mgr.close();
                } finally {
                    /*
                     * Reset the running flag
                     */
                    if (idCounter.get() == runId) {
                        // A stale run's completion must not clear the flag held by a newer run, so
                        // it is reset only while this run is still the latest.
                        discoverRunning.set(false);
                    }
                }
            }
        };
        callback.setDiscoverAgents(req.useAgents);
        // The manager is published and started under the write lock, so getData reports this run's
        // manager and callback as soon as it can finish, and cancel only sees a started manager.
        try {
            mgrLock.writeLock().lock();
            currentMgr = mgr;
            createTimeForCurrentMgr = new Date();
            currentCallback = callback;
            mgr.start(callback);
        } finally {
            mgrLock.writeLock().unlock();
        }
    }

}
