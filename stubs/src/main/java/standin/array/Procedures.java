// Stand-in for the storage arrays this web service manages: what each SYMbol procedure does to an array.
package standin.array;

import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.runtime.EnumSpec;
import devmgr.api.runtime.StructSpec;
import devmgr.api.runtime.SubclassSpec;
import devmgr.api.runtime.TypeSpec;
import devmgr.api.runtime.UnionSpec;
import devmgr.api.symbol.ChangeQueryDescriptor;
import devmgr.api.symbol.ControllerDescriptor;
import devmgr.api.symbol.CumulativeStatisticsBundle;
import devmgr.api.symbol.CumulativeStatisticsBundleListReturned;
import devmgr.api.symbol.CumulativeStatisticsBundleReturned;
import devmgr.api.symbol.CumulativeStatisticsDescriptor;
import devmgr.api.symbol.CumulativeStatisticsListDescriptor;
import devmgr.api.symbol.EncryptedPassword;
import devmgr.api.symbol.FailureTypeList;
import devmgr.api.symbol.HostCreationDescriptor;
import devmgr.api.symbol.LUNMappingCreationDescriptor;
import devmgr.api.symbol.MelEntryList;
import devmgr.api.symbol.MelExtent;
import devmgr.api.symbol.ObjectReference;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.SAViewPasswordDigest;
import devmgr.api.symbol.SAViewPasswordDigestReturned;
import devmgr.api.symbol.SystemAttributeDefaultsReturned;
import devmgr.api.symbol.VolumeCreationDescriptor;
import devmgr.api.symbol.VolumeDeletionDescriptor;
import devmgr.api.symbol.VolumeLabelUpdateDescriptor;

import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The array's answer to each procedure, once the call's credential has been accepted. The procedures the web
 * service's jobs call read or change the ArrayState; any other procedure of the table answers a plain ok (ok
 * itself, or an empty result whose return code is ok).
 */
final class Procedures {
    private static final Logger log = Logger.getLogger(Procedures.class.getName());

    private Procedures() {
    }

    /**
     * The result of a call to the array through one of its controllers (0 = A, 1 = B). The caller holds the
     * array's lock.
     */
    static Object call(ArrayState array, int controller, ProcTableEntry entry, Object args)
            throws InterruptedException {
        array.counters.advance(array, System.currentTimeMillis()); // the I/O until now, before a change
        switch (entry.procName) {
            // --- login and polling ---
            case "discoverControllers":
                return array.discover(controller);
            case "bindToController": {
                ControllerDescriptor d = (ControllerDescriptor) args;
                return array.bind(controller, d.getControllerRef(), d.getSaId());
            }
            case "getSAData":
                return array.getSAData();
            case "getObjectGraph":
                return array.getObjectGraph();
            case "getChangeState": {
                ChangeQueryDescriptor q = (ChangeQueryDescriptor) args;
                return array.waitForChange(q.getLastKnown(), q.getMaxWait());
            }
            case "validatePassword":
                // the credential, checked before the call gets here, is the password being validated
                return ReturnCode.ok;
            case "getSAViewPasswordDigest": {
                SAViewPasswordDigestReturned r = new SAViewPasswordDigestReturned();
                SAViewPasswordDigest digest = new SAViewPasswordDigest();
                r.setReturnCode(array.viewPasswordDigest(digest));
                r.setViewPasswordDigest(digest);
                return r;
            }
            case "getMelExtent":
                return array.melExtent();
            case "getMelEntries": {
                MelEntryList r = new MelEntryList();
                r.setEvents(array.melEntries((MelExtent) args));
                return r;
            }
            case "getRecoveryFailureList": {
                FailureTypeList r = new FailureTypeList();
                r.setFailureList(array.recoveryFailures());
                return r;
            }
            case "getCumulativeStatisticsBundles": {
                CumulativeStatisticsListDescriptor d = (CumulativeStatisticsListDescriptor) args;
                List<CumulativeStatisticsBundle> bundles = new ArrayList<>();
                ReturnCode rc = ReturnCode.ok;
                for (ObjectReference ref : d.getObjectRef()) {
                    CumulativeStatisticsBundle b = array.statistics(d.getGroupType(), ref);
                    if (b == null) {
                        rc = ReturnCode.illegalParam;
                        bundles.clear();
                        break;
                    }
                    bundles.add(b);
                }
                CumulativeStatisticsBundleListReturned r = new CumulativeStatisticsBundleListReturned();
                r.setReturnCode(rc);
                r.setStatBundle(bundles.toArray(new CumulativeStatisticsBundle[0]));
                return r;
            }
            case "getCumulativeStatisticsBundle": {
                CumulativeStatisticsDescriptor d = (CumulativeStatisticsDescriptor) args;
                CumulativeStatisticsBundle b = array.statistics(d.getGroupType(), d.getObjectRef());
                CumulativeStatisticsBundleReturned r = new CumulativeStatisticsBundleReturned();
                r.setReturnCode(b == null ? ReturnCode.illegalParam : ReturnCode.ok);
                r.setStatBundle(b);
                return r;
            }
            case "getSystemAttributeDefaults": {
                SystemAttributeDefaultsReturned r = new SystemAttributeDefaultsReturned();
                r.setReturnCode(ReturnCode.ok);
                r.setDefaults(array.systemAttributeDefaults());
                return r;
            }

            // --- the storage array ---
            case "setSAUserLabel":
                return array.setLabel((String) args);
            case "setSAPassword": {
                String password = decrypt(array, (EncryptedPassword) args);
                return password == null ? ReturnCode.authFailPassword : array.setAdminPassword(password);
            }
            case "setSAViewPassword": {
                String password = decrypt(array, (EncryptedPassword) args);
                if (password == null) {
                    return ReturnCode.authFailPassword;
                }
                try {
                    return array.setViewPassword(password);
                } catch (GeneralSecurityException e) {
                    log.log(Level.WARNING, "Can't make the read-only password's digest", e);
                    return ReturnCode.internalError;
                }
            }

            // --- volumes ---
            case "createVolume":
                return array.createVolume((VolumeCreationDescriptor) args);
            case "deleteVolume":
                return array.deleteVolume((String) args);
            case "deleteVolumeFromGroup":
                return array.deleteVolume(((VolumeDeletionDescriptor) args).getVolumeRef());
            case "setVolumeUserLabel": {
                VolumeLabelUpdateDescriptor d = (VolumeLabelUpdateDescriptor) args;
                return array.setVolumeLabel(d.getVolumeRef(), d.getLabel());
            }

            // --- hosts, host groups and mappings ---
            case "createHost": {
                HostCreationDescriptor d = (HostCreationDescriptor) args;
                return withRef(array.createHost(d.getLabel(), d.getClusterRef(),
                        d.getSettings() == null ? null : d.getSettings().getHostTypeIndex()));
            }
            case "deleteHost":
                return array.deleteHost((String) args);
            case "deleteInitiator":
                return array.deleteInitiator((String) args);
            case "createCluster":
                return withRef(array.createCluster((String) args));
            case "deleteCluster":
                return array.deleteCluster((String) args);
            case "createLUNMapping": {
                LUNMappingCreationDescriptor d = (LUNMappingCreationDescriptor) args;
                return withRef(array.createMapping(d.getLun(), d.getVolumeRef(), d.getMapRef()));
            }
            case "deleteLUNMapping":
                return array.deleteMapping((String) args);

            default:
                for (Domain domain : DOMAINS) {
                    Object ret = domain.call(array, controller, entry, args);
                    if (ret != NOT_MINE) {
                        return ret;
                    }
                }
                return withReturnCode(entry, ReturnCode.ok);
        }
    }

    /** The procedures of one part of the array (a class of its own): their answer, or NOT_MINE for another procedure. */
    interface Domain {
        Object call(ArrayState array, int controller, ProcTableEntry entry, Object args) throws InterruptedException;
    }

    static final Object NOT_MINE = new Object();

    /** The parts asked, in order, for a procedure the switch above doesn't answer. */
    private static final Domain[] DOMAINS = {
        new Hosts(),
        Hardware.PROCEDURES,
        new Mirrors(), // before Storage: the progress of a mirrored volume's synchronization
        new Storage(),
        new Firmware(),
        new Monitoring(),
        Snapshots.PROCEDURES,
        new Copies(),
    };

    /** The plain text of a password encrypted with the array's admin password, or null when it wasn't. */
    private static String decrypt(ArrayState array, EncryptedPassword encrypted) {
        try {
            return Secrets.decrypt(encrypted, array.getAdminPassword());
        } catch (GeneralSecurityException e) {
            log.fine("Encrypted password not made with the admin password: " + e);
            return null;
        }
    }

    private static ReturnCodeWithRef withRef(String ref) {
        ReturnCodeWithRef r = new ReturnCodeWithRef();
        r.setReturnCode(ref == null ? ReturnCode.illegalParam : ReturnCode.ok);
        r.setRef(ref == null ? "" : ref);
        return r;
    }

    /**
     * A result of the procedure's result type that carries only a return code: the code itself when the result
     * is a ReturnCode, else a new instance with setReturnCode(code) when it has one (an empty result otherwise).
     * Null for a procedure without result.
     */
    static Object withReturnCode(ProcTableEntry entry, ReturnCode code) {
        TypeSpec spec = entry.resultType;
        if (spec == null) {
            return null;
        }
        Class<?> cls;
        if (spec instanceof StructSpec) {
            cls = ((StructSpec) spec).cls;
        } else if (spec instanceof UnionSpec) {
            cls = ((UnionSpec) spec).cls;
        } else if (spec instanceof SubclassSpec) {
            cls = ((SubclassSpec) spec).cls;
        } else if (spec instanceof EnumSpec) {
            cls = ((EnumSpec) spec).cls;
        } else {
            return null; // int, long, boolean or String: the encoder sends the empty value
        }
        if (cls.isAssignableFrom(ReturnCode.class)) {
            return code;
        }
        if (cls.isEnum()) {
            return null;
        }
        try {
            Object ret = cls.getDeclaredConstructor().newInstance();
            try {
                Method m = cls.getMethod("setReturnCode", ReturnCode.class);
                m.invoke(ret, code);
            } catch (NoSuchMethodException e) {
                // a result without a return code: the empty result stands for ok
            }
            return ret;
        } catch (ReflectiveOperationException e) {
            log.log(Level.INFO, "Can't make a " + cls.getName() + " for " + entry.procName, e);
            return null;
        }
    }
}
