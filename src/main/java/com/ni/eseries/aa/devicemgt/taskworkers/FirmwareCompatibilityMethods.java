/*
 * Works out which packages from a supplied list can be installed on one storage device, as a chain
 * of task methods. NVSRAM packages are sorted and kept when the device reports them compatible.
 * Controller firmware packages are dropped if they are downgrades, non-release builds when only
 * releases are wanted, or hardware-incompatible. Each distinct dacstore limit among the kept
 * controller packages is checked with one device call per loop pass, or all are marked passing
 * when the controller is locked down. The per-limit results then filter the controller packages,
 * and getResult packs the compatible metadata with the device id and WWN.
 */
package com.ni.eseries.aa.devicemgt.taskworkers;

import com.ni.eseries.aa.devicemgt.FirmwareManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.internal.ControllerFirmwarePackage;
import com.ni.eseries.aa.devicemgt.internal.NvsramPackage;
import com.ni.eseries.aa.devicemgt.model.FirmwarePackage;
import com.ni.eseries.aa.devicemgt.model.FirmwarePackageType;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.task.LoopingCallback;
import com.ni.eseries.aa.devicemgt.task.TaskController;
import com.ni.eseries.aa.devicemgt.task.TaskMethod;
import com.ni.eseries.aa.devicemgt.task.TaskMethodType;
import com.ni.eseries.aa.restapi.beans.CFWPackageMetadata;
import com.ni.eseries.aa.restapi.beans.FirmwareCompatibilitySet;
import com.ni.eseries.aa.restapi.beans.NvsramPackageMetadata;
import com.ni.eseries.aa.restapi.beans.SizeUnit;

import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.symbol.AbstractVolRefList;
import devmgr.api.symbol.ObjectBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

public class FirmwareCompatibilityMethods extends TaskController {
    /**
     * Order is required: collectInfo sets the lockdown flag and getAllCfwFiles builds the limits
     * that performDacstoreVerifications checks. getCfwFiles then reads those results.
     */
    private static final List<String> defaultMethods = new ArrayList<String>() {{
        add("collectInfo");
        add("getNvsramFiles");
        add("getAllCfwFiles");
        add("performDacstoreVerifications");
        add("getCfwFiles");
    }};

    public static String[] getDefaultMethods() {
        return defaultMethods.toArray(new String[defaultMethods.size()]);
    }

    private final FirmwareManagementService firmwareManagementService;
    private final StorageDevice device;
    private final List<FirmwarePackage> firmwarePackages;
    private boolean isControllerLockedDown;

    private List<NvsramPackage> nvsramPackages = new ArrayList<>();
    private List<NvsramPackageMetadata> compatibleNvsramPackages = new ArrayList<>();
    private List<ControllerFirmwarePackage> cfwPackages = new ArrayList<>();
    private List<CFWPackageMetadata> compatibleCfwPackages = new ArrayList<>();

    /**
     * Cursor into dacstoreVerifications for the looping verification step.
     */
    private int index = 0;
    private List<Integer> dacstoreVerifications = new ArrayList<>();
    private Map<Integer, Boolean> dacstoreVerificationResults;
    /**
     * Only has an effect if set before getAllCfwFiles runs.
     */
    private boolean releaseBuildsOnly;

    public void setReleaseBuildsOnly(boolean releaseBuildsOnly) {
        this.releaseBuildsOnly = releaseBuildsOnly;
    }

    public FirmwareCompatibilityMethods(StorageDevice device, FirmwareManagementService service, List<FirmwarePackage> packages) {
        super(device.getThreadPool());
        this.device = device;
        firmwarePackages = packages;
        firmwareManagementService = service;
    }

    @TaskMethod(type = TaskMethodType.threaded, name = "collectInfo")
    public void collectControllerInformation() {
        ObjectBundle graph = device.getGraph();

        isControllerLockedDown = firmwareManagementService.isControllerLockedDown(graph);
    }

    @TaskMethod(type = TaskMethodType.threaded, name = "getNvsramFiles")
    public void getCompatibleNvsramFiles() throws SanModelException {
        // A missing graph means the device data is unavailable, reported as deviceOffline.
        if (device.getGraph() == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.deviceOffline, null);
        }

        for (FirmwarePackage pkg : firmwarePackages) {
            if (pkg.getFirmwareType().equals(FirmwarePackageType.nvsram)) {
                NvsramPackage nvsramPackage = (NvsramPackage) pkg;
                nvsramPackages.add(nvsramPackage);
            }
        }

        // Sorted by NvsramPackage's natural order, so the compatible list keeps that order.
        Collections.sort(nvsramPackages);

        for (NvsramPackage nvsramPackage : nvsramPackages) {
            if (nvsramPackage.isStorageDeviceCompatible(device.getGraph())) {
                compatibleNvsramPackages.add(nvsramPackage.getPackageMetadata());
            }
        }
    }

    @TaskMethod(type = TaskMethodType.threaded, name = "getAllCfwFiles")
    public void getCfwFiles() throws SanModelException {
        // The device's current firmware version is what isDowngrade compares each package against.
        String currentVersion = device.getGraph().getSa().getSaData().getFwVersion();
        // A set so that a limit shared by several packages is verified once. Example: packages
        // with limits 4, 4 and 8 give two verifications.
        Set<Integer> uniqueDacstoreLimits = new HashSet<>();
        for (FirmwarePackage pkg : firmwarePackages) {
            if (pkg.getFirmwareType().equals(FirmwarePackageType.controller)) {
                ControllerFirmwarePackage cfwPackage = (ControllerFirmwarePackage) pkg;

                if (cfwPackage.isDowngrade(currentVersion)) {
                    continue;
                }

                if (releaseBuildsOnly && ! cfwPackage.isReleasedBuild() ) {
                    continue;
                }

                if (cfwPackage.isDeviceHardwareCompatible( device.getGraph() ) ) {
                    this.cfwPackages.add(cfwPackage);

                    if(cfwPackage.isDacstoreLimited() ) {
                        uniqueDacstoreLimits.add(cfwPackage.getDacstoreLimit());
                    }
                }
            }
        }

        dacstoreVerifications.addAll(uniqueDacstoreLimits);
        dacstoreVerificationResults = new HashMap<>(dacstoreVerifications.size());

        Collections.sort(cfwPackages);
    }

    @TaskMethod(type = TaskMethodType.loopingCallback, name = "performDacstoreVerifications")
    public void performDacstoreVerifications(LoopingCallback cb) {
        // Also ends at once when there are no limits to verify.
        if ( index >= dacstoreVerifications.size() ) {
            cb.done();
            return;
        }

        // When locked down, every limit is recorded as passing without contacting the device, and
        // the loop ends.
        if (isControllerLockedDown) {
            for(Integer dacstoreLimit : dacstoreVerifications ) {
                dacstoreVerificationResults.put(dacstoreLimit, true);
            }

            cb.done();
        } else {
            final int dacstoreLimit = dacstoreVerifications.get(index);
            // Scales the limit by 2 raised to SizeUnit.mb's exponent. The cast applies to the
            // power before multiplying, so the product is computed as a long.
            final long dacstoreLimitBytes = (long) Math.pow(2, SizeUnit.mb.getMultuple()) * dacstoreLimit;
            // Advanced before the asynchronous call so the next pass takes the next limit.
            index++;

            FTClient client = device.getConPool().getFTClient();

            NIOClientCallback<AbstractVolRefList> callback = new NIOClientCallback<AbstractVolRefList>() {
                public void onTimeout() {
                    onError(SanModelException.mkDevlibException(ExceptionTypes.timeout, null));
                }

                @Override
                public void onError(Exception t) {
                    device.getDebugLog().log(Level.WARNING, "getDacstoreIncompatibleVolumes call to device " + device.getId() + " failed!", t);

                    client.close();

                    // One failed verification ends the whole loop with an error.
                    cb.error(t);
                }

                @Override
                public void onSuccess(AbstractVolRefList results) {
                    client.close();

                    boolean pass;
                    // A limit passes only when the device reports no incompatible volumes for it.
                    if (results.getAbstractVolRef().length > 0) {
                        pass = false;
                    } else {
                        pass = true;
                    }
                    dacstoreVerificationResults.put(dacstoreLimit, pass);
                    cb.callAgain();
                }
            };

            client.call("getDacstoreIncompatibleVolumes", dacstoreLimitBytes, callback);
        }
    }

    @TaskMethod(type = TaskMethodType.threaded, name = "getCfwFiles")
    public void getCompatibleCfwFiles() {
        for ( ControllerFirmwarePackage pkg : this.cfwPackages ) {
            // Uses the per-limit map filled by performDacstoreVerifications, so this must run
            // after it.
            if ( pkg.isDacstoreCompatible( this.dacstoreVerificationResults ) ) {
                compatibleCfwPackages.add( pkg.getPackageMetadata() );
            }
        }
    }

    /**
     * Meaningful only after the chain has run; before that, the lists are empty.
     */
    public FirmwareCompatibilitySet getResult() {
        FirmwareCompatibilitySet resp = new FirmwareCompatibilitySet();

        resp.setStorageDeviceId(device.getId());
        resp.setStorageDeviceWwn(device.getWWN());
        resp.setCfwFiles(compatibleCfwPackages);
        resp.setNvsramFiles(compatibleNvsramPackages);

        return resp;
    }
}
