/*
 * Runs a pre-firmware-upgrade health check on one storage device as a series of named steps and
 * collects every outcome in a single FirmwareUpgradeHealthCheckResult. The steps share instance
 * state: collectInformation decides simplex versus duplex and picks the left and right controller
 * refs, and the fetch and start/continue steps then store per-controller replies in Pair fields
 * that the later verify steps read. Remote calls go through FTClient with callbacks that chain the
 * left controller's call into the right one's. Most communication errors are turned into success
 * so the sequence continues, and the missing data is then reported as failedDataRetrieval by the
 * step that reads it. finalCheck folds all individual checks into one overall success flag.
 */
package com.ni.eseries.aa.devicemgt.taskworkers;

import com.ni.eseries.aa.devicemgt.CommonFunctions;
import com.ni.eseries.aa.devicemgt.EventLogService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.eventmgr.DeepCompare;
import com.ni.eseries.aa.devicemgt.model.ConfigurationDbValidationCheck;
import com.ni.eseries.aa.devicemgt.model.ExclusiveOperationCheck;
import com.ni.eseries.aa.devicemgt.model.FirmwareUpgradeHealthCheckResult;
import com.ni.eseries.aa.devicemgt.model.HealthCheckResult;
import com.ni.eseries.aa.devicemgt.model.MelEventHealthCheck;
import com.ni.eseries.aa.devicemgt.model.ObjectGraphSyncCheck;
import com.ni.eseries.aa.devicemgt.model.Pair;
import com.ni.eseries.aa.devicemgt.model.PasswordStatus;
import com.ni.eseries.aa.devicemgt.model.SpmDatabaseHealthCheck;
import com.ni.eseries.aa.devicemgt.model.StorageDeviceHealthCheck;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.task.NioCallbackToTaskCallbackAdapter;
import com.ni.eseries.aa.devicemgt.task.TaskCallback;
import com.ni.eseries.aa.devicemgt.task.TaskController;
import com.ni.eseries.aa.devicemgt.task.TaskMethod;
import com.ni.eseries.aa.devicemgt.task.TaskMethodType;

import devmgr.api.model.MelEntryEx;
import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ControllerStatus;
import devmgr.api.symbol.DbmCheckRetrieveStartDetails;
import devmgr.api.symbol.DbmDatabaseLocation;
import devmgr.api.symbol.DbmValidationStatus;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.DriveStatus;
import devmgr.api.symbol.EventPriority;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.RawDataRetrieveContinueDesc;
import devmgr.api.symbol.RawDataRetrieveResult;
import devmgr.api.symbol.RawDataRetrieveStartDesc;
import devmgr.api.symbol.RawDataRetrieveStartDetails;
import devmgr.api.symbol.RawDataRetrieveStartResult;
import devmgr.api.symbol.RawDataTransferType;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithOpaqueData;
import devmgr.api.symbol.Volume;
import devmgr.api.symbol.VolumeAction;
import devmgr.api.symbol.VolumeGroup;
import devmgr.api.symbol.VolumeGroupState;
import devmgr.api.symbolutils.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * This class is used as a Task method collection for the methods necessary to
 * run a health check on a Storage Device in order for it to be firmware
 * upgrade.
 * <p>
 * Use HealthCheckMethods.defaultMethods to get the String[] contining the
 * method names associated with the checks run by a full device health check.
 */
public class HealthCheckMethods extends TaskController {

	public static final String[] defaultMethods = new String[] {
			"initial",
			"collectInformation",
			"performOgChecks",
			"fetchObjectBundles",
			"objectGraphSyncCheck",
			"fetchRawSpmCheck",
			"runSpmDatabaseCheck",
			/* configuration sync checks start */
			"startConfigurationDbCheck",
			"continueConfigurationDbCheck",
			"verifyConfigurationDbResults",
			"melCheck",
			"finalCheck"
	};

	/**
	 * Page size asked of the event log service; a full page of this many entries is also what
	 * triggers MEL check #1.
	 */
	private static final int MAX_MEL_ENTRIES = 8192;

	// MEL event codes
	private static final int[] MEL_DESTINATION_DRIVER_ERROR_EVENTS = {
			4097, 4098, 4099, 4100, 4101, 4102, 4103, 4104,
			4105, 4106, 4107, 4108, 4109, 4110, 4111, 4112,
			4113, 4114, 4115, 4116, 4117, 4118, 4122, 4126, 4127 };

	/**
	 * A controller offline or service mode event is counted here only when its code is not already
	 * in the destination driver list above.
	 */
	private static final int[] MEL_CONTROLLER_OFFLINE_OR_SERVICE_MODE_EVENTS = {
			20485, 20544 };

	/**
	 * 4097 also appears in the destination driver list, which is tested first, so only 4615 and
	 * 4616 can ever be counted against this group.
	 */
	private static final int[] MEL_HOST_SIDE_CHANNEL_ERROR_EVENTS = {
			4615, 4616, 4097
	};

	private static final int MEL_MODE_SELECT_2C_EVENT = 12301;
	private static final int MEL_DEGRADED_DRIVE_CHANNEL_EVENT = 4617;

	/**
	 * The thresholds below are compared with a strict greater-than, so, for example, 11
	 * destination driver events raise a warning but 10 do not.
	 */
	private static final int DDE_EVENT_COUNT_THRESHOLD = 10;
	private static final int MODE_SELECT_2C_EVENT_COUNT_THRESHOLD = 2;
	/**
	 * With a threshold of 1, two offline or service mode events within the recent window are
	 * enough to raise the warning.
	 */
	private static final int CONTROLLER_OFFLINE_OR_SM_EVENT_COUNT_THRESHOLD = 1;
	private static final int DEGRADED_DRIVE_CHANNEL_EVENT_COUNT_THRESHOLD = 2;
	private static final int HOST_SIDE_CHANNEL_ERROR_EVENT_COUNT_THRESHOLD = 8;
	/**
	 * Applies to the combined count of warning and critical priority events, so five or more such
	 * events raise the warning.
	 */
	private static final int CRITICAL_EVENT_COUNT_THRESHOLD = 4;

	/**
	 * Evaluates to 604800 seconds, the age beyond which MEL entries fall outside the recent window
	 * used by checks #2 and #3.
	 */
	private static final int EVENT_COUNT_TIME_THRESHOLD = 7 * 24 * 3600; // in
																			// seconds
																			// CAUTION:
																			// Beware
																			// of
																			// overflow.

	private static final int ONE_DAY_IN_SECONDS = 24 * 3600;


	/**
	 * Static, so every constructor call replaces it for all instances, and the locale of the most
	 * recently built instance decides the language of every MEL warning message.
	 */
	private static ResourceBundle bundle;

	/**
	 * Returns the same result object that each step keeps filling in, so callers reading it before
	 * finalCheck see a partial result.
	 */
	public FirmwareUpgradeHealthCheckResult getResult() {
		return result;
	}

	/**
	 * Shared sink for every check outcome; the steps write into its sub-check objects directly
	 * rather than returning values.
	 */
	private FirmwareUpgradeHealthCheckResult result = new FirmwareUpgradeHealthCheckResult();

	private StorageDevice device;

	/**
	 * Set by collectInformation from the object graph and read by nearly every later step to
	 * decide whether a second controller is contacted or required.
	 */
	private boolean simplex;

	/**
	 * Cached object graph, replaced by both initial and performOgChecks with the device's current
	 * graph.
	 */
	private ObjectBundle graph;

	/**
	 * Object graphs fetched separately from the left and right controllers in duplex mode; a side
	 * stays null if its fetch failed, which objectGraphSyncCheck treats as a data retrieval
	 * failure.
	 */
	private Pair<ObjectBundle, ObjectBundle> bundles = new Pair<ObjectBundle, ObjectBundle>();

	/**
	 * Controller refs chosen by collectInformation: in duplex the lowest slot goes left and the
	 * other right, while in simplex only left is set.
	 */
	private Pair<String, String> controllers = new Pair<String, String>();

	private Pair<RawDataRetrieveStartResult, RawDataRetrieveStartResult> rawDataStartResults = new Pair<RawDataRetrieveStartResult, RawDataRetrieveStartResult>();

	private Pair<RawDataRetrieveStartDesc, RawDataRetrieveStartDesc> rawDataStartDesc = new Pair<RawDataRetrieveStartDesc, RawDataRetrieveStartDesc>();

	private Pair<RawDataRetrieveResult, RawDataRetrieveResult> rawDataContinueResults = new Pair<RawDataRetrieveResult, RawDataRetrieveResult>();

	private Pair<RawDataRetrieveContinueDesc, RawDataRetrieveContinueDesc> rawDataContinueDesc = new Pair<RawDataRetrieveContinueDesc, RawDataRetrieveContinueDesc>();

	/**
	 * Sent in each continue descriptor; nothing in this class assigns it, so it stays 0.
	 */
	private int configSequenceNumber = 0;

	/**
	 * Hex-encoded spmVerifyDatabase output per controller, filled by fetchRawSpmCheck and decoded
	 * by runSpmDatabaseCheck.
	 */
	private Pair<String, String> rawSpmDatabaseVerifications = new Pair<String, String>();

	/**
	 * When true, melCheck does nothing and finalCheck ignores the MEL result, so it must be set
	 * before those steps run.
	 */
	private boolean skipMelCheck;

	public void setSkipMelCheck(final boolean skipMelCheck) {
		this.skipMelCheck = skipMelCheck;
	}

	/**
	 * Wall-clock start in milliseconds, taken at construction; finalCheck subtracts it to report
	 * processing time.
	 */
	private long startTime;

	// generic list of expected spm database check error messages:

	private final static String[] SPM_DATABASE_ERROR_MESSAGES = {
			"Objects in DB not in Memory",
			"Objects mismatched between DB and Memory",
			"SPM Database Verification: FAILED"
	};

	/**
	 * Creates a new HealthCheckMethods construct for this particular device.
	 *
	 * @param device The storage device to check
	 */
	public HealthCheckMethods(final StorageDevice device) {
		// Uses the device's own thread pool, while the other constructor accepts an external
		// scheduler.
		super(device.getThreadPool());
		this.device = device;
		startTime = System.currentTimeMillis();

		// Always loads the English strings for this constructor, overwriting the shared static
		// bundle.
		bundle = ResourceBundle.getBundle(
				"com.ni.eseries.aa.restapi.servants.firmware.FWUtilityStrings",
				Locale.ENGLISH);

		device.getDebugLog().log(Level.INFO,
				"Beginning health check for device: " + device.getId());
	}

	/**
	 * Creates a new HealthCheckMethods construct for this particular device.
	 *
	 * @param device The storage device to check
	 * @param pool A scheduled executor
	 * @param locale Gives the locale to use for the log strings
	 */
	public HealthCheckMethods(final StorageDevice device, final ScheduledExecutorService pool, 
			final Locale locale) {
		super(pool);
		this.device = device;
		startTime = System.currentTimeMillis();

		// Same as the other constructor except that the caller chooses the pool and the locale of
		// the warning strings.
		bundle = ResourceBundle.getBundle(
				"com.ni.eseries.aa.restapi.servants.firmware.FWUtilityStrings",
				locale);

		device.getDebugLog().log(Level.INFO,
				"Beginning health check for device: " + device.getId());
	}

	@Override
	protected void cancel() {
		// Logs first, then stops the remaining steps through the superclass, then marks the
		// overall result failed so callers see failure even though finalCheck may not run.
		device
				.getDebugLog()
				.log(Level.INFO,
						"Health check has failed and will not be continued for device: "
								+ device.getId());
		super.cancel();
		result.setSuccessful(false);
	}

	/**
	 * Retrieves the object graph for the device briefly from cache and performs
	 * some storage device availability checks.
	 */
	@TaskMethod(type = TaskMethodType.threaded, name = "initial")
	public void performInitialViabilityTests() {
		// Fills in device identity fields, then tests accessibility and the admin password; if
		// either fails the whole check is cancelled here.
		device.getDebugLog().entering(this.getClass().getName(), "initial",
				device.getId());

		graph = device.getGraph();
		result.setStorageDeviceId(device.getId());
		result.setStorageDeviceWWN(device.getWWN());
		result.setStorageDeviceName(device.getMetaData().getArrayName());
		final StorageDeviceHealthCheck accessibilityResult = result
				.getStorageDeviceAccessible();
		final StorageDeviceHealthCheck passwordResult = result
				.getValidPasswordSet();

		// The password is only checked once the device is accessible; when it is not, the password
		// result stays at its initial value, but the cancel below fires anyway because
		// accessibility failed.
		if (isStorageDeviceAccessible(graph)) {
			accessibilityResult.setResult(HealthCheckResult.ok);

			if (device.getAdminPasswordStatus().equals(PasswordStatus.valid)) {
				passwordResult.setResult(HealthCheckResult.ok);
			} else {
				passwordResult.setResult(HealthCheckResult.failed);
			}
		} else {
			accessibilityResult.setResult(HealthCheckResult.failed);
		}

		// Either failure ends the sequence here, since no later step can gather data without an
		// accessible, authenticated device.
		if (!accessibilityResult.isSuccessful()
				|| !passwordResult.isSuccessful()) {
			cancel();
		} else if (device.getDebugLog().isLoggable(Level.FINER)) {
			device
					.getDebugLog()
					.log(Level.FINER,
							"Initial health check was successful, proceeding with check for device: "
									+ device.getId());
		}

		device.getDebugLog().exiting(this.getClass().getName(), "initial",
				device.getId());
	}

	/**
	 * Collects device configuration information needed to perform later health
	 * checks.
	 */
	@TaskMethod(type = TaskMethodType.threaded, name = "collectInformation")
	public void collectInformation() {
		// Must run before every step that talks to a controller, because it sets simplex, the
		// controller refs and the configuration check start descriptors.
		device.getDebugLog().entering(this.getClass().getName(),
				"collectInformation", device.getId());

		final ObjectBundle graph = device.getGraph();
		// Overwrites the array name recorded by initial with the label from the current graph.
		result.setStorageDeviceName(graph.getSa().getSaData()
				.getStorageArrayLabel());
		simplex = CommonFunctions.isSimplexConfiguration(graph);

		// Finds the lowest physical slot among all controllers; for example, slots 1 and 2 give
		// min = 1.
		int min = Integer.MAX_VALUE;

		for (final Controller c : graph.getController()) {
			if (c.getPhysicalLocation().getSlot() < min) {
				min = c.getPhysicalLocation().getSlot();
			}
		}

		if (simplex) {
			// Simplex uses the first controller in the array regardless of slot, and no right
			// descriptor is built.
			controllers.setLeft(graph.getController()[0].getControllerRef());
		} else {
			// The controller in the lowest slot becomes left and any other becomes right; with
			// slots 1 and 2, slot 1 is left and slot 2 is right.
			for (final Controller c : graph.getController()) {
				if (c.getPhysicalLocation().getSlot() == min) {
					controllers.setLeft(c.getControllerRef());
				} else {
					controllers.setRight(c.getControllerRef());
				}
			}

			// A start descriptor is built per controller so startConfigurationDbCheck can send
			// each controller its own request.
			rawDataStartDesc.setRight(constructRawDataStartDescriptor(controllers.getRight()));
		}

		rawDataStartDesc.setLeft(constructRawDataStartDescriptor(controllers.getLeft()));

		device.getDebugLog().exiting(this.getClass().getName(),
				"collectInformation", device.getId());
	}

	/**
	 * Checks whether or not two controllers in this device have the same NVSRAM
	 * and firmware running as well as the same Host/Cluster type. Simplex
	 * controller configurations always pass.
	 */
	@TaskMethod(type = TaskMethodType.threaded, name = "objectGraphSyncCheck")
	public void objectGraphDataCheck() {
		// Compares the two graphs stored by fetchObjectBundles; the firmware and NVSRAM flags are
		// recorded separately from the overall pass result.
		device.getDebugLog().entering(this.getClass().getName(),
				"objectGraphSyncCheck", device.getId());

		final ObjectGraphSyncCheck check = result.getObjectGraphSyncCheck();

		if (simplex) {
			// no data to check, pass in simplex cases
			check.setResult(HealthCheckResult.ok);
		} else if (bundles.getLeft() != null && bundles.getRight() != null) {
			// pass tracks the host, host port, cluster, LUN mapping and host port type
			// comparisons, while the two match flags track versions; all three must hold for ok.
			boolean pass = true;
			boolean nvsramMatch = true;
			boolean fwMatch = true;

			try {
				if (!bundles.getLeft().getSa().getSaData().getNvsramVersion()
						.equals(bundles.getRight().getSa().getSaData()
								.getNvsramVersion())) {
					nvsramMatch = false;
				}

				if (!bundles.getLeft().getSa().getSaData().getFwVersion()
						.equals(bundles.getRight().getSa().getSaData()
								.getFwVersion())) {
					fwMatch = false;
				}

				// The DeepCompare calls are joined with ||, so evaluation stops at the first
				// collection that differs.
				if (!DeepCompare.compare(bundles.getLeft()
						.getStoragePoolBundle().getHost(), bundles.getRight()
						.getStoragePoolBundle().getHost(), "getHostRef")
						|| !DeepCompare.compare(bundles.getLeft()
								.getStoragePoolBundle().getHostPort(), bundles
								.getRight().getStoragePoolBundle()
								.getHostPort(), "getHostPortRef")
						|| !DeepCompare.compare(bundles.getLeft()
								.getStoragePoolBundle().getCluster(), bundles
								.getRight().getStoragePoolBundle()
								.getCluster(), "getClusterRef")
						|| !DeepCompare.compare(bundles.getLeft()
								.getStoragePoolBundle().getLunMapping(),
								bundles.getRight().getStoragePoolBundle()
										.getLunMapping(), "getLunMappingRef")
						|| !DeepCompare.compare(bundles.getLeft().getSa()
								.getHostPortType(), bundles.getRight().getSa()
								.getHostPortType())) {
					pass = false;
				}
			} catch (final Exception e) {
				// Any exception while comparing, such as a missing sub-object in either graph,
				// both fails this check and cancels the remaining steps.
				device.getDebugLog().log(Level.WARNING,
						"Failure comparing ObjectBundles for device: "
								+ device.getId(), e);
				pass = false;
				cancel();
			}

			// Recorded even after an exception, in which case they reflect only the comparisons
			// completed before it.
			check.setCfwMatch(fwMatch);
			check.setNvsramMatch(nvsramMatch);

			if (pass && fwMatch && nvsramMatch) {
				check.setResult(HealthCheckResult.ok);
			} else {
				check.setResult(HealthCheckResult.failed);
			}
		} else {
			// Reached in duplex when either controller's graph could not be fetched; cancelling
			// stops the sequence here.
			check.setResult(HealthCheckResult.failedDataRetrieval);
			cancel();
		}

		device.getDebugLog().exiting(this.getClass().getName(),
				"objectGraphSyncCheck", device.getId());
	}

	/**
	 * Fails when any hot spare drive is currently standing in for another drive, that is when its
	 * spared-for ref is not all zeros.
	 */
	private void testHotSparesInUse(final ObjectBundle bundle) {

		final StorageDeviceHealthCheck check = result.getHotSparesInUse();
		check.setResult(HealthCheckResult.ok);

		if (bundle != null) {
			for (final Drive drive : bundle.getDrive()) {
				if (drive.isHotSpare()) {

					// String.matches needs the whole string to consist of zeros, so "0000" means
					// not sparing and anything else fails the check.
					if (!drive.getSparedForDriveRef().matches("0+")) {
						check.setResult(HealthCheckResult.failed);
						break;
					}
				}
			}
		} else {
			check.setResult(HealthCheckResult.failedDataRetrieval);
		}

	}

	/**
	 * Fails only for failed drives that still belong to a volume group; failed drives with an
	 * all-zero group ref are ignored.
	 */
	private void testFailedDrivesPresent(final ObjectBundle bundle) {

		final StorageDeviceHealthCheck check = result.getFailedDrivesPresent();
		check.setResult(HealthCheckResult.ok);

		if (bundle != null) {
			for (final Drive drive : bundle.getDrive()) {
				if (drive.getStatus().equals(DriveStatus.failed)) {

					if (!drive.getCurrentVolumeGroupRef().matches("0+")) {
						check.setResult(HealthCheckResult.failed);
						break;
					}
				}
			}
		} else {
			check.setResult(HealthCheckResult.failedDataRetrieval);
		}

	}

	/**
	 * Fails as soon as one volume group is in the missing state.
	 */
	private void testMissingVolumes(final ObjectBundle bundle){

		final StorageDeviceHealthCheck check = result.getMissingVolumes();
		check.setResult(HealthCheckResult.ok);

		if (bundle != null) {
			for (final VolumeGroup vg : bundle.getVolumeGroup()) {
				if (VolumeGroupState.missing.equals(vg.getState())) {
					check.setResult(HealthCheckResult.failed);
					break;
				}
			}
		} else {
			check.setResult(HealthCheckResult.failedDataRetrieval);
		}
	}


	/**
	 * Records every volume with a running action other than none or initializing, and fails when
	 * at least one is found.
	 */
	private void testExclusiveOperations(final ObjectBundle bundle) {

		final ExclusiveOperationCheck check = result.getExclusiveOperations();
		check.setResult(HealthCheckResult.ok);

		if (bundle != null) {
			// The existing map is reused when present, so volumes found here are added to whatever
			// it already holds.
			Map<String, VolumeAction> m = check.getVolumeRefToAction();
			if (m == null) {
				m = new HashMap<String, VolumeAction>();
				check.setVolumeRefToAction(m);
			}

			for (final Volume v : bundle.getVolume()) {
				if (!VolumeAction.none.equals(v.getAction()) &&
						!VolumeAction.initializing.equals(v.getAction())) {
					m.put(v.getVolumeRef(), v.getAction());
				}
			}

			if (!m.isEmpty()) {
				check.setResult(HealthCheckResult.failed);
			}

		} else {
			check.setResult(HealthCheckResult.failedDataRetrieval);
		}

	}
	/**
	 * Runs various health checks on the device's current object graph.
	 */
	@TaskMethod(type = TaskMethodType.threaded, name = "performOgChecks")
	public void performOgChecks() {
		// Runs seven synchronous checks against the freshly read graph, each writing its own
		// sub-result; none of them cancels the sequence.
		device.getDebugLog().entering(this.getClass().getName(),
				"performOgChecks", device.getId());

		// Refreshes the graph, since time has passed since initial read it.
		graph = device.getGraph();

		testFailedDrivesPresent(graph); // Task1
		testControllersOptimal(graph); // Task2
		testHotSparesInUse(graph); // Task3
		testVolumeGroupsComplete(graph); // Task4
		testOptimalDriveAvailable(graph); // Task5
		testMissingVolumes(graph);	//Task6
		testExclusiveOperations(graph); //Task7

		device.getDebugLog().exiting(this.getClass().getName(),
				"performOgChecks", device.getId());
	}

	/**
	 * Organizes the raw data result from the spmDatabaseVerification
	 * stateCapture.
	 */
	@TaskMethod(type = TaskMethodType.threaded, name = "runSpmDatabaseCheck")
	public void runSpmDatabaseCheck() {
		// Decodes the hex text from fetchRawSpmCheck and searches it for known failure phrases;
		// duplex requires output from both controllers, simplex only from the left.
		device.getDebugLog().entering(this.getClass().getName(),
				"runSpmDatabaseCheck", device.getId());

		final SpmDatabaseHealthCheck check = result.getSpmDatabaseVerification();
		check.setResult(HealthCheckResult.ok);

		// A missing reply means the fetch failed or was skipped; fetchRawSpmCheck lets the
		// sequence continue in that case so the failure is reported here instead.
		if (rawSpmDatabaseVerifications.getLeft() != null
				&& (simplex || rawSpmDatabaseVerifications.getRight() != null)) {

			// In simplex the right slot may be null, so an empty string takes its place and is
			// processed like the left one.
			final String[] verifications = {
					rawSpmDatabaseVerifications.getLeft(),
					rawSpmDatabaseVerifications.getRight() != null ?
							rawSpmDatabaseVerifications.getRight() : ""
			};

			for (String rawData : verifications) {
				final byte[] rawBytes = ByteUtils
						.hexStringToByteArray(rawData);

				try {

					// ISO-8859-1 maps each byte to exactly one char, so the phrases are matched
					// against the raw bytes without any multi-byte decoding.
					final String processedData = new String(rawBytes,
							"ISO-8859-1");

					for (String errorString : SPM_DATABASE_ERROR_MESSAGES) {
						if (processedData.contains(errorString)) {

							check.addFailureMessage(errorString);
							check.setResult(HealthCheckResult.failed);
							break;  // one failure message per controller
						}

					}
				} catch (UnsupportedEncodingException e) {

					device.getDebugLog().log(Level.WARNING,
							"Unable to decode spmDatabaseVerification data for device: "
									+ device.getId(), e);
					// A decode failure on either controller overrides any earlier ok or failed
					// result for this check.
					check.setResult(HealthCheckResult.failedDataRetrieval);
				}
			}

		} else {
			check.setResult(HealthCheckResult.failedDataRetrieval);
		}

		device.getDebugLog().exiting(this.getClass().getName(),
				"runSpmDatabaseCheck", device.getId());
	}

	/**
	 * Retrieves the raw data results from the spmDatabaseVerification command.
	 */
	@TaskMethod(type = TaskMethodType.callback, name = "fetchRawSpmCheck")
	public void retrieveSpmDatabaseCheckRaw(final TaskCallback callback) {
		// Runs spmVerifyDatabase on one controller in simplex, or on left then right in duplex,
		// storing each reply's data. Timeouts and errors still complete the task callback so the
		// sequence goes on, and the missing data is reported later by runSpmDatabaseCheck.
		device.getDebugLog().entering(this.getClass().getName(),
				"fetchRawSpmCheck", device.getId());

		if (simplex) {
			// An empty ref selects the pool's default client, which is what getFTClient returns in
			// simplex anyway.
			final FTClient client = getFTClient("");

			final NioCallbackToTaskCallbackAdapter<ReturnCodeWithOpaqueData> niocb = new NioCallbackToTaskCallbackAdapter<ReturnCodeWithOpaqueData>(
					callback) {
				@Override
				public void onTimeout() {
					// A timeout is routed through onError so the client is closed and the task
					// still proceeds.
					onError(SanModelException.mkDevlibException(
							ExceptionTypes.timeout, new Exception(
									MessageFormat
											.format("An unexpected exception occurred calling spmVerifyDatabase on device:{0}.",
													HealthCheckMethods.this.device
															.getId()))));

				}

				@Override
				public void onError(final Exception e) {
					client.close();
					// Allow the health check to continue
					callback.onSuccess();
				}

				@Override
				public void onSuccess(final ReturnCodeWithOpaqueData results) {
					client.close();

					// A null reply completes the task with nothing stored, which
					// runSpmDatabaseCheck then reports as failedDataRetrieval.
					if (results != null) {
						// A non-ok code calls onError, which completes the task callback, and
						// super.onSuccess runs only for an ok code.
						if (results.getReturnCode() != ReturnCode.ok) {
							onError(SanModelException.mkSymbolException(results
									.getReturnCode()));
						} else {
							super.onSuccess(results);
						}
					} else {
						callback.onSuccess();
					}

					// This exit log runs even when the return code was not ok. In that case
					// onError has already called callback.onSuccess.
					device
							.getDebugLog()
							.exiting(getClass().getName(),
									"fetchRawSpmCheck",
									device.getId());
				}

				@Override
				public void handleResults(final ReturnCodeWithOpaqueData results) {
					// Stores the hex string that runSpmDatabaseCheck later converts to bytes.
					rawSpmDatabaseVerifications.setLeft(results.getData());
				}

			};

			client.call("stateCapture", "spmVerifyDatabase", niocb);

		} else {
			// Second stage of the duplex chain: the left controller's adapter wraps this callback,
			// so its completion is what starts the right controller's call.
			final TaskCallback chain = new TaskCallback() {

				@Override
				public void onSuccess() {
					// Opened only once the left controller's call has finished, so at most one
					// client is in use at a time.
					final FTClient client = getFTClient(controllers.getRight());

					final NioCallbackToTaskCallbackAdapter<ReturnCodeWithOpaqueData> niocb = new NioCallbackToTaskCallbackAdapter<ReturnCodeWithOpaqueData>(
							callback) {
						@Override
						public void onTimeout() {
							client.close();
							onError(SanModelException.mkDevlibException(
									ExceptionTypes.timeout, null));
						}

						@Override
						public void onError(final Exception t) {
							client.close();
							// Log warning message but allow the health check to continue
							device
									.getDebugLog()
									.log(Level.INFO,
											MessageFormat
													.format("An unexpected exception occurred calling spmVerifyDatabase on device {0}.",
																device.getId()), t);

							// Completes the task despite the error, leaving the right data null so
							// runSpmDatabaseCheck reports failedDataRetrieval.
							callback.onSuccess();
						}

						@Override
						public void onSuccess(final ReturnCodeWithOpaqueData results) {
							client.close();

							if (results != null) {
								if (results.getReturnCode() != ReturnCode.ok) {
									onError(SanModelException
											.mkSymbolException(results
													.getReturnCode()));
								} else {
									super.onSuccess(results);
								}
							} else {
								callback.onSuccess();
							}

							device
									.getDebugLog()
									.exiting(getClass().getName(),
											"fetchRawSpmCheck",
											device.getId());
						}

						@Override
						public void handleResults(
								final ReturnCodeWithOpaqueData results) {
							// Kept separately from the left reply so both controllers' outputs can
							// be searched.
							rawSpmDatabaseVerifications.setRight(results.getData());
						}
					};

					client.call("stateCapture", "spmVerifyDatabase", niocb);
				}

				// A failure of the left call still starts the right call instead of ending the
				// task.
				@Override
				public void onError(final Throwable t) {
					onSuccess();
				}

			};

			final FTClient client = getFTClient(controllers.getLeft());

			// First stage: this adapter reports to the chain above rather than directly to the
			// task callback.
			final NioCallbackToTaskCallbackAdapter<ReturnCodeWithOpaqueData> niocb = new NioCallbackToTaskCallbackAdapter<ReturnCodeWithOpaqueData>(
					chain) {
				@Override
				public void onTimeout() {
					onError(SanModelException.mkDevlibException(
							ExceptionTypes.timeout, null));
				}

				@Override
				public void onError(final Exception e) {
					client.close();
					// Log warning message but allow the health check to continue
					device
							.getDebugLog()
							.log(Level.INFO,
									MessageFormat
											.format("An unexpected exception occurred calling spmVerifyDatabase on device {0}.",
													device.getId()), e);

					// Passes the error on to the wrapped chain, whose onError still runs the right
					// controller's call.
					super.onError(e);
				}

				@Override
				public void onSuccess(final ReturnCodeWithOpaqueData results) {
					client.close();

					if (results != null) {
						if (results.getReturnCode() != ReturnCode.ok) {
							onError(SanModelException.mkSymbolException(results.getReturnCode()));
						} else {
							super.onSuccess(results);
						}
					} else {
						// A null left reply completes the task directly and skips the right
						// controller's call entirely.
						callback.onSuccess();
					}
				}

				@Override
				public void handleResults(final ReturnCodeWithOpaqueData results) {
					rawSpmDatabaseVerifications.setLeft(results.getData());
				}

			} ;

			client.call("stateCapture", "spmVerifyDatabase", niocb);
		}
	}

	/**
	 * Fetches each controller's own object graph for objectGraphSyncCheck; simplex completes
	 * immediately because there is nothing to compare.
	 */
	@TaskMethod(type = TaskMethodType.callback, name = "fetchObjectBundles")
	public void fetchObjectBundles(final TaskCallback callback) {
		device.getDebugLog().entering(this.getClass().getName(),
				"fetchObjectBundles", device.getId());

		if (simplex) {
			callback.onSuccess();
		} else {
			// Second stage of the duplex chain, started once the left controller's fetch has
			// finished.
			final TaskCallback chain = new TaskCallback() {

				@Override
				public void onSuccess() {
					final FTClient client = getFTClient(controllers.getRight());

					final NioCallbackToTaskCallbackAdapter<ObjectBundle> adapter = new NioCallbackToTaskCallbackAdapter<ObjectBundle>(
							callback) {
						// Timeouts and errors are both converted into a success with null, so the
						// sequence continues and objectGraphSyncCheck sees the missing graph.
						@Override
						public void onTimeout() {
							client.close();
							onSuccess(null);
						}

						@Override
						public void onError(final Exception t) {
							client.close();
							onSuccess(null);
						}

						@Override
						public void onSuccess(final ObjectBundle results) {
							client.close();
							super.onSuccess(results);
						}

						@Override
						public void handleResults(final ObjectBundle results) {
							// The right graph lands here, and objectGraphSyncCheck compares it
							// with the left one.
							bundles.setRight(results);
						}
					};

					client.call("getObjectGraph", null, adapter);
				}

				// A failed left fetch still proceeds to fetch the right graph.
				@Override
				public void onError(final Throwable t) {
					onSuccess();
				}
			};

			final FTClient client = getFTClient(controllers.getLeft());
			// The left controller's fetch reports to the chain rather than to the task callback,
			// so the two fetches run one after the other.
			final NioCallbackToTaskCallbackAdapter<ObjectBundle> adapter = new NioCallbackToTaskCallbackAdapter<ObjectBundle>(
					chain) {
				@Override
				public void onTimeout() {
					client.close();
					onSuccess(null);
				}

				@Override
				public void onError(final Exception t) {
					client.close();
					onSuccess(null);
				}

				@Override
				public void onSuccess(final ObjectBundle results) {
					client.close();
					super.onSuccess(results);
				}

				@Override
				public void handleResults(final ObjectBundle results) {
					bundles.setLeft(results);
				}
			};

			client.call("getObjectGraph", null, adapter);
		}
	}

	/**
	 * Checks to ensure that all controllers in the Storage Device are in an
	 * optimal status.
	 *
	 * @param bundle
	 */
	private void testControllersOptimal(final ObjectBundle bundle) {
		// Simplex passes when any controller is optimal; duplex fails as soon as any controller is
		// not optimal.
		final StorageDeviceHealthCheck check = result
				.getControllerStatusOptimal();

		if (bundle != null) {
			check.setResult(HealthCheckResult.ok);

			// Decided from the bundle passed in, not from the simplex field, so it does not depend
			// on collectInformation having run.
			final boolean isSimplex = CommonFunctions
					.isSimplexConfiguration(bundle);
			final Controller[] controllers = bundle.getController();

			if (isSimplex) {
				// Starts as failed and flips to ok on the first optimal controller; with no
				// controllers at all it stays failed.
				check.setResult(HealthCheckResult.failed);

				for (int i = 0; i < controllers.length; i++) {
					final Controller c = controllers[i];
					if (c.getStatus().equals(ControllerStatus.optimal)) {
						check.setResult(HealthCheckResult.ok);
						break;
					}
				}
			} else {
				for (int i = 0; i < controllers.length; i++) {
					final Controller c = controllers[i];
					if (!c.getStatus().equals(ControllerStatus.optimal)) {
						check.setResult(HealthCheckResult.failed);
						break;
					}
				}
			}
		} else {
			check.setResult(HealthCheckResult.failedDataRetrieval);
		}
	}

	/**
	 * Checks only to ensure the status of the storage array is OK.
	 *
	 * @param graph
	 *            Current object graph for the device in question.
	 * @return A boolean indicating whether or not the storage array status is
	 *         OK
	 */
	private boolean isStorageDeviceAccessible(final ObjectBundle graph) {
		// Requires both that the device reports its object graph as current and that a graph was
		// actually obtained.
		return device.getStatus().isObjectGraphCurrent() && graph != null;
	}

	/**
	 * Checks for VolumeGroups that are missing a drive. Equates to:
	 * <p>
	 * IF(VolumeGroupCurrentRef == missing, error);
	 *
	 * @param graph
	 */
	private void testVolumeGroupsComplete(final ObjectBundle graph) {
		// Fails when any bypassed, unresponsive or removed drive is still assigned to a volume
		// group.
		final StorageDeviceHealthCheck check = result
				.getVolumeGroupsComplete();
		boolean pass = true;

		for (final Drive d : graph.getDrive()) {
			// Check for a "missing" drive
			if (d.getStatus().equals(DriveStatus.bypassed)
					|| d.getStatus().equals(DriveStatus.unresponsive)
					|| d.getStatus().equals(DriveStatus.removed)) {
				// Check that the VolumeGroupCurrentRef is not 0s, by using
				// regex to ignore chances of length changes
				if (!d.getCurrentVolumeGroupRef().matches("0+")) {
					pass = false;
					break;
				}
			}
		}

		if (pass) {
			check.setResult(HealthCheckResult.ok);
		} else {
			check.setResult(HealthCheckResult.failed);
		}
	}

	/**
	 * Checks to ensure that there is at least one optimal drive available
	 *
	 * @param graph
	 */
	private void testOptimalDriveAvailable(final ObjectBundle graph) {
		// Passes when at least one drive reports optimal status and fails for a graph with no
		// drives.
		final StorageDeviceHealthCheck check = result.getDriveCheck();
		boolean pass = false;

		if (graph != null) {
			for (final Drive d : graph.getDrive()) {
				if (d.getStatus().equals(DriveStatus.optimal)) {
					pass = true;
					break;
				}
			}

			if (pass) {
				check.setResult(HealthCheckResult.ok);
			} else {
				check.setResult(HealthCheckResult.failed);
			}
		} else {
			check.setResult(HealthCheckResult.failedDataRetrieval);
		}
	}

	@TaskMethod(type = TaskMethodType.threaded, name = "verifyConfigurationDbResults")
	public void verifyConfigurationDbResults() {
		device.getDebugLog().entering(this.getClass().getName(),
				"verifyConfigurationDbResults", device.getId());

		// Combines the configuration database validation status from both controllers; in duplex
		// the left status decides unless it is ok, in which case the right status decides.
		DbmValidationStatus status = DbmValidationStatus.__UNDEFINED;
		final ConfigurationDbValidationCheck check = result
				.getConfigurationDatabaseCheck();

		// Set default result, UNDEFINED, UNKNOWN user should probably take
		// action
		check.setStatus(status);

		// Missing replies come from a start or continue step that failed and let the sequence
		// continue; here they cancel the rest of the check.
		if (rawDataContinueResults.getLeft() != null
				&& (simplex || rawDataContinueResults.getRight() != null)) {
			if (simplex) {
				status = rawDataContinueResults.getLeft().getInfo().getDetails()
						.getDbmCheck().getValidationStatus();
			} else {

				status = rawDataContinueResults.getLeft().getInfo().getDetails()
						.getDbmCheck().getValidationStatus();

				// Example: left invalid gives invalid whatever the right says, while left ok with
				// right invalid gives invalid.
				if (ConfigurationDbValidationCheck.isDBMValidationStatusOk(status)) {
					// The first controller passed, so the second controller's
					// status decides the result
					status = rawDataContinueResults.getRight().getInfo()
							.getDetails().getDbmCheck().getValidationStatus();
				}
			}

			check.setStatus(status);
		} else {
			check.setResult(HealthCheckResult.failedDataRetrieval);
			cancel();
		}

		device.getDebugLog().exiting(this.getClass().getName(),
				"verifyConfigurationDbResults", device.getId());
	}


	/**
	 * Asks each controller for the configuration check result started by
	 * startConfigurationDbCheck, left first and then right in duplex, storing each reply in
	 * rawDataContinueResults.
	 */
	@TaskMethod(type = TaskMethodType.callback, name = "continueConfigurationDbCheck")
	public void continueConfigurationDbCheck(final TaskCallback callback) {
		device.getDebugLog().entering(this.getClass().getName(),
				"continueConfigurationDbCheck", device.getId());

		// The descriptor is kept in rawDataContinueDesc as well as sent, so the exact request
		// stays available on the instance.
		final RawDataRetrieveContinueDesc desc = new RawDataRetrieveContinueDesc();

		desc.setControllerRef(controllers.getLeft());
		desc.setSequenceNumber(configSequenceNumber);
		desc.setType(RawDataTransferType.dbmCheck);
		rawDataContinueDesc.setLeft(desc);

		final FTClient clientA = getFTClient(controllers.getLeft());
		// Despite its name, this callback handles the left controller's reply and, on success in
		// duplex, starts the right controller's request.
		final NIOClientCallback<RawDataRetrieveResult> controllerBCallback = new NIOClientCallback<RawDataRetrieveResult>() {

			public void onTimeout() {
				onError(SanModelException.mkDevlibException(ExceptionTypes.timeout,null));
			}

			@Override
			public void onError(final Exception t) {
				// Completing the task on error leaves the continue results unset, so
				// verifyConfigurationDbResults then reports failedDataRetrieval and cancels.
				clientA.close();
				// Allow the health check to continue
				callback.onSuccess();
			}

			@Override
			public void onSuccess(final RawDataRetrieveResult results) {
				clientA.close();
				// A non-ok code is turned into an error, which likewise completes the task without
				// storing the reply.
				if (results.getReturnCode() != ReturnCode.ok) {
					onError(SanModelException.mkSymbolException(results
							.getReturnCode()));
				} else {
					rawDataContinueResults.setLeft(results);

					if (simplex) {
						callback.onSuccess();
					} else {

						// The right controller is queried only after the left reply was stored,
						// keeping the two requests strictly in sequence.
						final FTClient clientB = getFTClient(controllers.getRight());
						final NIOClientCallback<RawDataRetrieveResult> controllerBCallback = new NIOClientCallback<RawDataRetrieveResult>() {

							public void onTimeout() {
								onError(SanModelException.mkDevlibException(ExceptionTypes.timeout,null));

							}

							@Override
							public void onError(final Exception t) {
								clientB.close();
								// Allow the health check to continue
								callback.onSuccess();
							}

							@Override
							public void onSuccess(
									final RawDataRetrieveResult results) {
								clientB.close();
								if (results.getReturnCode() != ReturnCode.ok) {
									onError(SanModelException
											.mkSymbolException(results
													.getReturnCode()));
								} else {
									rawDataContinueResults.setRight(results);

									// The task completes only when both replies are stored, or
									// through an onError path.
									callback.onSuccess();
								}
							}
						};

						// Build the descriptor for the second controller and
						// store it for later use if needed.
						final RawDataRetrieveContinueDesc desc = new RawDataRetrieveContinueDesc();

						// Same sequence number and transfer type as the left request, so the two
						// differ only in the controller they target.
						desc.setControllerRef(controllers.getRight());
						desc.setSequenceNumber(configSequenceNumber);
						desc.setType(RawDataTransferType.dbmCheck);
						rawDataContinueDesc.setRight(desc);

						clientB.call("continueRawDataRetrieve", desc, controllerBCallback);
					}
				}
			}
		};

		clientA.call("continueRawDataRetrieve", desc, controllerBCallback);
	}

	    /**
     * Returns appropriate FTClient based up simplex / non simplex config
     *
     * @param targetRef   The targetControllerRef. Can be null.
     */
    private FTClient getFTClient(String targetRef){
        // Simplex and a null or empty ref use the pool's default client, while any other ref asks
        // for a client bound to that controller.
        FTClient client;
        if (simplex) {
            client = device.getConPool().getFTClient();
        }else if(targetRef == null || targetRef.isEmpty()){
            client = device.getConPool().getFTClient();
        }else {
            client = device.getConPool().getFTClient(targetRef);
        }
        // Each client gets two retries before its callback sees a timeout or error.
        client.setRetryCount(2);
        return client;
    }
    
	/**
	 * Scans the device's major event log for signs of recent trouble and adds a localized warning
	 * per problem; any warning fails the check.
	 */
	@TaskMethod(type = TaskMethodType.threaded, name = "melCheck")
	public void checkMelEvents() throws SanModelException, InterruptedException {
		// When skipped, the MEL check result is left untouched and the method also logs nothing.
		if (!skipMelCheck) {
			device.getDebugLog().entering(this.getClass().getName(),
					"melCheck", device.getId());

			final MelEventHealthCheck check = result.getMelCheck();
			final Set<String> warningMessage = check.getWarningMessages();

			final EventLogService eventLogService = device.getEventLogService();

			// A missing event log service throws instead of failing the check, so the error
			// reaches the task's error handler.
			if (eventLogService == null) {
				throw SanModelException.mkDevlibException(
						ExceptionTypes.serviceNotFound, new Exception(
								"EventLogService"));
			}

			// Blocks until the log is refreshed, so the entries read next are current; an
			// interrupt surfaces as InterruptedException.
			eventLogService.requestAndWaitForUpdate();
			final List<MelEntryEx> melEvents = eventLogService
					.getMelEntries(HealthCheckMethods.MAX_MEL_ENTRIES);

			// MEL entry check #1: See if there are too many events in a day
			// period
			if (melEvents.size() >= HealthCheckMethods.MAX_MEL_ENTRIES) {
				// Check #1 compares the first and last entries of a full page; for example, 8192
				// entries spanning at most 86400 seconds raise the too-much-activity warning,
				// while 8191 entries skip the check.
				final MelEntryEx first = melEvents.get(0);
				final MelEntryEx last = melEvents.get(melEvents.size() - 1);
				if (last.getTimeStamp() - first.getTimeStamp() <= ONE_DAY_IN_SECONDS) {
					warningMessage
							.add(bundle.getString("LOG_CHECK_MEL_TOO_MUCH_ACTIVITY"));
				}
			}

			// Filter events to a weeks worth of data
			final long currentTimeSeconds = TimeUnit.MILLISECONDS
					.toSeconds(System.currentTimeMillis());

			// Stays 0 when no entry is older than the window, so the whole list counts as recent.
			int lastEventIndex = 0;
			// Walks backward and stops at the first entry older than 604800 seconds; that entry is
			// included. Example: with entry ages of 10, 8, 2 and 1 days at indexes 0 to 3, the
			// scan stops at index 1 and keeps the 8, 2 and 1 day entries.
			for (int i = melEvents.size() - 1; i >= 0; i--) {
				final MelEntryEx entry = melEvents.get(i);
				if ((currentTimeSeconds - entry.getTimeStamp()) > EVENT_COUNT_TIME_THRESHOLD) {
					lastEventIndex = i;
					break;
				}
			}
			// subList is a view backed by melEvents, so no entries are copied.
			final List<MelEntryEx> recentMelEvents = melEvents.subList(
					lastEventIndex, melEvents.size());

			// MEL entry check #2: See if there are too many critical level
			// events in a week period
			int criticalCount = 0;
			for (final MelEntryEx event : recentMelEvents) {
				final EventPriority priority = event.getPriority();

				// Both warning and critical priorities count toward the critical total.
				if (priority.equals(EventPriority.priorityWarning)
						|| priority.equals(EventPriority.priorityCritical)) {
					criticalCount++;
				}
			}

			if (criticalCount > CRITICAL_EVENT_COUNT_THRESHOLD) {
				warningMessage
						.add(bundle.getString("LOG_CHECK_MEL_TOO_MANY_CRITICAL"));
			}

			// Other event checks
			int destinationDriverEventCount = 0;
			int controllerOfflineOrSMEventCount = 0;
			int hostSideChannelErrorEventCount = 0;
			int modeSelect2CEventCount = 0;
			int degradedDriveChannelEventCount = 0;

			for (final MelEntryEx melEntry : recentMelEvents) {
				// Each event is counted by the first group it matches.

				// MEL entry check #3a: See if there are too many destination
				// driver events
				boolean found = false;
				// Each group is searched linearly; once a match is found, continue skips the later
				// groups for this entry.
				for (int i = 0; i < MEL_DESTINATION_DRIVER_ERROR_EVENTS.length; i++) {
					if (melEntry.getEventType() == MEL_DESTINATION_DRIVER_ERROR_EVENTS[i]) {
						destinationDriverEventCount++;
						found = true;
						break;
					}
				}
				if (found) {
					continue;
				}

				// MEL entry check #3b: See if there are too many controller
				// offline or service mode events
				for (int i = 0; i < MEL_CONTROLLER_OFFLINE_OR_SERVICE_MODE_EVENTS.length; i++) {
					if (melEntry.getEventType() == MEL_CONTROLLER_OFFLINE_OR_SERVICE_MODE_EVENTS[i]) {
						controllerOfflineOrSMEventCount++;
						found = true;
						break;
					}
				}
				if (found) {
					continue;
				}

				// MEL entry check #3c: See if there are too many host side
				// channel error events
				for (int i = 0; i < MEL_HOST_SIDE_CHANNEL_ERROR_EVENTS.length; i++) {
					// Code 4097 never reaches this loop because the destination driver loop above
					// already counted it and moved on.
					if (melEntry.getEventType() == MEL_HOST_SIDE_CHANNEL_ERROR_EVENTS[i]) {
						hostSideChannelErrorEventCount++;
						found = true;
						break;
					}
				}
				if (found) {
					continue;
				}

				// MEL entry check #3d: See if there are too many mode select 2C
				// events
				if (melEntry.getEventType() == MEL_MODE_SELECT_2C_EVENT) {
					// continue keeps a mode select event out of the degraded channel test,
					// although the two codes differ anyway.
					modeSelect2CEventCount++;
					continue;
				}

				// MEL entry check #3e: See if there are too many degraded drive
				// channel events
				if (melEntry.getEventType() == MEL_DEGRADED_DRIVE_CHANNEL_EVENT) {
					degradedDriveChannelEventCount++;
				}

			}

			// Each threshold adds at most one message, and the message set cannot hold the same
			// text twice.
			if (destinationDriverEventCount > DDE_EVENT_COUNT_THRESHOLD) {
				warningMessage
						.add(bundle
								.getString("LOG_CHECK_MEL_TOO_MANY_DESTINATION_DRIVER_EVENTS"));
			}
			if (controllerOfflineOrSMEventCount > CONTROLLER_OFFLINE_OR_SM_EVENT_COUNT_THRESHOLD) {
				warningMessage
						.add(bundle
								.getString("LOG_CHECK_MEL_TOO_MANY_OFFLINE_EVENTS"));
			}
			if (hostSideChannelErrorEventCount > HOST_SIDE_CHANNEL_ERROR_EVENT_COUNT_THRESHOLD) {
				warningMessage
						.add(bundle
								.getString("LOG_CHECK_MEL_TOO_MANY_HOST_SIDE_CHANNEL_ERRORS"));
			}
			if (modeSelect2CEventCount > MODE_SELECT_2C_EVENT_COUNT_THRESHOLD) {
				warningMessage
						.add(bundle.getString("LOG_CHECK_MEL_TOO_MANY_PAGE_2C_EVENTS"));
			}
			if (degradedDriveChannelEventCount > DEGRADED_DRIVE_CHANNEL_EVENT_COUNT_THRESHOLD) {
				warningMessage
						.add(bundle
								.getString("LOG_CHECK_MEL_TOO_MANY_DEGRADED_DRIVE_CHANNEL_EVENTS"));
			}

			// The result depends only on whether the warning set is empty, so warnings already
			// present in the set before this run would also fail the check.
			if (warningMessage.isEmpty()) {
				check.setResult(HealthCheckResult.ok);
			} else {
				check.setResult(HealthCheckResult.failed);
			}

			device.getDebugLog().exiting(this.getClass().getName(), "melCheck",
					device.getId());
		}
	}

	/**
	 * Starts the raw data retrieval for the controller's configuration
	 * database.
	 *
	 * @param callback
	 */
	@TaskMethod(type = TaskMethodType.callback, name = "startConfigurationDbCheck")
	public void startConfigurationDbCheck(final TaskCallback callback) {
		// Starts the configuration database check on the left controller and, in duplex, then on
		// the right, using the descriptors built by collectInformation; every failure still
		// completes the task.
		final FTClient clientA = getFTClient(controllers.getLeft());
		// Despite its name, this callback handles the left controller's reply and starts the right
		// controller's request only after the left one succeeds.
		final NIOClientCallback<RawDataRetrieveStartResult> controllerBCallback = new NIOClientCallback<RawDataRetrieveStartResult>() {

			public void onTimeout() {
				onError(SanModelException.mkDevlibException(ExceptionTypes.timeout,null));
			}

			@Override
			public void onError(final Exception t) {
				// Completing the task on error leaves the start results unset and lets the
				// continue and verify steps run; verify then reports the missing data.
				clientA.close();
				// Allow the health check to continue
				callback.onSuccess();
			}

			@Override
			public void onSuccess(final RawDataRetrieveStartResult results) {
				clientA.close();
				// A non-ok return code is handled like a transport error, through onError.
				if (results.getReturnCode() != ReturnCode.ok) {
					onError(SanModelException.mkSymbolException(results
							.getReturnCode()));
				} else {
					rawDataStartResults.setLeft(results);

					// If simplex, we are done here.
					if (simplex) {
						callback.onSuccess();
					} else {
						// Opened only after the left controller accepted the request, so the two
						// starts never run at the same time.
						final FTClient clientB = getFTClient(controllers
								.getRight());
						final NIOClientCallback<RawDataRetrieveStartResult> controllerBCallback = new NIOClientCallback<RawDataRetrieveStartResult>() {

							public void onTimeout() {
								onError(SanModelException.mkDevlibException(ExceptionTypes.timeout,null));
							}

							@Override
							public void onError(final Exception t) {
								clientB.close();
								// Allow the health check to continue
								callback.onSuccess();
							}

							@Override
							public void onSuccess(
									final RawDataRetrieveStartResult results) {
								clientB.close();
								if (results.getReturnCode() != ReturnCode.ok) {
									onError(SanModelException
											.mkSymbolException(results
													.getReturnCode()));
								} else {
									rawDataStartResults.setRight(results);

									callback.onSuccess();
								}
							}
						};

						// Sends the right descriptor, which exists only in duplex, matching this
						// branch.
						clientB.call("startRawDataRetrieve", rawDataStartDesc
								.getRight(), controllerBCallback);

					}
				}
			}
		};

		clientA
				.call("startRawDataRetrieve", rawDataStartDesc.getLeft(),
						controllerBCallback);
	}

	/**
	 * Constructs a RawDataRetrieveStartDesc for the configuration database
	 * check to be run on the controller of interest.
	 *
	 * @param controllerRef
	 *            ControllerRef of the controller raw data will be fetched from
	 * @return The start descriptor for the configuration database check
	 */
	private static RawDataRetrieveStartDesc constructRawDataStartDescriptor(
			final String controllerRef) {
		// Static defaults for the check
		final DbmDatabaseLocation dbmDatabaseLocation = DbmDatabaseLocation.dacstoreDisks;
		// Logical and block consistency checks are requested, while the client consistency check
		// is turned off, and the source is always the dacstore disks.
		final boolean logicalConsistencyCheck = true;
		final boolean blockConsistencyCheck = true;
		final boolean contentConsistencyCheck = false;

		final DbmCheckRetrieveStartDetails dbmStartDetails = new DbmCheckRetrieveStartDetails();

		dbmStartDetails.setPerformLogicalConsistencyCheck(logicalConsistencyCheck);
		dbmStartDetails.setPerformBlockConsistencyCheck(blockConsistencyCheck);
		// The local named for content consistency is what feeds the client consistency flag.
		dbmStartDetails.setPerformClientConsistencyCheck(contentConsistencyCheck);
		dbmStartDetails.setSourceLocation(dbmDatabaseLocation);

		final RawDataRetrieveStartDetails rawDataStartDetails = new RawDataRetrieveStartDetails();
		rawDataStartDetails.setDbmCheck(dbmStartDetails);
		rawDataStartDetails
				.setRawDataTransferType(RawDataTransferType.dbmCheck);

		// The controller ref is the only per-call value; everything else is identical for every
		// controller.
		final RawDataRetrieveStartDesc rawDataStartDesc = new RawDataRetrieveStartDesc();
		rawDataStartDesc.setDetails(rawDataStartDetails);
		rawDataStartDesc.setControllerRef(controllerRef);

		return rawDataStartDesc;
	}

	/**
	 * Marks the overall result successful only if every check passed, ignoring the MEL check when
	 * it was skipped.
	 */
	@TaskMethod(type = TaskMethodType.threaded, name = "finalCheck")
	public void finalCheck() {
		device.getDebugLog().entering(this.getClass().getName(), "finalCheck",
				device.getId());
		boolean success = true;

		// Thirteen sub-checks are tested, twelve of them unconditionally; the first failing one
		// makes the whole expression true.
		if (!result.getControllerStatusOptimal().isSuccessful()
				|| !result.getValidPasswordSet().isSuccessful()
				|| !result.getConfigurationDatabaseCheck().isSuccessful()
				|| !result.getStorageDeviceAccessible().isSuccessful()
				|| !result.getObjectGraphSyncCheck().isSuccessful()
				|| !result.getSpmDatabaseVerification().isSuccessful()
				|| !result.getHotSparesInUse().isSuccessful()
				|| !result.getDriveCheck().isSuccessful()
				|| !result.getExclusiveOperations().isSuccessful()
				|| (!skipMelCheck && !result.getMelCheck().isSuccessful())
				|| !result.getVolumeGroupsComplete().isSuccessful()
				|| !result.getFailedDrivesPresent().isSuccessful()
				|| !result.getMissingVolumes().isSuccessful()
				) {
			success = false;
		}

		// Elapsed time since construction, in milliseconds, and not just the time spent in the
		// steps.
		result.setProcessingTimeMS(System.currentTimeMillis() - startTime);
		result.setSuccessful(success);

		device.getDebugLog().exiting(this.getClass().getName(), "finalCheck",
				device.getId());
	}

	/**
	 * Receives exceptions thrown by the steps, such as the missing event log service in melCheck,
	 * and records overall failure without rethrowing.
	 */
	@TaskMethod(errorHandler = true, name = "errorHandler")
	public void errorHandler(final Throwable t) {
		device
				.getDebugLog()
				.log(Level.INFO,
						java.text.MessageFormat
								.format("Caught exception in the health check methods for device: {0} / {1}",
										device.getId(), device.getMetaData()
												.getArrayName()), t);
		// Only the overall flag is changed; the sub-checks keep whatever results they had when the
		// exception occurred.
		result.setSuccessful(false);
	}
}
