/*
 * Drives an upgrade of controller firmware, NVSRAM or both on one storage device as a chain of
 * named steps run by the TaskController base, in the order given by getDefaultMethods. The steps
 * check the request, the dacstore limit and the health checks, then build one
 * FirmwareUpdateDescriptor and get an RPC client. After that they invalidate any staged firmware,
 * collect reset data, and stream each file in chunks of at most 32768 bytes, each read
 * asynchronously and sent as hex. Last, they close the connection and wait for the reboot unless
 * the download is staged. The steps share instance fields: the descriptor, the client,
 * resetMethods, retryCount and an UploadState that holds offsets, buffer and file channels. The
 * upload steps loop through LoopingCallback, moving to the next chunk, resending the same chunk or
 * reconnecting to the alternate controller, depending on the return code.
 */
package com.ni.eseries.aa.devicemgt.taskworkers;

import com.ni.eseries.aa.devicemgt.FirmwareManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.connection.ConnectionCallback;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.internal.ControllerFirmwarePackage;
import com.ni.eseries.aa.devicemgt.internal.NvsramPackage;
import com.ni.eseries.aa.devicemgt.model.FirmwareUpgradeHealthCheckResult;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.task.LoopingCallback;
import com.ni.eseries.aa.devicemgt.task.NioCallbackToTaskCallbackAdapter;
import com.ni.eseries.aa.devicemgt.task.Task;
import com.ni.eseries.aa.devicemgt.task.TaskCallback;
import com.ni.eseries.aa.devicemgt.task.TaskController;
import com.ni.eseries.aa.devicemgt.task.TaskMethod;
import com.ni.eseries.aa.devicemgt.task.TaskMethodType;

import devmgr.api.rpc.AbstractRPCControllerClient;
import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.rpc.RPCAuthGenerator;
import devmgr.api.symbol.AbstractVolRefList;
import devmgr.api.symbol.FirmwareUpdateDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbolutils.ByteUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousFileChannel;
import java.nio.channels.CompletionHandler;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Methods for upgrading firmware on the controllers.
 */
public class FirmwareDownloadMethods extends TaskController {

    /**
     * Returns a fresh array of the step names, in the order they must run.
     */
    public static String[] getDefaultMethods(){
        return defaultMethods.toArray(new String[defaultMethods.size()]);
    }
    
    /**
     * The order matters because later steps read what earlier ones store. verifyDacstoreLimit
     * reads controllerLockedDown from verifyOptions, and verifyHealthCheck reads the result from
     * performHealthChecks. Both uploads need the descriptor and channels from
     * createFirmwareDescriptor and the client from getClient. waitForReboot uses the resetMethods
     * built by collectActivationData.
     */
    private static final List<String> defaultMethods = new ArrayList<String>(){{
        add("verifyOptions");
        add("verifyDacstoreLimit");
        add("performHealthChecks");
        add("verifyHealthCheck");
        add("createFirmwareDescriptor");
        add("getClient");
        add("clearStagedFirmware");
        add("collectActivationData");
        add("uploadControllerFirmware");
        add("resetDescriptorForNvsram");
        add("uploadNvsram");
        add("setupForActivation");
        add("waitForReboot");
    }};
    
    /**
     * Set on the first call to uploadControllerFirmware, even when there is no controller firmware
     * to send.
     */
    private Date uploadStartTime;
    private Date uploadCompletionTime;
    /**
     * Replaced by getClient and by connectToAlternate, and closed by closeConnection; the field
     * keeps the closed client afterwards.
     */
    private AbstractRPCControllerClient client;
    /**
     * Created only by collectActivationData and only for a non-staged download; waitForReboot runs
     * its reboot step.
     */
    private ControllerResetMethods resetMethods;
    private final FirmwareManagementService firmwareManagementService;
    private final StorageDevice device;
    private final boolean ignoreHealthCheck;
    private final boolean allowDowngrade;
    private final boolean isStagedDownload;
    private final NvsramPackage nvsramPackage;
    private Logger debugLog;

    public Date getUploadStartTime() {
        return uploadStartTime;
    }

    public Date getUploadCompletionTime() {
        return uploadCompletionTime;
    }
    private boolean controllerLockedDown = false;
    private final ControllerFirmwarePackage cfwPackage;
    private FirmwareUpdateDescriptor firmwareUploadDescriptor;
    private Date activationCompletion;
    /**
     * startTimeStamp is taken in the constructor, and finishTimeStamp only when the reboot wait
     * completes, so getSecondsElapsed means something only after that.
     */
    private long startTimeStamp;
    private long finishTimeStamp;

    public long getSecondsElapsed() {
        return TimeUnit.MILLISECONDS.toSeconds(finishTimeStamp - startTimeStamp);
    }
    /**
     * Shared by both upload loops. While it is 1 or more, the next pass keeps the current buffer
     * size and descriptor offset so the same chunk is sent again. It goes back to 0 on each chunk
     * the device accepts.
     */
    int retryCount = 0;
    // Retries of one chunk (tryAlternate or authFailParam) before the upload fails.
    static final int MAX_UPLOAD_RETRIES = 10;

    private UploadState state = new UploadState();

    private enum UploadMode {

        cfw,
        nvsram,
        both,
        activation
    }
    /**
     * Fixed by the constructor from which packages are non-null; the activation value is not
     * assigned by the code shown.
     */
    private UploadMode mode;
    private final boolean skipMelCheck;
    
    public int getProgressPercentage() {
        return progressPercentage;
    }
    /**
     * Percentage of the combined stream of both files. Example: with 100000 bytes of controller
     * firmware and 20000 of NVSRAM, the first accepted 32768-byte chunk gives 32768*100/120000 =
     * 27.
     */
    private int progressPercentage = 0;

    private FirmwareUpgradeHealthCheckResult healthCheckResult;

    /**
     * Chooses the upload mode from the packages that are not null: both, controller firmware only,
     * or NVSRAM only. With neither, it throws InvalidParameterException naming both file
     * parameters.
     */
    public FirmwareDownloadMethods(StorageDevice device, FirmwareManagementService firmwareManagementService, ControllerFirmwarePackage cfwPackage,
            NvsramPackage nvsramPackage, boolean isStagedDownload, boolean allowDowngrade, boolean ignoreHealthCheckResult, boolean skipMelCheck) {
        super(device.getThreadPool());
        startTimeStamp = System.currentTimeMillis();
        this.device = device;
        this.ignoreHealthCheck = ignoreHealthCheckResult;
        this.nvsramPackage = nvsramPackage;
        this.cfwPackage = cfwPackage;
        this.isStagedDownload = isStagedDownload;
        this.allowDowngrade = allowDowngrade;
        this.firmwareManagementService = firmwareManagementService;
        this.debugLog = device.getDebugLog();
        this.skipMelCheck = skipMelCheck;
        if (cfwPackage != null && nvsramPackage != null) {
            mode = UploadMode.both;
        } else if (cfwPackage != null) {
            mode = UploadMode.cfw;
        } else if (nvsramPackage != null) {
            mode = UploadMode.nvsram;
        } else {
            throw new InvalidParameterException(new ArrayList<String>(2) {
                {
                    add("nvsramFile");
                    add("cfwFile");
                }
            });
        }
    }

    /**
     * Checks the request before anything is sent. The device must have a graph, and staged
     * download must be supported if requested. The package must match the hardware and have a
     * downloadable stream of at least one byte. A downgrade is refused unless allowed. At the end
     * it records whether the controller is locked down.
     */
    @TaskMethod(type = TaskMethodType.threaded, name = "verifyOptions")
    public void verifyRequestOptions() throws SanModelException {
        device.getDebugLog().entering(getClass().getName(), "verifyOptions", device.getId());
        if (device.getGraph() == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.deviceOffline, null);
        }
        else if (isStagedDownload) {
            boolean stagedDownloadSupported = firmwareManagementService.isStagedDownloadSupported(device.getGraph());
            if (!stagedDownloadSupported) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.stagedUpgradeUnsupported, null);
            }
        }

        // Because of the else-if, when both packages are given only the controller firmware
        // package is checked for compatibility and length here.
        if (cfwPackage != null) {
            if (!cfwPackage.isDeviceHardwareCompatible(device.getGraph())) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.incompatibleControllerFirmwareFile, null);
            } else if (cfwPackage.getDownloadableStreamLength() < 1) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, null);
            }
        } else if (nvsramPackage != null) {
            if (!nvsramPackage.isStorageDeviceCompatible(device.getGraph())) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.incompatibleNvsramFile, null);
            } else if (nvsramPackage != null && nvsramPackage.getDownloadableStreamLength() < 1) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, null);
            }
        }
        if (!allowDowngrade && cfwPackage != null) {
            String currentFirmware = device.getGraph().getSa().getSaData().getFwVersion();
            // Compares the package version with the firmware version read from the device graph;
            // the error message carries both versions.
            if (cfwPackage.isDowngrade(currentFirmware)) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.firmwareDowngradeError, new Exception(MessageFormat
                        .format("New firmware version {0} is older than the current firmware version of {1}. This operation is not allowed.",
                                cfwPackage.getVersion(), currentFirmware)));
            }
        }
        controllerLockedDown = firmwareManagementService.isControllerLockedDown(device.getGraph());
        device.getDebugLog().exiting(getClass().getName(), "verifyOptions", device.getId());
    }

    /**
     * For a staged download it succeeds at once, since no reset is needed. Otherwise it runs the
     * reset helper's "collectData" and "collectActivationData" steps once, without reruns, and
     * reports their outcome to the caller.
     */
    @TaskMethod(type = TaskMethodType.callback, name = "collectActivationData")
    public void collectActivationData(final TaskCallback callback) {
        device.getDebugLog().entering(getClass().getName(), "collectActivationData", device.getId());
        if (isStagedDownload) {
            callback.onSuccess();
        } else {
            resetMethods = new ControllerResetMethods(device);
            Task cb = new Task(resetMethods) {

                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    callback.onSuccess();
                }
            };
            cb.setRerunOnError(false);
            cb.setRerunOnSuccess(false);
            cb.run("collectData", "collectActivationData");
        }
        device.getDebugLog().exiting(getClass().getName(), "collectActivationData", device.getId());
    }

    /**
     * Runs the dacstore check only when controller firmware is given, it declares a dacstore
     * limit, and the controller is not locked down; otherwise it succeeds at once. The check fails
     * if the device returns one or more volume references. A null or empty list passes.
     */
    @TaskMethod(type = TaskMethodType.callback, name = "verifyDacstoreLimit")
    public void verifyDacstoreLimit(TaskCallback callback) throws SanModelException {
        NioCallbackToTaskCallbackAdapter<AbstractVolRefList> cbAdapter = new NioCallbackToTaskCallbackAdapter<AbstractVolRefList>(callback) {
            @Override
            public void onSuccess(AbstractVolRefList results) {
                if (results.getAbstractVolRef() != null && results.getAbstractVolRef().length >= 1) {
                    callback.onError(SanModelException.mkDevlibException(ExceptionTypes.dacstoreIncompatibleVolumesPresent, null));
                } else {
                    callback.onSuccess();
                }
            }
        };

        if (cfwPackage != null && cfwPackage.isDacstoreLimited() && !controllerLockedDown) {
            firmwareManagementService.isDacstoreCompatible(device, cfwPackage.getDacstoreLimit(), cbAdapter);
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Runs the default health check steps once, in English, with the MEL check skipped if
     * requested. The result is stored on both success and error, so getHealthCheckResult holds it
     * even when the check fails. An error reaches the caller wrapped as healthCheckFailure.
     */
    @TaskMethod(type = TaskMethodType.callback, name = "performHealthChecks")
    public void performHealthChecks(final TaskCallback callback) {
        device.getDebugLog().entering(getClass().getName(), "performHealthChecks", device.getId());

        final HealthCheckMethods checker = new HealthCheckMethods(device, device.getThreadPool(), Locale.ENGLISH);
        checker.setSkipMelCheck(skipMelCheck);
        Task t = new Task(checker) {

            @Override
            public void onError(Throwable t) {
                healthCheckResult = checker.getResult();
                callback.onError(SanModelException.mkDevlibException(ExceptionTypes.healthCheckFailure, new Exception(t)));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                healthCheckResult = checker.getResult();
                callback.onSuccess();
            }
        };
        t.setRerunOnSuccess(false);
        t.setRerunOnError(false);
        t.run(HealthCheckMethods.defaultMethods);
        device.getDebugLog().exiting(getClass().getName(), "performHealthChecks", device.getId());
    }

    /**
     * Fails unless ignoreHealthCheck is set or the stored result is successful. A missing result
     * counts as a failure.
     */
    @TaskMethod(type = TaskMethodType.threaded, name = "verifyHealthCheck")
    public void verifyHealthChecks() throws SanModelException {
        if (!ignoreHealthCheck
                && (healthCheckResult == null || !healthCheckResult.isSuccessful())) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.healthCheckFailure, null);
        }
    }

    /**
     * Opens the file channels and sizes the streams. Each stream length is the channel size cast
     * to int, minus the package header. Example: a 1048704-byte file with a 128-byte header gives
     * 1048576. In both mode, filePosition is first set to the NVSRAM header and then overwritten
     * with the controller firmware header, so the controller firmware is read first. An
     * IOException, or a null channel, is reported as invalidFirmwareFile.
     */
    @TaskMethod(type = TaskMethodType.threaded, name = "createFirmwareDescriptor")
    public void createFirmwareDescriptor() throws SanModelException {
        firmwareUploadDescriptor = new FirmwareUpdateDescriptor();
        if (UploadMode.both.equals(mode) || UploadMode.nvsram.equals(mode)) {
            state.numberOfFiles++;
            try {
                state.nvsramFileChannel = nvsramPackage.getFileChannel();
                state.nvsramStreamLength = ((int) state.nvsramFileChannel.size()) - nvsramPackage.getHeaderLength();
                state.filePosition = nvsramPackage.getHeaderLength();
            } catch (IOException ie) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, null);
            }
            if (state.nvsramFileChannel == null) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, null);
            }
        }
        if (UploadMode.both.equals(mode) || UploadMode.cfw.equals(mode)) {
            state.numberOfFiles++;
            try {
                state.cfwFileChannel = cfwPackage.getFileChannel();
                state.cfwStreamLength = ((int) state.cfwFileChannel.size()) - cfwPackage.getHeaderLength();
                state.filePosition = cfwPackage.getHeaderLength();
            } catch (IOException e) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, null);
            }
            if (state.cfwFileChannel == null) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, null);
            }
        }

        // sizeOfStreams is the combined length that progress is measured against and that bounds
        // uploadNvsram.
        state.sizeOfStreams = state.nvsramStreamLength + state.cfwStreamLength;
        // Only NVSRAM-only mode uses the NVSRAM procedure. In both mode, the controller firmware
        // procedure and total size are set here and reused for the NVSRAM chunks. The version has
        // its dots removed, so "1.2.3" becomes "123".
        if (mode.equals(UploadMode.nvsram)) {
            state.proc = firmwareManagementService.getNvsramUploadProcedure(device.getGraph());
            firmwareUploadDescriptor.setTotalSize(state.nvsramStreamLength);
            firmwareUploadDescriptor.setFirmwareVersion(nvsramPackage.getVersion().replace(".", ""));
        } else {
            firmwareUploadDescriptor.setFirmwareVersion(cfwPackage.getVersion().replace(".", ""));
            firmwareUploadDescriptor.setTotalSize(state.cfwStreamLength);
            state.proc = firmwareManagementService.getControllerFirmwareUploadProcedure(device.getGraph());
        }

        firmwareUploadDescriptor.setNumberOfFiles(state.numberOfFiles);
        firmwareUploadDescriptor.setStagedDownload(isStagedDownload);
        firmwareUploadDescriptor.setSizeOfStream(state.sizeOfStreams);
    }

    /**
     * Asks the connection pool for any controller (the empty string avoids none) and stores the
     * client for the upload steps.
     */
    @TaskMethod(type = TaskMethodType.callback, name = "getClient")
    public void getClient(final TaskCallback cb) {
        device.getConPool().getClient("", new ConnectionCallback() {
            @Override
            public void onSuccess(AbstractRPCControllerClient newClient) {
                client = newClient;
                cb.onSuccess();
            }

            @Override
            public void onError(SanModelException t) {
                cb.onError(t);
            }
        });
    }

    /**
     * Asks for a client on a controller other than controllerToAvoid. On success it replaces the
     * client and re-enters the upload loop with callAgain; because retryCount is non-zero, the
     * same chunk is sent again over the new connection. On failure it ends the loop with the
     * error.
     */
    private void connectToAlternate(String controllerToAvoid, final LoopingCallback callback) {
        device.getConPool().getClient(controllerToAvoid, new ConnectionCallback() {
            @Override
            public void onSuccess(AbstractRPCControllerClient newClient) {
                client = newClient;
                callback.callAgain();
            }

            @Override
            public void onError(SanModelException t) {
                callback.error(t);
            }

        });
    }

    /**
     * Sends one chunk per call. It reads from the file channel at filePosition into the buffer
     * without blocking. The completion handler turns the bytes into hex, refreshes authentication
     * and makes the RPC call. On ok the reply handler advances the counters and loops. The loop
     * ends when offset reaches cfwStreamLength, when the device returns imageTransferred, or on
     * error.
     */
    @TaskMethod(type = TaskMethodType.loopingCallback, name = "uploadControllerFirmware")
    public void uploadControllerFirmware(final LoopingCallback callback) {
        if (uploadStartTime == null) {
            this.debugLog.log(Level.FINER, MessageFormat
                    .format("Beginning upload of controller firmware on device {0}/{1}.", device.getId(), device.getWWN()));
            uploadStartTime = new Date();
        }
        // In NVSRAM-only mode cfwStreamLength is 0, so this goes straight to the else branch and
        // finishes.
        if (state.offset < state.cfwStreamLength) {

            // On a retry (retryCount 1 or more) the buffer size and descriptor offset are kept as they
            // were, so the same chunk is reread from the unchanged filePosition and sent again.
            if (retryCount < 1) {
                // Chunks are at most 32768 bytes, and the last one is sized to the remainder.
                // Example: 70000 bytes gives chunks of 32768, 32768 and 4464, and the buffer is
                // reallocated to 4464 so one read fills exactly that chunk.
                int lengthToRead = state.cfwStreamLength - state.offset;
                if (lengthToRead >= 32768) {
                    lengthToRead = 32768;
                    if (state.uploadBuffer.capacity() != lengthToRead) {
                        state.uploadBuffer = ByteBuffer.allocate(lengthToRead);
                    } else {
                        state.uploadBuffer.clear();
                    }
                } else {
                    if (state.uploadBuffer.capacity() != lengthToRead) {
                        state.uploadBuffer = ByteBuffer.allocate(lengthToRead);
                    } else {
                        state.uploadBuffer.clear();
                    }
                }
                // The descriptor offset counts from the start of the stream, not of the file; the
                // file read position is the header length plus this.
                firmwareUploadDescriptor.setOffset(state.offset);
            }

            final NIOClientCallback<ReturnCode> cb = new NIOClientCallback<ReturnCode>(){
                // Logs the device status, then treats the timeout like any other error.
                public void onTimeout(){
                    debugLog.log(Level.INFO, MessageFormat.format("Cfw Firmware upgrade failed with a timeout, device status is: {0}.", device.getStatus().toString()));
                    onError(SanModelException.mkDevlibException(ExceptionTypes.timeout, null));
                }
                @Override
                public void onError(Exception t) {
                    closeConnection();
                    closeQuietly(state.cfwFileChannel);
                    callback.error(t);
                }

                @Override
                public void onSuccess(ReturnCode result) {
                    state.callCount++;
                    if (result != ReturnCode.ok) {
                        switch (result) {
                            // Reconnects to the other controller, at most MAX_UPLOAD_RETRIES times
                            // in a row; past that, the reply is turned into an error.
                            case tryAlternate:
                                if (retryCount >= MAX_UPLOAD_RETRIES) {
                                    onError(SanModelException.mkSymbolException(result));
                                    break;
                                }
                                closeConnection();
                                connectToAlternate(client.getControllerRef(), callback);
                                retryCount++;
                                break;
                            // Resends the same chunk. uploadClientAuthentication runs again before
                            // the call, so a new auth generator is used.
                            case authFailParam:
                                if (retryCount >= MAX_UPLOAD_RETRIES) {
                                    onError(SanModelException.mkSymbolException(result));
                                    break;
                                }
                                retryCount++;
                                callback.callAgain();
                                break;
                            // The device reports that the whole image has arrived, so the loop
                            // ends even if offset has not reached the stream length.
                            case imageTransferred:
                                closeQuietly(state.cfwFileChannel);
                                callback.done();
                                break;
                            default:
                                onError(SanModelException.mkSymbolException(result));
                                break;
                        }

                    } else {
                        // The device accepted the chunk, so the stream offset, file position and
                        // total sent all advance by the bytes just read.
                        state.bytesSent += state.bytesRead;
                        state.offset += state.bytesRead;
                        state.filePosition += state.bytesRead;
                        progressPercentage = (int) ((state.bytesSent * 100) / state.sizeOfStreams);
                        retryCount = 0;
                        if (debugLog.isLoggable(Level.FINEST)) {
                            debugLog.log(Level.FINEST, MessageFormat.format("Firmware upgrade status on device {0}: {1}/{2} bytes sent, {3}%.",
                                    device.getId(), state.bytesSent, state.sizeOfStreams, progressPercentage));
                        }
                        callback.callAgain();
                    }
                }
            };

            // Runs on the channel's completion thread. The hex string covers only the bytes
            // actually read, not the whole buffer capacity.
            final java.nio.channels.CompletionHandler<Integer, Void> ch = new CompletionHandler<Integer, Void>() {
                @Override
                public void completed(Integer result, Void attachment) {
                    state.bytesRead = result;
                    String firmwareChunk = ByteUtils.getHexString(state.uploadBuffer.array(), 0, state.bytesRead);
                    firmwareUploadDescriptor.setFirmwareChunkImage(firmwareChunk);
                    uploadClientAuthentication();
                    client.call(state.proc, firmwareUploadDescriptor, cb);
                }

                @Override
                public void failed(Throwable exc, Void attachment) {
                    callback.error(exc);
                }
            };
            // Resets the buffer position so that a resend fills the buffer again from its start.
            state.uploadBuffer.clear();
            state.cfwFileChannel.read(state.uploadBuffer, state.filePosition, null, ch);
        } else {
            closeQuietly(state.cfwFileChannel);
            callback.done();
        }
    }

    /**
     * Closes the channel if it is not null and ignores any exception from close.
     */
    private void closeQuietly(AsynchronousFileChannel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds an auth generator from the current client's local address and the device password. It
     * runs before every chunk, so a client replaced by connectToAlternate gets one as well.
     */
    private void uploadClientAuthentication() {
        RPCAuthGenerator authGenerator = device.makeAuthGenerator(this.client.getLocalAddress(), device.getPassword());
        client.setAuthGenerator(authGenerator);
    }

    /**
     * In both mode the controller firmware upload leaves filePosition at the end of that file, so
     * it is moved back to the start of the NVSRAM data. offset is left as it is, because the
     * NVSRAM bytes follow the controller firmware bytes in the combined stream.
     */
    @TaskMethod(type = TaskMethodType.threaded)
    public void resetDescriptorForNvsram() {
        if (nvsramPackage != null) {
            state.filePosition = nvsramPackage.getHeaderLength();
        }
    }

    /**
     * Same chunk loop as the controller firmware upload, but bounded by the combined sizeOfStream.
     * Example: with 70000 controller firmware bytes and 20000 NVSRAM bytes, offset starts at 70000
     * and the bound is 90000. The first chunk is 20000 bytes, sent at descriptor offset 70000 and
     * read from the NVSRAM header. In controller-firmware-only mode nvsramPackage is null, so the
     * step finishes at once.
     */
    @TaskMethod(type = TaskMethodType.loopingCallback)
    public void uploadNvsram(final LoopingCallback callback) {
        if (nvsramPackage != null && state.offset < firmwareUploadDescriptor.getSizeOfStream()) {

            if (retryCount < 1) {
                int lengthToRead = firmwareUploadDescriptor.getSizeOfStream() - state.offset;
                if (lengthToRead >= 32768) {
                    lengthToRead = 32768;
                    if (state.uploadBuffer.capacity() != lengthToRead) {
                        state.uploadBuffer = ByteBuffer.allocate(lengthToRead);
                    } else {
                        state.uploadBuffer.clear();
                    }
                } else {
                    if (state.uploadBuffer.capacity() != lengthToRead) {
                        state.uploadBuffer = ByteBuffer.allocate(lengthToRead);
                    } else {
                        state.uploadBuffer.clear();
                    }
                }
                firmwareUploadDescriptor.setOffset(state.offset);
                // Replaces the controller firmware total size set in createFirmwareDescriptor with
                // the NVSRAM length.
                firmwareUploadDescriptor.setTotalSize(state.nvsramStreamLength);
            }

            final NIOClientCallback<ReturnCode> cb = new NIOClientCallback<ReturnCode>(){
                public void onTimeout(){
                    debugLog.log(Level.INFO, MessageFormat.format("Nvsram upgrade failed with a timeout, device status is: {0}.", device.getStatus().toString()));
                   onError(SanModelException.mkDevlibException(ExceptionTypes.timeout, null));
                }
                @Override
                public void onError(Exception t) {
                    closeConnection();
                    closeQuietly(state.nvsramFileChannel);
                    callback.error(t);
                }

                @Override
                public void onSuccess(ReturnCode result) {
                    state.callCount++;
                    if (result != ReturnCode.ok) {
                        switch (result) {
                            case tryAlternate:
                                if (retryCount >= MAX_UPLOAD_RETRIES) {
                                    onError(SanModelException.mkSymbolException(result));
                                    break;
                                }
                                closeConnection();
                                connectToAlternate(client.getControllerRef(), callback);
                                retryCount++;
                                break;
                            case authFailParam:
                                if (retryCount >= MAX_UPLOAD_RETRIES) {
                                    onError(SanModelException.mkSymbolException(result));
                                    break;
                                }
                                retryCount++;
                                callback.callAgain();
                                break;
                            case imageTransferred:
                                closeQuietly(state.nvsramFileChannel);
                                callback.done();
                                break;
                            default:
                                onError(SanModelException.mkSymbolException(result));
                                break;
                        }

                    } else {
                        state.bytesSent += state.bytesRead;
                        state.offset += state.bytesRead;
                        state.filePosition += state.bytesRead;
                        progressPercentage = (int) ((state.bytesSent * 100) / state.sizeOfStreams);
                        retryCount = 0;
                        if (debugLog.isLoggable(Level.FINEST)) {
                            debugLog.log(Level.FINEST, MessageFormat.format("Firmware upgrade status on device {0}: {1}/{2} bytes sent, {3}%.",
                                    device.getId(), state.bytesSent, state.sizeOfStreams, progressPercentage));
                        }
                        callback.callAgain();
                    }
                }
            };

            final java.nio.channels.CompletionHandler<Integer, Void> ch = new CompletionHandler<Integer, Void>() {
                @Override
                public void completed(Integer result, Void attachment) {
                    state.bytesRead = result;
                    String firmwareChunk = ByteUtils.getHexString(state.uploadBuffer.array(), 0, state.bytesRead);
                    firmwareUploadDescriptor.setFirmwareChunkImage(firmwareChunk);
                    // Overwrites the descriptor version with one built from the first three
                    // characters of the NVSRAM major version.
                    firmwareUploadDescriptor.setFirmwareVersion("0" + nvsramPackage.getMajorVersion().substring(0, 3) + "0000");
                    uploadClientAuthentication();
                    // state.proc is the controller firmware procedure in both mode and the NVSRAM
                    // procedure in NVSRAM-only mode.
                    client.call(state.proc, firmwareUploadDescriptor, cb);
                }

                @Override
                public void failed(Throwable exc, Void attachment) {
                    callback.error(exc);
                }
            };
            state.uploadBuffer.clear();
            state.nvsramFileChannel.read(state.uploadBuffer, state.filePosition, null, ch);
        } else {
            closeQuietly(state.nvsramFileChannel);
            callback.done();
        }
    }

    /**
     * Runs after both uploads: it closes the RPC connection and records when the upload finished.
     */
    @TaskMethod(type = TaskMethodType.threaded, name = "setupForActivation")
    public void setupForActivation() {
        closeConnection();
        uploadCompletionTime = new Date();
        this.debugLog.log(Level.FINER, MessageFormat
                .format("Beginning activation of controller firmware on device {0}/{1}.", device.getId(), device.getWWN()));
    }

    public Date getActivationCompletion() {
        return activationCompletion;
    }

    /**
     * A staged download succeeds without waiting, since no reset was set up. Otherwise it runs the
     * reset helper's "waitForReboot" step on the resetMethods created by collectActivationData,
     * which was built under the same staged check.
     */
    @TaskMethod(type = TaskMethodType.callback, name = "waitForReboot")
    public void waitForReboot(final TaskCallback callback) {
        if (isStagedDownload) {
            callback.onSuccess();
        } else {
            final Task task = new Task(resetMethods) {
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                }

                @Override
                public void onComplete() {
                    // Timestamps are recorded before the caller is told of success.
                    activationCompletion = new Date();
                    finishTimeStamp = System.currentTimeMillis();
                    callback.onSuccess();
                    super.onComplete();
                }

            };

            task.run("waitForReboot");
        }
    }

    /**
     * Asks the device, through the file-transfer client, to invalidate any staged controller
     * firmware, passing no argument. It runs in the default order whether or not this download is
     * staged. Any return code other than ok becomes a symbol exception.
     */
    @TaskMethod(type = TaskMethodType.callback, name = "clearStagedFirmware")
    public void clearStagedFirmware(TaskCallback callback) {
        FTClient client = device.getConPool().getFTClient();
        NioCallbackToTaskCallbackAdapter<ReturnCode> adapter = new NioCallbackToTaskCallbackAdapter<ReturnCode>(callback) {
            @Override
            public void onSuccess(ReturnCode result) {
                if (result != ReturnCode.ok) {
                    onError(SanModelException.mkSymbolException(result));
                } else {
                    super.onSuccess(result);
                }
            }
        };
        client.call("invalidateStagedControllerFirmware", null, adapter);
    }

    public FirmwareUpgradeHealthCheckResult getHealthCheckResult() {
        return healthCheckResult;
    }

    /**
     * Errors from close are logged at FINE and not rethrown, so error paths and the error handler
     * can call this safely. The client field is not cleared.
     */
    private void closeConnection() {
        if (client != null) {
            try {
                client.close();
            } catch (Exception e) {
                debugLog.log(Level.FINE, "Error closing connection!", e);
            }
        }
    }

    /**
     * Registered as the error handler step; it only closes the RPC connection.
     */
    @TaskMethod(type = TaskMethodType.threaded, name = "errorHandler", errorHandler = true)
    public void errorHandler(){
        closeConnection();
    }

    /**
     * Mutable progress of the upload, shared by the descriptor step, both upload loops and their
     * asynchronous handlers.
     */
    private static class UploadState {

        /**
         * Absolute read position in the current file, header included.
         */
        int filePosition;
        /**
         * Byte count of the last read; it is added to the counters only when the device answers
         * ok.
         */
        int bytesRead;
        int numberOfFiles;
        /**
         * Position in the combined stream. It is not reset between the two files, so NVSRAM
         * offsets start where the controller firmware ended.
         */
        int offset;
        /**
         * A long, so the multiply by 100 for progress cannot overflow; for example 30000000 * 100
         * is beyond the range of an int.
         */
        long bytesSent;
        /**
         * Starts at the maximum chunk size; the upload loops reallocate it only when a chunk needs
         * a different capacity.
         */
        ByteBuffer uploadBuffer = ByteBuffer.allocate(32768);
        int cfwStreamLength;
        int nvsramStreamLength;
        AsynchronousFileChannel cfwFileChannel;
        AsynchronousFileChannel nvsramFileChannel;
        String proc;
        /**
         * Sum of both stream lengths; also written to the descriptor as its stream size.
         */
        int sizeOfStreams;
        /**
         * Counts replies from the device, whatever the return code.
         */
        int callCount;
    }
}
