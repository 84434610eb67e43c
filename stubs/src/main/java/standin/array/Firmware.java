// Stand-in for the storage arrays this web service manages: controller firmware and NVSRAM downloads, staging and
// activation, and the database checks a firmware upgrade runs first.
package standin.array;

import devmgr.api.model.DriveEx;
import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.DbmCheckRetrieveDetails;
import devmgr.api.symbol.DbmValidationStatus;
import devmgr.api.symbol.DriveStatus;
import devmgr.api.symbol.FirmwareUpdateDescriptor;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.RawDataRetrieveContinueDesc;
import devmgr.api.symbol.RawDataRetrieveDetails;
import devmgr.api.symbol.RawDataRetrieveInfo;
import devmgr.api.symbol.RawDataRetrieveResult;
import devmgr.api.symbol.RawDataRetrieveStartDesc;
import devmgr.api.symbol.RawDataRetrieveStartResult;
import devmgr.api.symbol.RawDataTransferType;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithOpaqueData;
import devmgr.api.symbol.SAData;
import devmgr.api.symbol.StagedFirmware;
import devmgr.api.symbolutils.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An array takes a controller firmware image, an NVSRAM image or both (one after the other in one stream) in
 * chunks, in order, each chunk at its offset in the stream. Once the stream is complete the images are staged; a
 * download that isn't a staged one is activated at once, a staged one on activateStagedControllerFirmware. Activation
 * makes the firmware version the download named (and the NVSRAM version the text the NVSRAM image holds) the
 * array's own and restarts its controllers (a new boot time). The configuration database check and the SPM database
 * verification read the array's state.
 */
final class Firmware implements Procedures.Domain {

    /** What one array has received and staged. */
    private static final class Download {
        ByteArrayOutputStream stream;                // the download being received
        final List<int[]> files = new ArrayList<>(); // start and length of each image in it
        String cfwVersion;
        byte[] stagedCfw;
        String stagedCfwVersion;
        byte[] stagedNvsram;
        final Set<String> dbmChecksStarted = new HashSet<>(); // controller refs
    }

    private final Map<ArrayState, Download> downloads = new ConcurrentHashMap<>();

    @Override
    public Object call(ArrayState array, int controller, ProcTableEntry entry, Object args) {
        Download d = downloads.computeIfAbsent(array, a -> new Download());
        switch (entry.procName) {
            case "loadControllerFirmware":
            case "loadControllerFirmwareNoPassword":
            case "loadControllerFirmwareOnLockdown":
                return receive(array, d, (FirmwareUpdateDescriptor) args, false);
            case "loadControllerNVSRAM":
            case "loadControllerNVSRAMNoPassword":
                return receive(array, d, (FirmwareUpdateDescriptor) args, true);
            case "invalidateStagedControllerFirmware":
                if (d.stagedCfw != null || d.stagedNvsram != null) {
                    d.stagedCfw = null;
                    d.stagedNvsram = null;
                    setStaged(array, false);
                }
                return ReturnCode.ok;
            case "activateStagedControllerFirmware":
                if (d.stagedCfw == null && d.stagedNvsram == null) {
                    return ReturnCode.invalidRequest;
                }
                activate(array, d);
                return ReturnCode.ok;
            case "stateCapture":
                return "spmVerifyDatabase".equals(args) ? spmVerification(array) : Procedures.NOT_MINE;
            case "startRawDataRetrieve": {
                RawDataRetrieveStartDesc desc = (RawDataRetrieveStartDesc) args;
                RawDataRetrieveStartResult r = new RawDataRetrieveStartResult();
                boolean dbmCheck = desc.getDetails() != null
                        && desc.getDetails().getRawDataTransferType() == RawDataTransferType.dbmCheck;
                if (dbmCheck && isController(array, desc.getControllerRef())) {
                    d.dbmChecksStarted.add(desc.getControllerRef());
                    r.setReturnCode(ReturnCode.ok);
                } else {
                    r.setReturnCode(ReturnCode.illegalParam);
                }
                return r;
            }
            case "continueRawDataRetrieve":
                return dbmCheckResult(array, d, (RawDataRetrieveContinueDesc) args);
            default:
                return Procedures.NOT_MINE;
        }
    }

    /**
     * Takes one chunk of a download: a stream of sizeOfStream bytes holding numberOfFiles images one after the
     * other, each chunk at its offset, in order (offset 0 starts a new download). A chunk that starts an image gives
     * that image's length as totalSize. Through loadControllerFirmware the first image is the controller firmware
     * and a second one the NVSRAM; through loadControllerNVSRAM the image is the NVSRAM.
     */
    private static ReturnCode receive(ArrayState array, Download d, FirmwareUpdateDescriptor desc, boolean nvsram) {
        byte[] chunk = ByteUtils.hexStringToByteArray(desc.getFirmwareChunkImage());
        if (desc.getOffset() == 0) {
            d.stream = new ByteArrayOutputStream();
            d.files.clear();
        }
        if (chunk == null || chunk.length == 0 || d.stream == null || d.stream.size() != desc.getOffset()) {
            return ReturnCode.illegalParam;
        }
        int[] file = d.files.isEmpty() ? null : d.files.get(d.files.size() - 1);
        if (file == null || d.stream.size() == file[0] + file[1]) {
            if (desc.getTotalSize() <= 0 || d.files.size() == desc.getNumberOfFiles()) {
                return ReturnCode.illegalParam;
            }
            file = new int[] {d.stream.size(), desc.getTotalSize()};
            d.files.add(file);
            if (!nvsram && d.files.size() == 1) {
                d.cfwVersion = desc.getFirmwareVersion();
            }
        }
        int end = d.stream.size() + chunk.length;
        if (end > file[0] + file[1] || end > desc.getSizeOfStream()) {
            return ReturnCode.illegalParam;
        }
        d.stream.write(chunk, 0, chunk.length);
        if (end < desc.getSizeOfStream()) {
            return ReturnCode.ok; // more of the stream to come
        }
        if (end < file[0] + file[1]) {
            return ReturnCode.illegalParam;
        }
        // the stream is complete: stage its images, and activate them unless the download is a staged one
        byte[] all = d.stream.toByteArray();
        for (int i = 0; i < d.files.size(); i++) {
            byte[] image = Arrays.copyOfRange(all, d.files.get(i)[0], d.files.get(i)[0] + d.files.get(i)[1]);
            if (!nvsram && i == 0) {
                d.stagedCfw = image;
                d.stagedCfwVersion = d.cfwVersion;
            } else {
                d.stagedNvsram = image;
            }
        }
        d.stream = null;
        if (desc.isStagedDownload()) {
            setStaged(array, true);
        } else {
            activate(array, d);
        }
        return ReturnCode.ok;
    }

    /** The staged images become the running ones and the controllers restart. */
    private static void activate(ArrayState array, Download d) {
        SAData sa = array.getSAData();
        if (d.stagedCfw != null) {
            sa.setFwVersion(ByteUtils.handleVersionString(d.stagedCfwVersion));
        }
        if (d.stagedNvsram != null) {
            sa.setNvsramVersion(new String(d.stagedNvsram, StandardCharsets.US_ASCII).trim());
        }
        sa.setBootTime(Math.max(sa.getBootTime() + 1, System.currentTimeMillis() / 1000));
        d.stagedCfw = null;
        d.stagedNvsram = null;
        setStaged(array, false);
    }

    private static void setStaged(ArrayState array, boolean valid) {
        StagedFirmware staged = new StagedFirmware();
        staged.setStagedFwValid(valid);
        array.getObjectGraph().getSa().setStagedFirmware(staged);
        array.changed();
    }

    private static boolean isController(ArrayState array, String ref) {
        for (Controller c : array.getObjectGraph().getController()) {
            if (c.getControllerRef().equalsIgnoreCase(ref)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The configuration database check of a controller that started one: ok while an optimal drive holds the
     * database (a drive in a volume group), noDrives otherwise.
     */
    private static RawDataRetrieveResult dbmCheckResult(ArrayState array, Download d, RawDataRetrieveContinueDesc desc) {
        RawDataRetrieveResult r = new RawDataRetrieveResult();
        if (desc.getType() != RawDataTransferType.dbmCheck || !d.dbmChecksStarted.remove(desc.getControllerRef())) {
            r.setReturnCode(ReturnCode.illegalParam);
            return r;
        }
        DbmValidationStatus status = DbmValidationStatus.noDrives;
        for (DriveEx drive : array.getObjectGraph().getDrive()) {
            if (drive.getStatus() == DriveStatus.optimal && !drive.getCurrentVolumeGroupRef().matches("0+")) {
                status = DbmValidationStatus.ok;
            }
        }
        DbmCheckRetrieveDetails check = new DbmCheckRetrieveDetails();
        check.setValidationStatus(status);
        RawDataRetrieveDetails details = new RawDataRetrieveDetails();
        details.setRawDataTransferType(RawDataTransferType.dbmCheck);
        details.setDbmCheck(check);
        RawDataRetrieveInfo info = new RawDataRetrieveInfo();
        info.setDetails(details);
        r.setReturnCode(ReturnCode.ok);
        r.setInfo(info);
        return r;
    }

    /** The SPM database verification's report: the partitioning objects it holds, all of them in memory. */
    private static ReturnCodeWithOpaqueData spmVerification(ArrayState array) {
        ObjectBundle graph = array.getObjectGraph();
        String report = "SPM Database Verification\nHosts: " + graph.getStoragePoolBundle().getHost().length
                + "\nHost groups: " + graph.getStoragePoolBundle().getCluster().length
                + "\nLUN mappings: " + graph.getStoragePoolBundle().getLunMapping().length
                + "\nSPM Database Verification: PASSED\n";
        ReturnCodeWithOpaqueData r = new ReturnCodeWithOpaqueData();
        r.setReturnCode(ReturnCode.ok);
        r.setData(ByteUtils.getHexString(report.getBytes(StandardCharsets.US_ASCII)));
        return r;
    }
}
