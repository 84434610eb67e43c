package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.internal.ControllerFirmwarePackage;
import com.ni.eseries.aa.devicemgt.internal.DownloadableFirmwarePackage;
import com.ni.eseries.aa.devicemgt.internal.NvsramPackage;
import com.ni.eseries.aa.devicemgt.model.FirmwarePackage;
import com.ni.eseries.aa.devicemgt.model.FirmwarePackageType;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.FileNotDownloadableException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.task.NioCallbackToTaskCallbackAdapter;
import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.beans.SizeUnit;

import devmgr.api.model.StorageSystemStatus;
import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.symbol.AbstractVolRefList;
import devmgr.api.symbol.Capability;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.DriveStatus;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SAAttributeID;
import devmgr.api.symbol.SYMbolAPIClientV1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.DirectoryIteratorException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * This class represents the Firmware Management Service
 *
 */
public class FirmwareManagementService {

	private DeviceManager mgr;
	private SYMbolAPIClientV1 symbolFuncs;
	private Path firmwareDirectory;
	private Logger debugLog;

	public Path getFirmwareDirectory() {
		directoryLock.readLock().lock();
		try {
			return firmwareDirectory;
		} finally {
			directoryLock.readLock().unlock();
		}
	}
	
	public Logger getDebugLog() {
		return debugLog;
	}

	private ReadWriteLock firmwareFilesLock = new ReentrantReadWriteLock();
	private ReadWriteLock directoryLock = new ReentrantReadWriteLock();
	private static FirmwareManagementService instance;

	/**
	 * Return singleton instance of the FirmwareMgmtService
	 * @return FirmwareMgmtService instance
	 * @throws SanModelException 
	 */
	public static synchronized FirmwareManagementService getInstance() throws SanModelException {
		// init must run first; until then every caller gets a serviceNotFound exception.
		if (instance == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		}
		return instance;
	}

	/**
	 * Initialize singleton instance of FirmwareMgmtService
	 * @param mgr DeviceManager instance
	 * @param firmwarePath Path to Firmware Directory
	 * @param debugLog Debug Log
	 * @throws SanModelException
	 */
	public static synchronized void init(final DeviceManager mgr, final Path firmwarePath, final Logger debugLog) throws SanModelException {
		// Only the first call creates the instance; later calls keep the first manager, path and
		// log, but the directory check below still runs on the path passed in each time.
		if (instance == null) {
			instance = new FirmwareManagementService(mgr, firmwarePath, debugLog);
		}
		File dir = firmwarePath.toFile();

		// The firmware directory is created on first use; failure to create it aborts start-up.
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				throw SanModelException.mkDevlibException(ExceptionTypes.errorLoadingFirmwareDirectory, null);
			}
		}
	}

	private FirmwareManagementService(final DeviceManager mgr, final Path firmwarePath, final Logger debugLog) {
		this.mgr = mgr;
		this.debugLog = debugLog;
		this.firmwareDirectory = firmwarePath;
	}

	/**
	 * Get FirmwareFile
	 * @param filename file name
	 * @return File instance
	 */
	public File getFile(final String filename) {
		// Names are resolved against the firmware directory and then checked, so a name like
		// "../x" or an absolute path is refused with IllegalArgumentException instead of reaching
		// outside the directory.
		File f = new File(firmwareDirectory.toFile(), filename);
		if (!isInFirmwareDirectory(f.toPath())) {
			throw new IllegalArgumentException(MessageFormat.format("Invalid firmware file name ''{0}''", filename));
		}
		return f;
	}

	/**
	 * Determine whether a path lies within the firmware directory
	 * @param file path to check
	 * @return true if the path is located inside the firmware directory
	 */
	private boolean isInFirmwareDirectory(final Path file) {
		Path base = firmwareDirectory.toAbsolutePath().normalize();
		Path target = file.toAbsolutePath().normalize();
		// Both paths are made absolute and normalized before comparing, so ".." segments in a
		// caller's name are resolved first and a name that climbs out of the directory fails the
		// prefix test. The directory itself is rejected too, so an empty or "." name never counts
		// as a file inside it.
		return target.startsWith(base) && !target.equals(base);
	}



	/**
	 * Parses folder and finds all Controller and NVSRAM files.
	 * @return files list
	 * @throws SanModelException
	 */
	public List<FirmwarePackage> getFirmwareFiles() throws SanModelException {
		List<FirmwarePackage> files = new ArrayList<FirmwarePackage>();
		// The read lock is held for the whole scan so concurrent scans may run together while
		// deletion waits.
		firmwareFilesLock.readLock().lock();
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(firmwareDirectory)) {
			for (Path file : stream) {
				try {
					// The header decides the package type; files of any other type are skipped by
					// the default case.
					FirmwarePackageType type = DownloadableFirmwarePackage.getHeaderType(file);
					switch (type) {
					case controller:
						ControllerFirmwarePackage fwPackage = new ControllerFirmwarePackage(file);
						files.add(fwPackage);
						break;
					case nvsram:
						NvsramPackage nvsrmPackage = new NvsramPackage(file);
						files.add(nvsrmPackage);
						break;
					default:
						break;
					}
				} catch (FileNotDownloadableException ex) {
					// Ignore files that aren't firmware files
				} catch (FileNotFoundException e) {
					// Ignore files that already do not exist
				} catch (IOException ex) {
					debugLog.log(Level.INFO, MessageFormat.format("Failure reading file ''{0}''!", file.toString()), ex);
				} catch (Exception ex) {
					debugLog.log(Level.INFO, MessageFormat.format("Unexpected exception reading file ''{0}''!", file.toString()), ex);
					// Ignore a bad firmware file
				}
			}
		} catch (IOException|DirectoryIteratorException ex) {
			// I/O error encountered during the iteration, the cause is an IOException
			debugLog.log(Level.WARNING,
					MessageFormat.format("Error reading firmware directory ''{0}''!", firmwareDirectory.toString()),
					ex);
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.errorLoadingFirmwareDirectory, null,
					firmwareDirectory.toAbsolutePath().toString());

		} finally {
			firmwareFilesLock.readLock().unlock();
		}
		return files;
	}

	/**
	 * Parses folder and finds all Controller files
	 * @return files list
	 * @throws SanModelException 
	 */
	public List<ControllerFirmwarePackage> getControllerFirmwareFiles() throws SanModelException {
		List<ControllerFirmwarePackage> files = new ArrayList<ControllerFirmwarePackage>();
		firmwareFilesLock.readLock().lock();
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(firmwareDirectory)) {
			for (Path file : stream) {
				try {
					FirmwarePackageType type = DownloadableFirmwarePackage.getHeaderType(file);
					if (type.equals(FirmwarePackageType.controller)) {
						ControllerFirmwarePackage fwPackage = new ControllerFirmwarePackage(file);
						files.add(fwPackage);
					}
				} catch (FileNotDownloadableException ex) {
					// Ignore files that aren't firmware files
				} catch (FileNotFoundException e) {
					// Ignore files that already do not exist
				} catch (IOException ex) {
					debugLog.log(Level.INFO, MessageFormat.format("Failure reading file ''{0}''!", file.toString()), ex);
				} catch (Exception ex) {
					debugLog.log(Level.INFO, MessageFormat.format("Unexpected exception reading file ''{0}''!", file.toString()), ex);
					// Ignore a bad firmware file
				}
			}
		} catch (IOException|DirectoryIteratorException ex) {
			// I/O error encountered during the iteration, the cause is an IOException
			debugLog.log(Level.WARNING,
					MessageFormat.format("Error reading firmware directory ''{0}''!", firmwareDirectory.toString()),
					ex);
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.errorLoadingFirmwareDirectory, null,
					firmwareDirectory.toAbsolutePath().toString());

		} finally {
			firmwareFilesLock.readLock().unlock();
		}
		return files;
	}


	/**
	 * Parses folder and finds all Nvsram files
	 * @return files list
	 * @throws SanModelException
	 */
	public List<NvsramPackage> getNvsramFiles() throws SanModelException {
		List<NvsramPackage> files = new ArrayList<NvsramPackage>();
		firmwareFilesLock.readLock().lock();
		try (DirectoryStream<Path> stream = Files.newDirectoryStream(firmwareDirectory)) {
			for (Path file : stream) {
				try {
					FirmwarePackageType type = DownloadableFirmwarePackage.getHeaderType(file);
					if (type.equals(FirmwarePackageType.nvsram)) {
						NvsramPackage nvsrmPackage = new NvsramPackage(file);
						files.add(nvsrmPackage);
					}
				} catch (FileNotDownloadableException ex) {
					// Ignore files that aren't firmware files
				} catch (FileNotFoundException e) {
					// Ignore files that already do not exist
				} catch (IOException ex) {
					debugLog.log(Level.INFO, MessageFormat.format("Failure reading file ''{0}''!", file.toString()), ex);
				} catch (Exception ex) {
					debugLog.log(Level.INFO, MessageFormat.format("Unexpected exception reading file ''{0}''!", file.toString()), ex);
					// Ignore a bad firmware file
				}
			}
		} catch (IOException|DirectoryIteratorException ex) {
			// I/O error encountered during the iteration, the cause is an IOException
			debugLog.log(Level.WARNING,
					MessageFormat.format("Error reading firmware directory ''{0}''!", firmwareDirectory.toString()),
					ex);
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.errorLoadingFirmwareDirectory, null,
					firmwareDirectory.toAbsolutePath().toString());

		} finally {
			firmwareFilesLock.readLock().unlock();
		}
		return files;
	}

	/**
	 *  Returns compatible NVSRAM for a given StorageDevice, returns empty list
	 *  unless the device is optimal or needs attention.
	 *  @param device StorageDevice
	 *  @param nvsramFiles List of nvsram files
	 *  @return list of compatible NVSRAM files
	 */
	public List<NvsramPackage> getCompatibleNvsramFiles(StorageDevice device, List<NvsramPackage> nvsramFiles) {
		List<NvsramPackage> ret = new ArrayList<NvsramPackage>();
		// Devices in any state other than optimal or needs-attention get an empty list without
		// checking the packages.
		if (device.getStatus().equals(StorageSystemStatus.optimal)
				|| device.getStatus().equals(StorageSystemStatus.needsAttn)) {
			firmwareFilesLock.readLock().lock();
			try {
				for (NvsramPackage pkg : nvsramFiles) {
					if (pkg.isStorageDeviceCompatible(device.getGraph())) {
						ret.add(pkg);
					}
				}
			} finally {
				firmwareFilesLock.readLock().unlock();
			}
		}
		// The result is sorted by the packages' natural order, also when empty.
		Collections.sort(ret);
		return ret;
	}

	/**
	 * Add Firmware file to the firmware folder
	 * @param filename file
	 * @param validate boolean value  to validate the firmware file or not
	 * @param uploadedInputStream InputStream instance
	 * @return File instance
	 * @throws IOException
	 * @throws SanModelException 
	 *
	 */
	public  File addFirmwareFileToDirectory(final String filename, final boolean validate,
			InputStream uploadedInputStream) throws IOException, SanModelException {

		// The location is checked before any stream is opened, so a refused name never creates or
		// truncates a file.
		File uploadedFileLocation = new File(firmwareDirectory.toString(), filename);
		if (!isInFirmwareDirectory(uploadedFileLocation.toPath())) {
			throw SanModelException.mkDevlibException(ExceptionTypes.invalidFirmwareFile, null);
		}

		// The upload is written in full before validation; an existing file of the same name is
		// overwritten.
		try (OutputStream out = new FileOutputStream(uploadedFileLocation)) {
			int read = 0;
			// Copy buffer of 32 * 2048 = 65536 bytes.
			byte[] bytes = new byte[32 * 2048];
			while ((read = uploadedInputStream.read(bytes)) != -1) {
				out.write(bytes, 0, read);
			}
			out.flush();
		}
		// On a failed check the written file is deleted before the exception is thrown, so the
		// directory never keeps an upload that did not parse as a firmware package.
		if (validate) {
			try {
				new DownloadableFirmwarePackage(uploadedFileLocation);
			} catch (FileNotDownloadableException ex) {
				deleteFirmwareFile(uploadedFileLocation);
				SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, null);
			} catch (Exception ex) {
				InitServlet.restApiLog.log(Level.INFO, "Invalid firmware file: " + uploadedFileLocation.getName(), ex);
				deleteFirmwareFile(uploadedFileLocation);
				SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, null);
			}
		}
		return uploadedFileLocation;
	}

	/**
	 * Delete Firmware File from controller folder
	 * @param file the file to delete
	 * @return boolean value
	 * @throws FileNotFoundException
	 */
	public boolean deleteFirmwareFile(final File file) throws FileNotFoundException {
		boolean deleted;
		// Deletion takes the write lock so that no directory scan, which holds the read lock, sees
		// a file halfway through removal.
		firmwareFilesLock.writeLock().lock();
		try {
			if (file.exists()) {
				deleted = file.delete();
				// When delete fails, the file is queued for removal at JVM exit and false is
				// returned, so callers must not assume it is gone.
				if (!deleted) {
					file.deleteOnExit();
				}
			} else {
				// A missing file is reported as FileNotFoundException, not as false.
				throw new FileNotFoundException();
			}
		} finally {
			firmwareFilesLock.writeLock().unlock();
		}
		return deleted;
	}

	public String getControllerFirmwareUploadProcedure(final ObjectBundle bundle) {
		String ret;
		boolean lockedDown = false;

		// A controller reporting the lockdown attribute always takes the lockdown procedure,
		// whatever the drive states.
		int[] arrayAttributes = bundle.getSa().getSaData().getArrayAttributes();
		if (arrayAttributes != null) {
			for (int attr : arrayAttributes) {
				if (SAAttributeID.controllerLockedDown.value == attr) {
					lockedDown = true;
					break;
				}
			}
		}
		if (!lockedDown) {
			Drive validDrive = null;
			// The first optimal drive selects the password procedure; with no optimal drive, or no
			// drives at all, the no-password procedure is used.
			for (Drive drive : bundle.getDrive()) {
				if (drive.getStatus().equals(DriveStatus.optimal)) {
					validDrive = drive;
					break;
				}
			}
			if (validDrive != null) {
				ret = "loadControllerFirmware";
			} else {
				ret = "loadControllerFirmwareNoPassword";
			}
		} else {
			ret = "loadControllerFirmwareOnLockdown";
		}
		return ret;
	}

	public String getNvsramUploadProcedure(final ObjectBundle bundle) {
		String ret;
		Drive validDrive = null;

		// As for controller firmware, an optimal drive selects the password procedure and its
		// absence the no-password one.
		for (Drive drive : bundle.getDrive()) {
			if (drive.getStatus().equals(DriveStatus.optimal)) {
				validDrive = drive;
				break;
			}
		}
		if (validDrive != null) {
			ret = "loadControllerNVSRAM";
		} else {
			ret = "loadControllerNVSRAMNoPassword";
		}
		return ret;
	}

	public void invalidateStagedControllerFirmware(final StorageDevice device) throws Exception {
		// try-with-resources returns the client to its pool after the blocking call; any result
		// other than ok is raised as an exception.
		try (FTClient client = device.getConPool().getFTClient()) {
			ReturnCode returnCode = (ReturnCode) client.call("invalidateStagedControllerFirmware", null);
			if (returnCode != ReturnCode.ok)
				throw SanModelException.mkSymbolException(returnCode);
		}
	}

	public void invalidateStagedControllerFirmware(final StorageDevice device, NIOClientCallback<ReturnCode> cb)
			throws Exception {
		// The callback variant never closes the client here, since the reply arrives after this
		// method returns.
		FTClient client = device.getConPool().getFTClient();
		client.call("invalidateStagedControllerFirmware", null, cb);
	}

	public void activateStagedControllerFirmware(final StorageDevice device) throws Exception {
		try (FTClient client = device.getConPool().getFTClient()) {
			ReturnCode returnCode = (ReturnCode) client.call("activateStagedControllerFirmware", null);
			if (returnCode != ReturnCode.ok)
				throw SanModelException.mkSymbolException(returnCode);
		}
	}

	/**
	 * Determine if the device supports staged downloads
	 * @param graph ObjectBundle instance representing device
	 * @return boolean value
	 */
	public boolean isStagedDownloadSupported(ObjectBundle graph) {
		for (Capability c : graph.getSa().getCapabilities()) {
			if (c.equals(Capability.stagedDownload)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Determine if the controller is locked down
	 * @param graph ObjectBundle
	 * @return true if the controller is locked down
	 */
	public boolean isControllerLockedDown(ObjectBundle graph) {
		boolean controllerLockedDown = false;
		int[] arrayAttributes = graph.getSa().getSaData().getArrayAttributes();
		if (arrayAttributes != null) {
			for (int attr : arrayAttributes) {
				if (SAAttributeID.controllerLockedDown.value == attr) {
					controllerLockedDown = true;
					break;
				}
			}
		}
		return controllerLockedDown;
	}

	/**
	 * Request the volumes that are incompatible with the given dacstore limit
	 * @param device Storage Device instance
	 * @param dacstoreLimit Dacstore limit size in MB
	 * @param callback instance of NioCallbackToTaskCallbackAdapter
	 */
	public void isDacstoreCompatible(final StorageDevice device, final int dacstoreLimit,  final NioCallbackToTaskCallbackAdapter<AbstractVolRefList> callback) {
		// The limit given in MB is turned into bytes, for example 512 MB with a multiplier of 20
		// becomes 2^20 * 512 = 536870912. It is computed as a long so large limits do not overflow
		// int.
		long limit = (long) Math.pow(2, SizeUnit.mb.getMultuple()) * dacstoreLimit;
		FTClient client = device.getConPool().getFTClient();
		client.call("getDacstoreIncompatibleVolumes", limit , callback);
	}

	/**
	 * Get ControllerPackageFile 
	 * @param filename File name
	 * @return ControllerFirmwarePackage instance
	 * @throws SanModelException 
	 */
	public ControllerFirmwarePackage getCfwFile(final String filename) throws SanModelException {
		ControllerFirmwarePackage ret;
		// Unlike getFile, this uses Path.resolve, so an absolute name replaces the directory; the
		// containment check below then refuses it.
		Path pathToFile = firmwareDirectory.resolve(filename);
		if (!isInFirmwareDirectory(pathToFile)) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}
		try {
			ret = new ControllerFirmwarePackage(pathToFile);
		} catch (FileNotFoundException e) {
				throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		} catch (FileNotDownloadableException  |  IOException e) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, e);
		}
		if (ret == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, null);
		}
		return ret;
	}

	/**
	 * Get Nvsram file from the firmware folder
	 * @param filename file name
	 * @return NvsramPackage instance
	 * @throws SanModelException 
	 */
	public NvsramPackage getNvsramFile(final String filename) throws FileNotFoundException, SanModelException {
		NvsramPackage ret = null;
		File pathToFile = new File(firmwareDirectory.toString(), filename);
		if (!isInFirmwareDirectory(pathToFile.toPath())) {
			// A name outside the directory is reported the same way as a file that does not exist.
			throw new FileNotFoundException(filename);
		}
		try {
			ret = new NvsramPackage(pathToFile.toPath());
		} catch (FileNotDownloadableException  |  IOException e) {
			// Both failure paths rely on the helper throwing; ret would otherwise stay null.
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, null);
		}
		if (ret == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, null);
		}
		return ret;
	}
}
