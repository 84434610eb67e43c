package com.ni.eseries.aa.restapi.servants;

import com.google.common.base.Optional;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.ni.eseries.aa.devicemgt.FirmwareManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.model.FirmwarePackage;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.task.Task;
import com.ni.eseries.aa.devicemgt.taskworkers.FirmwareCompatibilityMethods;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.ni.eseries.aa.restapi.beans.FirmwareCompatibilityRequest;
import com.ni.eseries.aa.restapi.beans.FirmwareCompatibilityResponse;
import com.ni.eseries.aa.restapi.beans.FirmwareCompatibilitySet;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * Represents the firmware/compatibility-check subtree, used to start, cancel and query the status of
 * firmware compatibility checks against the managed storage systems.
 */
@Api(value="")
public class FirmwareCompatibilityImpl extends ArrayDataHandlers {

    /**
     * All state is static and shared by every instance, because a new resource instance is created
     * per request while only one check may run at a time.
     */
    private static ConcurrentMap<String, FirmwareCompatibilitySet> results;
    private static Date lastRuntime;
    private static final ReadWriteLock lock = new ReentrantReadWriteLock();
    private static final AtomicBoolean running = new AtomicBoolean(false);
    private static final AtomicBoolean cancelled = new AtomicBoolean(false);
    private static List<String> inaccessibleDevices;
    private static List<String> problemDevices;
    /**
     * Each started check gets the next id; getStatus reports the current counter value, so status
     * always carries the latest id.
     */
    private static final AtomicLong requestIdCounter = new AtomicLong(0);
    /**
     * Finished and started statuses are kept 5 minutes and at most 15 entries, after which lookup
     * by id yields 404.
     */
    private static final Cache<Long, FirmwareCompatibilityResponse> cachedResults =
            CacheBuilder.newBuilder().expireAfterWrite(5, TimeUnit.MINUTES).maximumSize(15).build();
    private static Optional<Future> currentRunningThread = Optional.absent();
    private static Optional<Throwable> lastException = Optional.absent();

    /**
     * Used to begin a compatibility check operation.
     *
     * @param req Optional parameters to take into account when creating results. If any unique ids are invalid the
     *    call will fail respecting the semantics of the invalid input values.
     * @return a reference with status to any current compatibility check in progress.
     * @throws Exception generic result if a problem occurs while processing the request
     */
    @POST
    @ApiOperation(value = "Begin a firmware compatibility check operation",
        notes = "This endpoint allows a user to request all firmware and nvsram files that are compatible "
                + "with a StorageSystem, or list of StorageSystems.",
            response = FirmwareCompatibilityResponse.class,
                nickname = "beginCompatibilityCheck")
    @ApiResponses(value = { @ApiResponse(code = 422,
        message = "A compatibility check is already running.", response = CallResponse.class) })
    public Response beginCompatibilityCheck(FirmwareCompatibilityRequest req) throws Exception {
        validateParameter(req);
        // Only the caller that flips running from false to true may start a check; others get
        // exclusiveOperationInProgress.
        if (running.compareAndSet(false, true)) { //otherwise the state shouldn't change outside of getting the lock
            // The write lock keeps status readers from seeing a half-reset state.
            lock.writeLock().lock();
            try {
                requestIdCounter.incrementAndGet();
                cancelled.set(false);
                lastException = Optional.absent();
                currentRunningThread = Optional.absent();
                DeviceManager mgr = DeviceManagerFactory.getInstance().getDeviceManager();
                inaccessibleDevices = new ArrayList<>();
                problemDevices = new ArrayList<>();
                results = null;
                Collection<StorageDevice> devices;

                if (req.storageDeviceIds != null) { //Specific devices set
                    devices = new ArrayList<>();

                    for (String id : req.storageDeviceIds) {
                        StorageDevice d = mgr.getDevice(id);
                        if (d == null) {
                            // One unknown id aborts the whole request; the catch below resets
                            // running.
                            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
                        }

                        // Devices without a current object graph are reported as inaccessible
                        // instead of checked.
                        if (d.getStatus().isObjectGraphCurrent()) {
                            devices.add(d);

                        } else { //Else it is likely a connection pool is in a failure state or still initializing.
                            inaccessibleDevices.add(id);
                        }
                    }

                } else { //Iterate through devices and select any that report a healthy connection state...
                    Collection<StorageDevice> allSystems = mgr.getDevices();
                    devices = new ArrayList<>(allSystems.size());
                    for (StorageDevice device : allSystems) {
                        if (device.getStatus().isObjectGraphCurrent()) {
                            devices.add(device);

                        } else {
                            inaccessibleDevices.add(device.getId());
                        }
                    }
                }
                // With no checkable device, beginCollection clears running and no task is
                // submitted.
                beginCollection(req, devices);

            } catch (Exception e) {
                // A failed start is still cached under its id so its status can be queried.
                FirmwareCompatibilityResponse status = getStatus();
                cachedResults.put(status.getRequestId(), status);
                running.set(false);
                throw e;

            } finally {
                lock.writeLock().unlock();
            }

            FirmwareCompatibilityResponse status = getStatus();
            // A caching failure must not turn a started check into an error for the caller.
            try {
                cachedResults.put(status.getRequestId(), status);
            } catch (Throwable e) {
                //just eat any error here.
            }
            return mkResponseAsStream(status, Response.ok()).build();

        } else {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.exclusiveOperationInProgress, null);
        }
    }

    @DELETE
    @ApiOperation(value = "Cancel a firmware compatibility check operation",
                nickname = "cancelCompatibilityCheck")
    public Response cancelCompatibilityCheck() {
        Response ret = Response.noContent().build();
        // The read lock is enough because only atomics are changed and the shared references are
        // only read.
        lock.readLock().lock();
        try {
            if (running.get()) {
                // Only the first cancel request acts; later ones are no-ops.
                if (cancelled.compareAndSet(false, true)) {
                    // The interrupt is attempted only if a future has been stored.
                    if (currentRunningThread.isPresent()) {
                        Future future = currentRunningThread.get();
                        future.cancel(true /*mayInterruptIfRunning*/);
                    }
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return ret;
    }

    /**
     * Returns the status and results of a current or previous compatibility check operation.
     *
     * @param requestId if a requested request result no longer exists, a resources not found error will be thrown.
     * @return the status and results of the requested or most recent compatibility check.
     * @throws Throwable if the last check failed or any lower level errors occurred
     */
    @GET
    @ApiOperation(value = "Request status of a firmware compatibility check operation",
            notes = "", response = FirmwareCompatibilityResponse.class,
                nickname = "getCompatibilityCheckResults")
    @ApiResponses(value = { @ApiResponse(code = 404, message = "A requested request result no longer exists.",
            response = CallResponse.class) })
    public FirmwareCompatibilityResponse getCompatibilityCheckResults(
            @ApiParam(value = "Retrieve result of a previously submitted request.", required = false)
                @QueryParam("requestId") Long requestId) throws Throwable {
        FirmwareCompatibilityResponse data = null;

        // With an id only the cache is consulted; without one the latest run's state is used, and
        // a stored failure is rethrown first.
        if (requestId != null) {
            data = cachedResults.getIfPresent(requestId);

        } else {
            if (lastException.isPresent()) {
                throw lastException.get();
            }
            // lastRuntime is set only once a check was submitted, so before that the result is
            // 404.
            if (lastRuntime != null) {
                data = getStatus();
            }
        }

        // The helper throws, so this path never returns null.
        if (data == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return data;
    }

    /**
     * Gets a response wrapper with the current status and/or data of a previous compatibility check operation.
     *
     * @return a read only reference with status/results to any current or past compatibility check performed.
     */
    private FirmwareCompatibilityResponse getStatus() {
        // Results are copied into a new list, while the device id lists are handed over by
        // reference.
        FirmwareCompatibilityResponse resp = new FirmwareCompatibilityResponse();
        lock.readLock().lock();
        try {
            resp.setCancelled(cancelled.get());
            resp.setLastStart(lastRuntime);
            resp.setRequestId(requestIdCounter.get());
            resp.setCheckRunning(running.get());
            resp.setFailedStorageDevices(problemDevices);

            if (results != null) {
                resp.setResults(new ArrayList<FirmwareCompatibilitySet>(results.values()));
            } else {
                resp.setResults(Collections.<FirmwareCompatibilitySet>emptyList());
            }

            if (inaccessibleDevices != null) {
                resp.setInaccessibleStorageDevices(inaccessibleDevices);
            } else {
                resp.setInaccessibleStorageDevices(Collections.<String>emptyList());
            }
        } finally {
            lock.readLock().unlock();
        }
        return resp;
    }

    /**
     * Begin a compatibility check operation
     *
     * @param req Optional parameters to take into account when creating results. If any unique ids are invalid the
     *        call will fail respecting the semantics of the invalid input values.
     * @param devices The devices to check (must all be valid and have a current connection state).
     * @throws SanModelException If the collection holds no non-null device.
     */
    private void beginCollection(FirmwareCompatibilityRequest req, Collection<StorageDevice> devices)
            throws SanModelException {
        lock.writeLock().lock();
        try {
            // An empty or null device list ends the operation at once by clearing running.
            if (devices != null && !devices.isEmpty()) {
                // Only the first non-null device supplies the thread pool and debug log for the
                // whole run.
                StorageDevice device = null; //Find any device for thread/logging context
                for (StorageDevice d : devices) { //'devices' may contain null entries
                    if (d != null) {
                        device = d;
                        break;
                    }
                }

                if (device != null) {
                    // A fresh map is published before submission so readers see results as tasks
                    // add them.
                    results = new ConcurrentHashMap<>(devices.size());
                    lastRuntime = new Date();
                    FirmwareCheckHandler callback = new FirmwareCheckHandler(devices, results, device.getDebugLog());
                    callback.setReleaseBuildsOnly(
                            req.releasedBuildsOnly != null ? req.releasedBuildsOnly.booleanValue() : true);
                    device.getThreadPool().submit(callback);

                } else {
                    throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
                }

            } else {
                running.set(false);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }


    /**
     * Set of methods that that can be called against a collection of storage arrays to get
     * the firmware compatibility data for each array.
     */
    public class FirmwareCheckHandler implements Runnable {
        private Collection<StorageDevice> devices;
        private Throwable exception;
        private Logger debugLog;
        private boolean releaseBuildsOnly;

        public boolean isReleaseBuildsOnly() {
            return releaseBuildsOnly;
        }

        public void setReleaseBuildsOnly(boolean releaseBuildsOnly) {
            this.releaseBuildsOnly = releaseBuildsOnly;
        }

        /**
         * Any non-null caught exception object, if the run was unsuccessful.
         *
         * @return any exception previously caught during processing, or null
         */
        public Throwable getException() {
            return exception;
        }

        /** Constructor
         *
         * @param devices The list of devices to gather compat data for, must not be null, and must support firmware checks
         * @param outputMap The thread safe map the data will be published to.
         * @param log The logging target for debug information relating to the devices processed.
         */
        public FirmwareCheckHandler(Collection<StorageDevice> devices, ConcurrentMap<String, FirmwareCompatibilitySet> outputMap,
                Logger log) {
            // The outputMap argument is not kept; results go to the static map.
            this.devices = devices;
            this.debugLog = log;
        }

         /**
         * Called when a unexpected error was thrown during the compatibility check.
         *
         * @param t the caught error
         */
        public void onError(Throwable t) {
            debugLog.log(Level.INFO, "Unexpected error in a firmware compatibility checker task.", t);
            exception = t;
        }

        /**
         * Marks the check as finished and caches its final status.
         */
        public void onFinish() {
            // Clearing running and caching the final status under the write lock makes them appear
            // together to readers.
            lock.writeLock().lock();
            try {
                running.set(false);

                if (cachedResults != null) {
                    FirmwareCompatibilityResponse resp = getStatus();
                    cachedResults.put(requestIdCounter.get(), resp);
                }

            } finally {
                lock.writeLock().unlock();
            }
        }

        @Override
/**
* Run the process to get the compatibility set for the devices. This operation blocks until completion or an exception occurs.
*/
        public void run() {
            try {
                final CountDownLatch latch;
                List<Task> tasks = new ArrayList<>(devices.size());
                // One count per device; every path must count down exactly once or await blocks
                // forever.
                latch = new CountDownLatch(devices.size());
                FirmwareManagementService firmwareManagementService = FirmwareManagementService.getInstance();

                // Without a firmware service no tasks start, yet the latch still holds the device
                // count.
                if (firmwareManagementService != null) {
                    List<FirmwarePackage> packages = firmwareManagementService.getFirmwareFiles();
                    String []methodsToCall = FirmwareCompatibilityMethods.getDefaultMethods();

                    for (final StorageDevice device : devices) {
                        if (!cancelled.get()) {
                            final FirmwareCompatibilityMethods taskController = new FirmwareCompatibilityMethods(device, firmwareManagementService, packages);
                            taskController.setReleaseBuildsOnly(this.releaseBuildsOnly);
                            Task task = new Task(taskController) {
                                @Override
                                public void onComplete() {
                                    try {
                                        FirmwareCompatibilitySet x = taskController.getResult();
                                        if (x != null) {
                                            // Results are keyed by device id, so a later result
                                            // for the same id replaces the earlier one.
                                            results.put(x.getStorageDeviceId(), x);
                                        }
                                        super.onComplete();

                                    } finally {
                                        // Counted down in finally so a failing result lookup still
                                        // releases the waiter.
                                        latch.countDown();
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    try {
                                        // problemDevices is a plain ArrayList appended from task
                                        // callbacks.
                                        problemDevices.add(device.getId());
                                        device.getDebugLog().log(Level.WARNING,
                                                "Exception caught while checking firmware compatibility on device " + device.getId(), t);
                                    } finally {
                                        latch.countDown();
                                    }
                                }
                            };
                            tasks.add(task);

                            task.setRerunOnSuccess(false);
                            task.setRerunOnError(false);
                            task.run(methodsToCall);
                        } else {
                            // A device skipped after cancel still counts down so await can return.
                            latch.countDown();
                        }
                    }

                    if (cancelled.get()) {
                        // Tasks already started are interrupted once cancel is seen after the
                        // loop.
                        for (Task task : tasks) {
                            task.interrupt();
                        }
                    }
                    latch.await();
                }

            } catch (Exception e) {
                // The error is kept on this handler and published through lastException.
                onError(e);
                lastException = Optional.<Throwable>of(e);

            } finally {
                onFinish();
            }
        }
    }
}
