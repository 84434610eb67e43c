/*
 * Runs the firmware activation step of an upgrade as a chain of task methods. The chain first
 * gathers every controller that is not removed or failed and reads each one's SAData, including
 * its boot time. It then runs the health-check task, checks its result, issues the staged-firmware
 * activation and polls each controller until its boot time changes or 15 minutes pass. The steps
 * share state through fields: controllers and saDataMap are filled early and read by
 * waitForReboot, which removes each controller it sees reboot, and healthCheckResult is set by
 * performHealthChecks and read by verifyHealthCheck. The steps therefore need the order in which
 * getDefaultMethods lists them.
 */
package com.ni.eseries.aa.devicemgt.taskworkers;

import com.ni.eseries.aa.devicemgt.CommonFunctions;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.model.FirmwareUpgradeHealthCheckResult;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.task.LoopingCallback;
import com.ni.eseries.aa.devicemgt.task.NioCallbackToTaskCallbackAdapter;
import com.ni.eseries.aa.devicemgt.task.Task;
import com.ni.eseries.aa.devicemgt.task.TaskCallback;
import com.ni.eseries.aa.devicemgt.task.TaskController;
import com.ni.eseries.aa.devicemgt.task.TaskMethod;
import com.ni.eseries.aa.devicemgt.task.TaskMethodType;

import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ControllerStatus;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SAData;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Controller Reset TaskController implements the firmware activation portion of a firmware upgrade.
 */
public class ControllerResetMethods extends TaskController {
    private static final List<String> resetMethods = new ArrayList<String>() {{
        add("collectData");
        add("collectActivationData");
        add("performHealthChecks");
        add("verifyHealthCheck");
        add("activateStagedFirmware");
        add("waitForReboot");
    }};

    public static String[] getDefaultMethods() {
        return resetMethods.toArray(new String[resetMethods.size()]);
    }

    /**
     * 15 * 60 * 1000 = 900000 ms, which the timeout warning reports as 900 seconds.
     */
    private final int REBOOT_TIMEOUT_MS = 15 * 60 * 1000;
    /**
     * Wait between reboot polls after an error or an unchanged boot time.
     */
    private final int REBOOT_CHECK_INTERVAL_SEC = 15;

    private final StorageDevice device;

    public boolean isSkipMelCheck() {
        return skipMelCheck;
    }

    public void setSkipMelCheck(boolean skipMelCheck) {
        this.skipMelCheck = skipMelCheck;
    }

    /**
     * Handed to HealthCheckMethods in performHealthChecks, so it must be set before that step
     * runs.
     */
    private boolean skipMelCheck;

    /**
     * Constructor
     *
     * @param device {@link StorageDevice} object
     */
    public ControllerResetMethods(StorageDevice device) {
        super(device.getThreadPool());
        this.device = device;
        this.debugLog = device.getDebugLog();
    }

    /**
     * Constructor
     *
     * @param device            {@link StorageDevice} object
     * @param ignoreHealthCheck Set true to ignore the results of the health checks
     */
    public ControllerResetMethods(StorageDevice device, boolean ignoreHealthCheck) {
        this(device);
        this.ignoreHealthCheck = ignoreHealthCheck;
    }

    /**
     * Constructor
     *
     * @param device            {@link StorageDevice} object
     * @param ignoreHealthCheck Set true to ignore the results of the health checks
     * @param skipMelCheck      Set true to skip the MEL check of the storage device health checks
     */
    public ControllerResetMethods(StorageDevice device, boolean ignoreHealthCheck, boolean skipMelCheck) {
        this(device, ignoreHealthCheck);
        this.skipMelCheck = skipMelCheck;
    }

    private Logger debugLog;
    private boolean ignoreHealthCheck;
    /**
     * Set in collectData; when true, getFTClient uses the pool's default client instead of a
     * per-controller one.
     */
    private boolean simplex;

    /**
     * Cursor into controllers for collectActivationData, reset to 0 by collectData.
     */
    private int saDataIndex = 0;
    private List<String> controllers;
    /**
     * Keyed by controller ref; holds the pre-activation SAData whose boot time waitForReboot
     * compares against.
     */
    private Map<String, SAData> saDataMap;
    /**
     * Set on both ways out of waitForReboot, whether every controller was seen or the timeout was
     * hit.
     */
    private Date activationCompletion;
    /**
     * Set on the first waitForReboot pass, not when the activation call is issued.
     */
    private Date activationStart;
    private FirmwareUpgradeHealthCheckResult healthCheckResult;

    public Date getActivationCompletion() {
        return activationCompletion;
    }

    public Date getActivationStart() {
        return activationStart;
    }

    @TaskMethod(type = TaskMethodType.threaded, name = "collectData")
    public void collectData() throws SanModelException {
        simplex = CommonFunctions.isSimplexConfiguration(device.getGraph());

        controllers = new ArrayList<>(2);
        for (Controller c : device.getGraph().getController()) {
            // Removed and failed controllers are left out so waitForReboot does not poll
            // controllers that cannot answer.
            if (!c.getStatus().equals(ControllerStatus.removed) && !c.getStatus().equals(ControllerStatus.failed)) {
                controllers.add(c.getControllerRef());
            }
        }

        // Fresh map and cursor so a rerun of the chain does not compare against stale boot data.
        saDataMap = new HashMap<>();
        saDataIndex = 0;
    }

    @TaskMethod(type = TaskMethodType.loopingCallback, name = "collectActivationData")
    public void collectActivationData(LoopingCallback callback) {
        device.getDebugLog().entering(this.getClass().getName(), "collectActivationData", device.getId());

        // One controller per pass. Example with 2 controllers: passes with index 0 and 1 each
        // issue a request, and the third pass sees 2 <= 2 and finishes.
        if (controllers.isEmpty() || controllers.size() <= saDataIndex) {
            callback.done();
            return;
        }

        String controllerRef = controllers.get(saDataIndex);
        FTClient client = getFTClient(controllerRef);
        NIOClientCallback<SAData> nioClientCallback = new NIOClientCallback<SAData>() {
            public void onTimeout() {
                // A timeout is routed through onError, so it aborts the loop like any other
                // failure.
                onError(SanModelException.mkDevlibException(ExceptionTypes.timeout, null));

            }

            @Override
            public void onError(Exception t) {
                callback.error(t);
            }

            @Override
            public void onSuccess(SAData result) {
                // callAgain is issued only after the response arrives, so only one getSAData
                // request is outstanding at a time.
                saDataMap.put(controllerRef, result);
                callback.callAgain();
                device.getDebugLog().exiting(this.getClass().getName(), "collectActivationData", device.getId());
            }
        };

        client.call("getSAData", null, nioClientCallback);

        // Incremented right after the asynchronous call is issued, before its callback can fire,
        // so the next pass reads the next controller.
        saDataIndex++;
    }

    @TaskMethod(type = TaskMethodType.loopingCallback, name = "waitForReboot")
    public void waitForReboot(LoopingCallback callback) {
        // Only the first pass records the start, so the timeout is measured from the first poll
        // across all later passes.
        if (activationStart == null) {
            debugLog.log(Level.INFO, MessageFormat.format("Beginning firmware activation on device: {0}/{1}.", device.getId(), device.getWWN()));
            activationStart = new Date();
        }

        if (controllers.isEmpty()) {
            debugLog.log(Level.INFO, MessageFormat.format("Exiting firmware activation on device: {0}/{1}.", device.getId(), device.getWWN()));
            activationCompletion = new Date();

            callback.done();
        } else if (System.currentTimeMillis() - activationStart.getTime() >= REBOOT_TIMEOUT_MS) {
            debugLog.log(Level.WARNING, MessageFormat.format("Timeout: The activation time for device {0}/{1} exceeded {2} seconds.", device.getId(), device.getWWN(), TimeUnit.MILLISECONDS.toSeconds(REBOOT_TIMEOUT_MS)));
            activationCompletion = new Date();

            callback.done();
        } else {
            // Re-enters waitForReboot via callAgain once the thread pool runs it after the delay.
            Runnable delayedCheck = new Runnable() {
                @Override
                public void run() {
                    if(debugLog.isLoggable(Level.FINEST)) {
                        debugLog.log(Level.FINEST, MessageFormat.format("Running delayed check on device: {0}/{1}.", device.getId(), device.getWWN()));
                    }
                    callback.callAgain();
                }
            };

            // Always polls the head of the list; removing a rebooted controller moves the next one
            // to the head.
            String controllerRef = controllers.get(0);
            FTClient client = getFTClient(controllerRef);

            NIOClientCallback<SAData> nioClientCallback = new NIOClientCallback<SAData>() {
                private void removeAndCall() {
                    controllers.remove(controllerRef);
                    callback.callAgain();
                }

                private void delayedCall() {
                    device.getThreadPool().schedule(delayedCheck, REBOOT_CHECK_INTERVAL_SEC, TimeUnit.SECONDS);
                }

                public void onTimeout() {
                    onError(SanModelException.mkDevlibException(ExceptionTypes.timeout, null));
                }

                @Override
                public void onError(Exception t) {
                    // An error, such as a controller not answering while it restarts, is retried
                    // after the delay instead of failing the step.
                    client.close();
                    if(debugLog.isLoggable(Level.FINE)) {
                        debugLog.log(Level.FINE, MessageFormat.format("Caught an error, delaying and calling again for device: {0}/{1}.", device.getId(), device.getWWN()));
                    }

                    this.delayedCall();
                }

                @Override
                public void onSuccess(SAData result) {
                    client.close();
                    SAData old = saDataMap.get(controllerRef);
                    // A changed boot time means the controller restarted. If no earlier SAData
                    // exists there is nothing to compare, so the controller is counted as done.
                    if (old != null) {
                        if ( old.getBootTime() != result.getBootTime() ) {
                            removeAndCall();
                        } else {
                            if(debugLog.isLoggable(Level.FINE)) {
                                debugLog.log(Level.FINE, MessageFormat.format("Reboot has not completed, delaying and retrying for device: {0}/{1}.", device.getId(), device.getWWN()));
                            }
                            this.delayedCall();
                        }
                    } else {
                        removeAndCall();
                    }
                }
            };

            client.call("getSAData", null, nioClientCallback);
        }
    }

    private FTClient getFTClient(String controllerRef) {
        if (simplex)
            return device.getConPool().getFTClient();
        else
            return device.getConPool().getFTClient(controllerRef);
    }

    @TaskMethod(type = TaskMethodType.callback, name = "activateStagedFirmware")
    public void activateStagedFirmware(TaskCallback callback) {
        // Activation is sent over the pool's default client, not a per-controller one.
        FTClient client = device.getConPool().getFTClient();
        NioCallbackToTaskCallbackAdapter<ReturnCode> adapter = new NioCallbackToTaskCallbackAdapter<ReturnCode>(callback) {
            @Override
            public void onSuccess(ReturnCode results) {
                // Any return code other than ok is turned into a SanModelException for the task.
                if (results != ReturnCode.ok) {
                    callback.onError(SanModelException.mkSymbolException(results));
                } else {
                    callback.onSuccess();
                }
            }
        };

        client.call("activateStagedControllerFirmware", null, adapter);
    }

    @TaskMethod(type = TaskMethodType.callback, name = "performHealthChecks")
    public void performHealthChecks(TaskCallback callback) {
        // Runs HealthCheckMethods as a nested Task with an English locale, and this step completes
        // only when that task completes or fails.
        HealthCheckMethods checker = new HealthCheckMethods(device, device.getThreadPool(), Locale.ENGLISH);

        checker.setSkipMelCheck(skipMelCheck);

        Task t = new Task(checker) {
            @Override
            public void onError(Throwable t) {
                // The partial result is kept even on failure. The failure itself is wrapped as a
                // healthCheckFailure.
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
        // The nested checks run once, with no rerun after either outcome.
        t.setRerunOnSuccess(false);
        t.setRerunOnError(false);

        t.run(HealthCheckMethods.defaultMethods);

    }

    @TaskMethod(type = TaskMethodType.threaded, name = "verifyHealthCheck")
    public void verifyHealthChecks() throws SanModelException {
        // Fails when the checks are not ignored and there is no result or it is unsuccessful;
        // ignoreHealthCheck skips this test entirely.
        if ( !ignoreHealthCheck && (healthCheckResult == null|| !healthCheckResult.isSuccessful())) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.healthCheckFailure, null);
        }
    }
}
