package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.asup.ASUPBundleCollector;
import com.ni.eseries.aa.devicemgt.asup.ASUPClientInfo;
import com.ni.eseries.aa.devicemgt.asup.ASUPDispatchType;
import com.ni.eseries.aa.devicemgt.asup.ASUPDispatcher;
import com.ni.eseries.aa.devicemgt.asup.ASUPLogger;
import com.ni.eseries.aa.devicemgt.asup.ASUPMsgDeliveryType;
import com.ni.eseries.aa.devicemgt.asup.ASUPScheduleType;
import com.ni.eseries.aa.devicemgt.asup.ASUPScheduler;
import com.ni.eseries.aa.devicemgt.asup.ASUPStatus;
import com.ni.eseries.aa.devicemgt.asup.ASUPTaskType;
import com.ni.eseries.aa.devicemgt.asup.ASUPUtilities;
import com.ni.eseries.aa.devicemgt.asup.AsupDispatchException;
import com.ni.eseries.aa.devicemgt.asup.HTTPMessageInvoker;
import com.ni.eseries.aa.devicemgt.asup.ProxyAutoConfigException;
import com.ni.eseries.aa.devicemgt.asup.SMTPMessageInvoker;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.beans.AsupEntry;
import com.ni.eseries.aa.restapi.beans.AsupRegistration;
import com.ni.eseries.aa.restapi.beans.AsupRegistrationRequest;
import com.ni.eseries.aa.restapi.beans.AsupResponse;

import it.sauronsoftware.cron4j.SchedulingPattern;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * The AutoSupport (ASUP) facade used by the REST resource and by ASUPScheduler's task.
 * <ul>
 * <li>Settings: ASUPConfig.xml in the working directory, read and written through XmlDataHandler.
 * Saving them also reschedules (or stops) the ASUPScheduler task.</li>
 * <li>Registrations: clients register the files they want in the bundles (AsupRegistrationRequest);
 * they are kept in ASUPRegistrations.json in the working directory.</li>
 * <li>Dispatch: a bundle is collected with ASUPBundleCollector and sent with HTTPMessageInvoker
 * (delivery types 0-2) or SMTPMessageInvoker (3). An unreachable server gets the invoker's own
 * reschedule. Every step is written to the asup log through ASUPLogger.</li>
 * </ul>
 * A scheduled dispatch runs only while ASUP is enabled; a manual or test dispatch runs whenever it is
 * asked for.
 */
public class AsupService {

    private static final String ASUP_CONFIG_FILE = "ASUPConfig.xml";

    private static final String REGISTRATION_FILE = "ASUPRegistrations.json";

    private static final Logger debugLog = Logger.getLogger("trace");

    private static final AsupService instance = new AsupService();

    private final Object configLock = new Object();

    private final Object registrationLock = new Object();

    /**
     * Registrations by id, in registration order; loaded from the file on first use.
     */
    private Map<String, AsupRegistration> registrations;

    private final ObjectMapper mapper = new ObjectMapper();

    private AsupService() {
    }

    public static AsupService getInstance() {
        return instance;
    }

    // ---------------------------------------------------------------------------------------------
    // Settings
    // ---------------------------------------------------------------------------------------------

    /**
     * The stored settings, never null: without a settings file, the defaults ASUPScheduler would
     * save (disabled, daily, HTTPS delivery).
     */
    public AsupResponse getAsupInfo() {
        synchronized (configLock) {
            File file = getConfigFile();
            if (!file.exists()) {
                AsupResponse ret = new AsupResponse();
                ret.setDeliveryType(ASUPMsgDeliveryType.HTTPS.getValue());
                return ret;
            }
            return new XmlDataHandler().getAsupData(file);
        }
    }

    /**
     * Stores the settings and brings the schedule in line with them: an enabled daily, weekly or
     * monthly configuration (schedule types 0-2) is (re)scheduled when its days differ from the
     * current task, anything else stops the task.
     *
     * @throws SanModelException invalidParameter when the schedule built from the settings is not a
     *         valid pattern (nothing is stored then)
     * @throws IOException when the settings file cannot be written
     */
    public void saveAsupInfo(AsupResponse info) throws SanModelException, IOException {
        // Only an enabled configuration with schedule type 0, 1 or 2 keeps a task; every other
        // combination ends in scheduler.stop() below.
        boolean scheduled = info.isEnabled() && info.getScheduleType() >= ASUPScheduleType.DAILY.getValue()
                && info.getScheduleType() <= ASUPScheduleType.MONTHLY.getValue();

        synchronized (configLock) {
            ASUPScheduler scheduler = ASUPScheduler.getInstance();
            String schedule = null;
            if (scheduled) {
                try {
                    // A null result means the days match the current task, so the task is left as
                    // it is.
                    schedule = scheduler.diffAsupSchedule(info);
                } catch (IllegalStateException e) {
                    // The schedule manager is not started: the settings are stored, nothing is
                    // scheduled.
                    debugLog.log(Level.WARNING, "AutoSupport schedule not updated: " + e.getMessage());
                    scheduled = false;
                }
                // Checked before anything is written, so an invalid pattern leaves the stored
                // settings unchanged.
                if (schedule != null && !SchedulingPattern.validate(schedule)) {
                    throw SanModelException.mkDevlibException(ExceptionTypes.invalidParameter,
                            new Exception("Invalid AutoSupport schedule: " + schedule));
                }
            }

            // A bundle sent since the caller read the settings has moved the sequence on: keep it.
            XmlDataHandler handler = new XmlDataHandler();
            File file = getConfigFile();
            if (file.exists()) {
                long stored = handler.getAsupData(file).getSequence();
                if (stored > info.getSequence()) {
                    info.setSequence(stored);
                }
            }
            handler.saveAsupData(file, info);

            try {
                if (scheduled) {
                    if (schedule != null) {
                        scheduler.setSchedule(schedule);
                        debugLog.info("AutoSupport schedule set to " + schedule);
                    }
                } else {
                    // Also reached when the schedule manager was not started. A failure here is
                    // only logged, since the settings are already stored.
                    scheduler.stop();
                }
            } catch (Exception e) {
                debugLog.log(Level.WARNING, "Unable to update the AutoSupport schedule", e);
            }
        }

        // Logged after the lock is released. logAsup swallows runtime failures of the asup log, so
        // a logging problem cannot undo or fail the save.
        logAsup(ASUPTaskType.Configuration, ASUPStatus.MODIFIED, deliveryType(info),
                ASUPUtilities.convertScheduleType(info.getScheduleType()), "AutoSupport configuration updated, "
                        + (info.isEnabled() ? "enabled" : "disabled"));
    }

    // ---------------------------------------------------------------------------------------------
    // Dispatch
    // ---------------------------------------------------------------------------------------------

    /**
     * The scheduled dispatch (dispatchType 0-2 = daily, weekly, monthly): one bundle for each
     * registration, or a bundle with the host's own entries when nobody registered. Nothing is sent
     * while ASUP is disabled. A failing bundle does not stop the others; the first failure is
     * thrown at the end.
     */
    public void dispatchBundle(AsupResponse info, int dispatchType) throws Exception {
        ASUPDispatchType type = ASUPUtilities.convertDispatchType(dispatchType);
        // Checked here rather than in dispatch, so manual and test dispatches through the other
        // overload run even while ASUP is disabled.
        if (!info.isEnabled()) {
            debugLog.info("AutoSupport is disabled; " + type + " dispatch skipped");
            return;
        }

        List<AsupRegistration> regs = getRegistrationData();
        // Without registrations, one bundle with the host's own entries is sent, and its failure
        // is thrown directly.
        if (regs.isEmpty()) {
            dispatch(info, type, null);
            return;
        }

        // Every registration is tried. Only the first failure is thrown at the end; the later ones
        // appear only in the trace log.
        Exception first = null;
        for (AsupRegistration reg : regs) {
            try {
                dispatch(info, type, reg);
            } catch (Exception e) {
                debugLog.log(Level.WARNING, "AutoSupport dispatch for registration " + reg.id + " failed", e);
                if (first == null) {
                    first = e;
                }
            }
        }
        if (first != null) {
            throw first;
        }
    }

    /**
     * A dispatch on request (AsupDispatchRequest: dispatchType 3 = manual by default, 4 = test) of
     * the bundle of one registration; a null or empty id sends the host's own entries.
     *
     * @throws SanModelException objectNotFound for an unknown registration id
     * @throws AsupDispatchException when the bundle reached the server but was not accepted
     */
    public void dispatchBundle(AsupResponse info, int dispatchType, String registrationId) throws Exception {
        AsupRegistration reg = null;
        // A blank id, like a null one, sends the host's own entries instead of looking up a
        // registration.
        if (registrationId != null && !registrationId.trim().isEmpty()) {
            reg = getRegistrationData(registrationId.trim());
        }
        dispatch(info, ASUPUtilities.convertDispatchType(dispatchType), reg);
    }

    /**
     * Collects one bundle and sends it. The bundle gets the next sequence number, which is stored in
     * the settings and in info.
     */
    private void dispatch(AsupResponse info, ASUPDispatchType type, AsupRegistration reg) throws Exception {
        ASUPMsgDeliveryType delivery = deliveryType(info);
        // The sequence number is taken and stored before collection starts, so a bundle that fails
        // to collect or send still uses up its number, and the next bundle gets a higher one.
        long sequence = nextSequence();
        info.setSequence(sequence);
        String name = "AutoSupport bundle " + sequence;

        // A registration without entries is collected like the host's own bundle, from an empty
        // entry list.
        List<AsupEntry> entries = (reg != null && reg.entries != null) ? reg.entries : new ArrayList<AsupEntry>();
        ASUPBundleCollector collector = new ASUPBundleCollector(type, entries);
        collector.setClientInfo(getClientInfo(reg));
        collector.setSequenceNumber(sequence);

        // Collection
        logAsup(ASUPTaskType.Collection, ASUPStatus.CREATED, delivery, type, "Collecting " + name + describe(reg));
        File bundle;
        try {
            bundle = collector.getBundle();
        } catch (IOException | RuntimeException e) {
            // The finally block below is not entered yet, so the collector is completed here
            // before the exception leaves.
            collector.complete();
            logAsup(ASUPTaskType.Collection, ASUPStatus.FAILED, delivery, type,
                    "Collection of " + name + " failed: " + e.getMessage());
            throw e;
        }
        logAsup(ASUPTaskType.Collection, ASUPStatus.SUCCESSFUL, delivery, type,
                name + " collected, " + bundle.length() + " bytes");

        // Delivery
        boolean rescheduled = false;
        try {
            ASUPDispatcher dispatcher;
            try {
                // The invokers read the header file in their constructors.
                if (delivery == ASUPMsgDeliveryType.SMTP) {
                    dispatcher = new SMTPMessageInvoker(info, collector.getHeader(), bundle);
                } else {
                    dispatcher = new HTTPMessageInvoker(info, collector.getHeader(), bundle);
                }
            } catch (Exception e) {
                logAsup(ASUPTaskType.Delivery, ASUPStatus.FAILED, delivery, type,
                        name + " could not be sent: " + e.getMessage());
                throw e;
            }

            boolean reachable;
            try {
                reachable = dispatcher.isServerReachable();
            } catch (ProxyAutoConfigException e) {
                debugLog.log(Level.WARNING, "AutoSupport proxy problem: " + e.getMessage());
                // A proxy auto-configuration failure is handled like an unreachable server: the
                // bundle is rescheduled instead of the dispatch failing.
                reachable = false;
            }
            if (!reachable) {
                logAsup(ASUPTaskType.Delivery, ASUPStatus.FAILED, delivery, type, "AutoSupport server "
                        + dispatcher.getDispatchAddress() + " not reachable; " + name + " rescheduled");
                dispatcher.reschedule(bundle, type.getValue());
                // Keeps the finally block from deleting the bundle file that the invoker's timer
                // still needs.
                rescheduled = true;
                // A rescheduled bundle is not an error. The caller sees a normal return, and a
                // scheduled dispatch goes on to the next registration.
                return;
            }

            boolean delivered;
            try {
                delivered = dispatcher.dispatchASUPBundle();
            } catch (AsupDispatchException e) {
                // An interrupted delivery goes to the invoker's timer like an unreachable server;
                // any other dispatch exception is logged and thrown.
                if (e.isReschedulable()) {
                    logAsup(ASUPTaskType.Delivery, ASUPStatus.FAILED, delivery, type,
                            "Delivery of " + name + " interrupted (" + e.getMessage() + "); rescheduled");
                    dispatcher.reschedule(bundle, type.getValue());
                    rescheduled = true;
                    return;
                }
                logAsup(ASUPTaskType.Delivery, ASUPStatus.FAILED, delivery, type,
                        "Delivery of " + name + " failed: " + e.getMessage());
                throw e;
            }

            if (delivered) {
                logAsup(ASUPTaskType.Delivery, ASUPStatus.SUCCESSFUL, delivery, type,
                        name + " delivered to " + dispatcher.getDispatchAddress());
            } else {
                // Only the HTTP invoker offers a status message; for SMTP the log line ends at the
                // address.
                String reason = (dispatcher instanceof HTTPMessageInvoker)
                        ? ((HTTPMessageInvoker) dispatcher).getStatusMessage() : null;
                String msg = name + " was not delivered to " + dispatcher.getDispatchAddress()
                        + (reason != null ? ": " + reason : "");
                logAsup(ASUPTaskType.Delivery, ASUPStatus.FAILED, delivery, type, msg);
                // Throwing makes a rejected bundle count as a failure in the scheduled loop and
                // reach a manual caller; the finally block still deletes the file.
                throw new AsupDispatchException(msg);
            }
        } finally {
            // Runs on every path once collection has succeeded, including both reschedule returns.
            collector.complete();
            // A rescheduled bundle belongs to the invoker's timer, which deletes it when done.
            if (!rescheduled && bundle.exists() && !bundle.delete()) {
                debugLog.info("Unable to delete " + bundle.getAbsolutePath());
            }
        }
    }

    /**
     * Increments the stored sequence number and returns the new value.
     */
    private long nextSequence() throws IOException {
        // Held across the read and the write, so two dispatches cannot get the same number and
        // saveAsupInfo cannot write an older sequence in between.
        synchronized (configLock) {
            XmlDataHandler handler = new XmlDataHandler();
            File file = getConfigFile();
            // Without a settings file, the defaults are stored with sequence 1, so the first
            // bundle creates the file. getAsupInfo takes configLock again, which Java monitors
            // allow.
            AsupResponse stored = file.exists() ? handler.getAsupData(file) : getAsupInfo();
            long sequence = stored.getSequence() + 1;
            stored.setSequence(sequence);
            handler.saveAsupData(file, stored);
            return sequence;
        }
    }

    private ASUPClientInfo getClientInfo(AsupRegistration reg) {
        ResourceBundle messages = ResourceBundle.getBundle("com.ni.eseries.aa.devicemgt.asup.AsupMessages");
        String subject = messages.getString("PRODUCT_NAME");
        String model = messages.getString("MODEL_NAME");
        if (reg != null) {
            // An empty name in a registration falls back to the product or model name from
            // AsupMessages, the same as a missing one.
            if (reg.subjectName != null && !reg.subjectName.isEmpty()) {
                subject = reg.subjectName;
            }
            if (reg.modelName != null && !reg.modelName.isEmpty()) {
                model = reg.modelName;
            }
        }
        return new ASUPClientInfo(subject, model);
    }

    private static String describe(AsupRegistration reg) {
        return (reg == null) ? "" : " for registration " + reg.id + " (" + reg.subjectName + ")";
    }

    /**
     * The delivery type the invokers act on: 3 is SMTP, 2 HTTP, anything else HTTPS.
     */
    private static ASUPMsgDeliveryType deliveryType(AsupResponse info) {
        if (info.getDeliveryType() == ASUPMsgDeliveryType.SMTP.getValue()) {
            return ASUPMsgDeliveryType.SMTP;
        } else if (info.getDeliveryType() == ASUPMsgDeliveryType.HTTP.getValue()) {
            return ASUPMsgDeliveryType.HTTP;
        }
        return ASUPMsgDeliveryType.HTTPS;
    }

    // ---------------------------------------------------------------------------------------------
    // Registrations
    // ---------------------------------------------------------------------------------------------

    /**
     * Registers (or, for an id already registered, replaces) a client's bundle entries.
     *
     * @return the registration id: the request's id, or a new one when it has none
     */
    public String registerBundle(AsupRegistrationRequest req) throws IOException {
        AsupRegistration reg = new AsupRegistration();
        // The id is trimmed, as dispatchBundle trims the id it looks up, so " a " and "a" name the
        // same registration there.
        reg.id = (req.id != null && !req.id.trim().isEmpty()) ? req.id.trim() : UUID.randomUUID().toString();
        reg.modelName = req.modelName;
        reg.subjectName = req.subjectName;
        // Copied, so later changes to the request's list do not change the stored registration.
        reg.entries = (req.entries != null) ? new ArrayList<AsupEntry>(req.entries) : new ArrayList<AsupEntry>();

        boolean replaced;
        synchronized (registrationLock) {
            Map<String, AsupRegistration> regs = getRegistrations();
            // Replacing an existing id keeps its place in the LinkedHashMap, so the order of the
            // scheduled dispatch does not change.
            replaced = regs.put(reg.id, reg) != null;
            saveRegistrations();
        }

        AsupResponse info = getAsupInfo();
        logAsup(ASUPTaskType.Configuration, replaced ? ASUPStatus.MODIFIED : ASUPStatus.CREATED, deliveryType(info),
                ASUPUtilities.convertScheduleType(info.getScheduleType()), "AutoSupport registration " + reg.id + " ("
                        + reg.subjectName + ", " + reg.entries.size() + " entries) " + (replaced ? "updated" : "added"));
        return reg.id;
    }

    /**
     * All registrations, in registration order (a new list).
     */
    public List<AsupRegistration> getRegistrationData() {
        synchronized (registrationLock) {
            return new ArrayList<AsupRegistration>(getRegistrations().values());
        }
    }

    /**
     * @throws SanModelException objectNotFound (404) for an unknown id
     */
    public AsupRegistration getRegistrationData(String id) throws SanModelException {
        synchronized (registrationLock) {
            AsupRegistration reg = getRegistrations().get(id);
            if (reg == null) {
                throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null, id);
            }
            return reg;
        }
    }

    /**
     * Removes the registrations of a comma separated list of ids. Nothing is removed when one of
     * them is unknown.
     *
     * @throws SanModelException objectNotFound (404) naming the first unknown id
     */
    public void removeAsupRegistration(String ids) throws SanModelException, IOException {
        List<String> list = new ArrayList<String>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    list.add(id.trim());
                }
            }
        }
        // A null or blank argument, or one made only of commas, is reported as not found with the
        // raw argument, or "null".
        if (list.isEmpty()) {
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null, String.valueOf(ids));
        }

        synchronized (registrationLock) {
            Map<String, AsupRegistration> regs = getRegistrations();
            // Every id is checked before any is removed, which makes the call all-or-nothing. A
            // repeated id is removed once and does not fail.
            for (String id : list) {
                if (!regs.containsKey(id)) {
                    throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null, id);
                }
            }
            for (String id : list) {
                regs.remove(id);
            }
            saveRegistrations();
        }

        AsupResponse info = getAsupInfo();
        logAsup(ASUPTaskType.Configuration, ASUPStatus.MODIFIED, deliveryType(info),
                ASUPUtilities.convertScheduleType(info.getScheduleType()), "AutoSupport registrations removed: " + list);
    }

    /**
     * The registration map, read from the file on first use. Called with registrationLock held.
     */
    private Map<String, AsupRegistration> getRegistrations() {
        if (registrations == null) {
            Map<String, AsupRegistration> map = new LinkedHashMap<String, AsupRegistration>();
            File file = getRegistrationFile();
            if (file.exists()) {
                try {
                    AsupRegistration[] stored = mapper.readValue(file, AsupRegistration[].class);
                    if (stored != null) {
                        for (AsupRegistration reg : stored) {
                            // Entries without an id cannot be keyed and are dropped; they
                            // disappear from the file on the next save.
                            if (reg != null && reg.id != null) {
                                map.put(reg.id, reg);
                            }
                        }
                    }
                } catch (IOException e) {
                    // Nothing is cached: the file is read again on the next use and is not overwritten.
                    debugLog.log(Level.WARNING, "Unable to read the AutoSupport registrations from "
                            + file.getAbsolutePath(), e);
                    // registrations stays null, so every call fails the same way until the file
                    // can be read.
                    throw new IllegalStateException("Unable to read the AutoSupport registrations from "
                            + file.getAbsolutePath(), e);
                }
            }
            registrations = map;
        }
        return registrations;
    }

    /**
     * Called with registrationLock held.
     */
    private void saveRegistrations() throws IOException {
        File file = getRegistrationFile();
        // getAbsoluteFile gives a parent even when the working directory is relative, such as ".".
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The whole map is written in registration order as a JSON array, the form
        // getRegistrations reads back.
        mapper.writerWithDefaultPrettyPrinter().writeValue(file,
                registrations.values().toArray(new AsupRegistration[registrations.size()]));
    }

    // ---------------------------------------------------------------------------------------------
    // Files and logging
    // ---------------------------------------------------------------------------------------------

    private static File getWorkingDirectory() {
        String dir = InitServlet.getWorkingDirectory();
        if (dir == null || dir.isEmpty()) {
            // Without a working directory from InitServlet, the files go to the user's home
            // directory, or to the current one when that property is unset.
            dir = System.getProperty("user.home", ".");
        }
        return new File(dir);
    }

    /**
     * The file ASUPScheduler.init reads: ASUPConfig.xml in the arraydata (working) directory.
     */
    private static File getConfigFile() {
        return new File(getWorkingDirectory(), ASUP_CONFIG_FILE);
    }

    private static File getRegistrationFile() {
        return new File(getWorkingDirectory(), REGISTRATION_FILE);
    }

    /**
     * ASUPLogger.log needs the asup log opened first.
     */
    private static void logAsup(ASUPTaskType task, ASUPStatus status, ASUPMsgDeliveryType delivery,
            ASUPDispatchType type, String description) {
        try {
            // Until the asup log is opened, entries reach only the trace log.
            if (ASUPLogger.getAsupLog() != null) {
                ASUPLogger.log(task, status, delivery, type, description);
            }
        } catch (RuntimeException e) {
            debugLog.log(Level.INFO, "Unable to write the asup log: " + description, e);
        }
        // Written to the trace log as well, whether or not the asup log took the entry.
        debugLog.info(description);
    }

    /**
     * Same as the overload above, for configuration entries, which carry a schedule type instead
     * of a dispatch type.
     */
    private static void logAsup(ASUPTaskType task, ASUPStatus status, ASUPMsgDeliveryType delivery,
            ASUPScheduleType type, String description) {
        try {
            if (ASUPLogger.getAsupLog() != null) {
                ASUPLogger.log(task, status, delivery, type, description);
            }
        } catch (RuntimeException e) {
            debugLog.log(Level.INFO, "Unable to write the asup log: " + description, e);
        }
        debugLog.info(description);
    }
}
