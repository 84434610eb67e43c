/*
 * Serves per-array REST endpoints that start a controller firmware or NVSRAM upload, activate
 * firmware already staged on the array, and report progress. Each device id maps to one shared
 * upload-state object in a static map, so every resource instance for the same array sees the same
 * state. Starting an operation first claims the state's running flag with compare-and-set, then
 * holds the write lock while it fills the state and launches a background Task whose error and
 * completion hooks clear the flag again. The status endpoint reads the same state under the read
 * lock and turns a recorded SanModelException into a 422 body.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.FirmwareManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.internal.ControllerFirmwarePackage;
import com.ni.eseries.aa.devicemgt.internal.NvsramPackage;
import com.ni.eseries.aa.devicemgt.model.AsyncResponse;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.task.Task;
import com.ni.eseries.aa.devicemgt.taskworkers.ControllerResetMethods;
import com.ni.eseries.aa.devicemgt.taskworkers.FirmwareDownloadMethods;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.ni.eseries.aa.restapi.beans.CfwActivationRequest;
import com.ni.eseries.aa.restapi.beans.CfwUpgradeRequest;
import com.ni.eseries.aa.restapi.beans.CfwUpgradeResponse;
import com.ni.eseries.aa.restapi.beans.HealthCheckFailureResponse;
import com.ni.eseries.aa.restapi.beans.InitialAsyncResponse;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.StagedFirmware;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;

@Api(value = "")
public class ControllerFirmwareUpgradeImpl extends ArrayDataHandlers {

    /**
     * Shared by all devices, so upload ids are unique across the process: upgrades on array A,
     * then B, then A again get ids 1, 2 and 3.
     */
    private static AtomicLong uniqueUploadSequenceCounter = new AtomicLong(0);
    /**
     * Keyed by StorageDevice id; entries are created lazily by createOrGetUpgradeState and not
     * removed in this class, so state outlives each request and each resource instance.
     */
    private static final ConcurrentMap<String, ControllerFirmwareUploadState> stateMap = new ConcurrentHashMap<String, ControllerFirmwareUpgradeImpl.ControllerFirmwareUploadState>();
    private StorageDevice device;

    public ControllerFirmwareUpgradeImpl(String arrayIdOrWWN) {
        // Resolves the array once per resource instance; every endpoint below works on this
        // device.
        this.device = getDeviceOrThrowException(arrayIdOrWWN);
    }



    /**
     * Record of the last upgrade or activation on one array; writers of its fields hold the write
     * lock and the status endpoint holds the read lock.
     */
    private static class ControllerFirmwareUploadState {
        /**
         * Called at the start of every upgrade but not of an activation, so an activation keeps
         * the upgrade's start time and upload id.
         */
        public void reset() {
            this.startTime = new Date();
            this.downloadMethods = null;
            this.resetMethods = null;
            this.callback = null;
            setUploadId();
        }
        private ControllerResetMethods getResetMethods() {
            return resetMethods;
        }
        private void setResetMethods(ControllerResetMethods resetMethods) {
            this.resetMethods = resetMethods;
        }
        private long getUploadId() {
            return uploadId;
        }
        private void setUploadId() {
            this.uploadId = uniqueUploadSequenceCounter.incrementAndGet();
        }
        /** Guards access to the upload state */
        final public ReadWriteLock lock = new ReentrantReadWriteLock();
        private volatile Date startTime;
        private Date getStartTime() {
            return startTime;
        }
        private void setStartTime(Date startTime) {
            this.startTime = startTime;
        }
        private FirmwareDownloadMethods getDownloadMethods() {
            return downloadMethods;
        }
        private void setDownloadMethods(FirmwareDownloadMethods downloadMethods) {
            this.downloadMethods = downloadMethods;
        }
        private Task getCallback() {
            return callback;
        }
        private void setCallback(Task callback) {
            this.callback = callback;
        }
        /**
         * Reports 0 until an upgrade has stored its download methods.
         */
        public int getUploadCompletionPercentage() {
            return downloadMethods != null ? downloadMethods.getProgressPercentage() : 0;
        }
        /**
         * Claimed with compareAndSet(false, true) before the lock is taken, so a second start
         * request fails at once instead of blocking; cleared by the Task hooks, or by the catch
         * blocks when setup fails.
         */
        public final AtomicBoolean running = new AtomicBoolean(false);
        private FirmwareDownloadMethods downloadMethods;
        private ControllerResetMethods resetMethods;
        private Task callback;
        /**
         * Stays 0 until the first reset on this array.
         */
        private long uploadId;
    }

    /**
     * Get, then putIfAbsent: if two threads race, the loser drops its new object and takes the
     * winner's, so every caller for a device shares one state object and one lock.
     */
    public ControllerFirmwareUploadState createOrGetUpgradeState(StorageDevice device) {
        String key = device.getId();
        ControllerFirmwareUploadState state = stateMap.get(key);
        if (state == null) {
            ControllerFirmwareUploadState value = new ControllerFirmwareUploadState();
            state = stateMap.putIfAbsent(key, value);
            if (state == null) {
                state = value;
            }
        }
        return state;
    }


    @POST
    @ApiOperation(value = "Initiate a Controller Firmware upgrade operation", response = InitialAsyncResponse.class, notes = "Start a controller firmware or nvsram upgrade operation.")
    @ApiResponses({
        @ApiResponse(code = 202, message = "Request accepted"),
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline"),
        @ApiResponse(code = 422, message = "Invalid firmware file"),
        @ApiResponse(code = 422, message = "Upgrade already running"),
        @ApiResponse(code = 422, message = "Health check failure", response = HealthCheckFailureResponse.class)
    })
    public Response upgradeControllerFirmware(CfwUpgradeRequest req) throws Throwable {
        validateParameter(req);

        ControllerFirmwareUploadState state = createOrGetUpgradeState(device);
        final AtomicBoolean running = state.running;
        // Upgrade and activation claim this same flag, so either one blocks the other until its
        // Task ends.
        if (running.compareAndSet(false, true)) {
            state.lock.writeLock().lock();
            try {
                // Drops the previous operation's methods and callback and draws a new upload id
                // before any check below can fail.
                state.reset();
                FirmwareManagementService firmwareManagementService = FirmwareManagementService.getInstance();

                // At least one package is required; the error lists both fields because either one
                // would satisfy the request.
                if (req.nvsramFile == null && req.cfwFile == null) {
                    throw new InvalidParameterException(new ArrayList<String>(2) {{ add("nvsramFile"); add("cfwFile");}});
                }
                // Staging applies only to controller firmware, so an NVSRAM-only request with
                // stageFirmware set is rejected.
                if (req.cfwFile == null && req.stageFirmware) {
                    SanModelException.mkAndThrowDevlibException(ExceptionTypes.stagedUpgradeUnsupported, null);
                }


                NvsramPackage nvsramPackage = req.nvsramFile != null ? firmwareManagementService.getNvsramFile(req.nvsramFile) : null;
                ControllerFirmwarePackage cfwPackage = req.cfwFile != null ? firmwareManagementService.getCfwFile(req.cfwFile) : null;

                FirmwareDownloadMethods downloadMethods =
                    new FirmwareDownloadMethods(device, firmwareManagementService, cfwPackage, nvsramPackage, req.stageFirmware, req.allowDowngrade, req.ignoreHealthCheck, req.skipMelCheck);

                // Captures the local running flag so the background Task can release the claim
                // when it ends; InvocationTargetException is unwrapped so the recorded error is
                // the method's own exception, which the status endpoint tests for
                // SanModelException.
                Task callback = new Task(downloadMethods) {
                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof InvocationTargetException) {
                            t = ((InvocationTargetException) t).getTargetException();
                        }
                        super.onError(t);
                        running.set(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        running.set(false);
                    }

                };
                callback.setRerunOnError(false);
                callback.setRerunOnSuccess(false);
                callback.run(FirmwareDownloadMethods.getDefaultMethods());

                // Stored after run returns but while the write lock is still held, so a status
                // reader waits and never sees a half-filled state.
                state.setDownloadMethods(downloadMethods);
                state.setCallback(callback);

            } catch (Exception e) {
                // A setup failure releases the claim so a later request can start again; finally
                // still releases the write lock.
                running.set(false);
                throw e;
            } finally {
                state.lock.writeLock().unlock();
            }
        } else {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.exclusiveOperationInProgress, null);
        }

        // Reached only when this request claimed the flag and setup did not throw; the 202 carries
        // the upload id drawn by reset.
        InitialAsyncResponse resp = new InitialAsyncResponse();
        setRequestId(resp);
        return mkResponseAsStream(resp, Response.status(202)).build();
    }

    private void setRequestId(AsyncResponse resp) {
        // Reports this device's own upload id, not the global counter.
        resp.setRequestId(createOrGetUpgradeState(device).getUploadId());
    }


    @GET
    @ApiOperation(value = "Retrieve status of a Controller Firmware upgrade operation", response = CfwUpgradeResponse.class, notes = "Retrieve the status of a running controller firmware or nvsram upgrade operation.")
    @ApiResponses({
           @ApiResponse(code = 404, message = "StorageDevice not found"),
           @ApiResponse(code = 424, message = "StorageDevice offline"),
           @ApiResponse(code = 422, message = "Health check failure", response = HealthCheckFailureResponse.class)
    })
    public Response getControllerFirmwareUpgradeStatus() throws Throwable {
        // Stays null unless the last Task recorded a SanModelException, which selects the 422
        // reply.
        HealthCheckFailureResponse exceptionResponse = null;
        CfwUpgradeResponse resp = new CfwUpgradeResponse();
        ControllerFirmwareUploadState state = createOrGetUpgradeState(device);
        state.lock.readLock().lock();
        try {
            Task callback = state.getCallback();
            if (callback != null && callback.getError() != null) {
                if (callback.getError() instanceof SanModelException) {
                    SanModelException sa = (SanModelException)callback.getError();
                    exceptionResponse = new HealthCheckFailureResponse();
                    setRequestId(exceptionResponse);
                    exceptionResponse.codeType = sa.getType();
                    exceptionResponse.errorMessage = sa.getMessage();
                    exceptionResponse.localizedMessage = sa.getLocalizedMessage();
                    exceptionResponse.retcode = sa.getCode();
                    exceptionResponse.invalidFieldsIfKnown = new ArrayList<String>();
                    // Holds the same resp object that is filled in below, so the 422 body still
                    // carries the full status.
                    exceptionResponse.result = resp;
                } else {
                    // Any other recorded error propagates out of the endpoint; finally releases
                    // the read lock first.
                    throw callback.getError();
                }
            }
            resp.setRunning(state.running.get());
            resp.setStartTime(state.getStartTime());
            setRequestId(resp);

            FirmwareDownloadMethods downloadMethods = state.getDownloadMethods();
            ControllerResetMethods resetMethods = state.getResetMethods();
            // Both method objects are null before the first upgrade on this array, so only
            // running, start time, id and a 0 percentage are reported then.
            if (downloadMethods != null) {
                resp.setHealthCheck(downloadMethods.getHealthCheckResult());
                resp.setUploadStartTime(downloadMethods.getUploadStartTime());
                resp.setUploadCompletionTime(downloadMethods.getUploadCompletionTime());
                if (resetMethods != null) {
                    resp.setActivationStartTime(resetMethods.getActivationStart());
                    resp.setActivationCompletionTime(resetMethods.getActivationCompletion());
                } else {
                    resp.setActivationStartTime(downloadMethods.getUploadCompletionTime());
                    resp.setActivationCompletionTime(downloadMethods.getActivationCompletion());
                }
            }
            resp.setUploadCompletionPercentage(state.getUploadCompletionPercentage());
        } finally {
            state.lock.readLock().unlock();
        }
        if (exceptionResponse != null) {
            return mkResponseAsStream(exceptionResponse, Response.status(422)).build();
        } else {
            return mkResponseAsStream(resp, Response.ok()).build();
        }
    }

    @POST
    @ApiOperation(value = "Activate staged controller firmware", response = CfwUpgradeResponse.class, notes = "Activate Controller Firmware that was previous staged for a later upgrade operation. This operation will begin activation of the uploaded package.")
    @ApiResponses({
           @ApiResponse(code = 404, message = "StorageDevice not found"),
           @ApiResponse(code = 424, message = "StorageDevice offline"),
           @ApiResponse(code = 422, message = "Invalid firmware file", response = CallResponse.class),
           @ApiResponse(code = 422, message = "No staged firmware available", response = CallResponse.class),
           @ApiResponse(code = 422, message = "Health check failure", response = HealthCheckFailureResponse.class)
    })
    @Path("activate")
    public Response activateStagedFirmware(CfwActivationRequest req) throws Throwable {
        validateParameter(req);
        // Claims the flag and launches the activation; its failures propagate before any status is
        // built.
        activateStagedFirmware(device, req);

        // Report the status of the started activation
        return getControllerFirmwareUpgradeStatus();
    }




    /**
     * Uses the same running flag and write lock as upgradeControllerFirmware but does not call
     * reset, so the earlier download methods, start time and upload id stay in place and the new
     * reset methods are added beside them.
     */
    public void activateStagedFirmware(final StorageDevice device, final CfwActivationRequest req) throws Exception {
        ControllerFirmwareUploadState state = createOrGetUpgradeState(device);
        final AtomicBoolean running = state.running;
        if (running.compareAndSet(false, true)) {
            state.lock.writeLock().lock();
            try {
                // Waits for a fresh device update so the staged-firmware check below reads the
                // array's current graph.
                device.requestAndWaitForUpdate();
                StagedFirmware firmware = device.getGraph().getSa().getStagedFirmware();
                // A missing staged image and an invalid one are reported as distinct error types.
                if (firmware == null) {
                    SanModelException.mkAndThrowDevlibException(ExceptionTypes.noStagedFirmwareAvailable, null);
                } else if (!firmware.isStagedFwValid()) {
                    SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, null);
                }
                ControllerResetMethods resetMethods = new ControllerResetMethods(device, req.ignoreHealthCheck, req.skipMelCheck);
                Task callback = new Task(resetMethods) {
                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof InvocationTargetException) {
                            t = ((InvocationTargetException) t).getTargetException();
                        }
                        super.onError(t);
                        running.set(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        running.set(false);
                    }

                };
                callback.setRerunOnError(false);
                callback.setRerunOnSuccess(false);
                callback.run(ControllerResetMethods.getDefaultMethods());

                state.setResetMethods(resetMethods);
                // Replaces the upgrade's callback, so errors shown by the status endpoint now come
                // from the activation Task.
                state.setCallback(callback);
            } catch (Exception e) {
                // A setup failure releases the claim so a later request can start again; finally
                // still releases the write lock.
                running.set(false);
                throw e;
            } finally {
                state.lock.writeLock().unlock();
            }
        } else {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.exclusiveOperationInProgress, null);
        }
    }


}
