/*
 * Assembles a support bundle as a 7z archive in a working directory. Host entries and
 * caller-supplied client entries are kept only when their schedule matches the dispatch type. Each
 * kept entry is collected, sometimes through a runnable that first writes, copies, scrubs or zips
 * a file. The collected files, a manifest XML and a header text file are then packed. Callers set
 * client info (and optionally a sequence number), call getBundle for the archive, read getHeader,
 * then call complete to remove the header and scratch files. The fields zipFile, hostOutFile,
 * clientOutFile and truncated carry state from one step to the next.
 */
package com.ni.eseries.aa.devicemgt.asup;

import com.google.common.base.Optional;
import com.google.common.io.Files;
import com.ni.eseries.aa.devicemgt.CommonFunctions;
import com.ni.eseries.aa.devicemgt.KeyValuePairManager;
import com.ni.eseries.aa.devicemgt.KeyValuePairManagerMBean;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.VolumeUtils;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.beans.AsupEntry;
import com.ni.eseries.aa.restapi.beans.KeyValuePair;

import devmgr.api.symbol.ObjectBundle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.filefilter.WildcardFileFilter;

public class ASUPBundleCollector {	
	DateFormat dateFormatter;
	DateFormat timeFormatter;
	DateFormat dateTimeFormatter;

	Properties props;
	/**
	 * Always ends with a separator (see the constructor), so file names are appended to it
	 * directly.
	 */
	private String tempPath;
	/**
	 * Set at the start of getBundle and read by generateHeader to compute the checksum line.
	 */
	private File zipFile;
	private File headerFile;
	private List<AsupEntry> clientEntries;
	private ResourceBundle propBundle = ResourceBundle.getBundle("com.ni.eseries.aa.devicemgt.asup.AsupMessages");
	private static final String HEADERINFO_TXT = "x-header-data.txt";
	private static final String ZIPFILE_EXTENSION = ".7z";
	private static final String FILE_ENCODING = "UTF-8";
	/**
	 * Both files are opened in append mode by the writers, so getBundleEntries deletes and
	 * recreates them on every bundle.
	 */
	private File hostOutFile;
	private File clientOutFile;
	/**
	 * Written into the header and passed to the manifest's collection status.
	 */
	private long seqNum = 0;
	private ASUPDispatchType dispatchType;
	private Logger debugLog = InitServlet.restApiLog;
	private ASUPClientInfo clientInfo;
	/**
	 * Set by getLogFiles when the log size cap is hit, and reported in the header's truncated
	 * line.
	 */
	private boolean truncated = false;
	/**
	 * FIVE_MB * COMPRESSION_RATIO = 5,242,880 * 15 = 78,643,200 bytes: the cap on raw server log
	 * bytes passed to the archiver.
	 */
	private static long FIVE_MB = 1024*1024*5;
	private static long COMPRESSION_RATIO = 15;
	static int priority = 1;
	
	/**
	 * Resolves the scratch directory: the servlet working directory, or java.io.tmpdir when that
	 * is null or empty. A trailing separator is ensured, so "/opt/work" becomes "/opt/work/".
	 */
	public ASUPBundleCollector(ASUPDispatchType dispatchType,List<AsupEntry> entries) {
		dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
		timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM);
		dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

		clientEntries = entries;
		this.dispatchType = dispatchType;
		
		String tempdir = InitServlet.getWorkingDirectory();
		
		if (tempdir == null || tempdir.length() ==0 )
			tempdir = System.getProperty("java.io.tmpdir");

		// Both slash kinds are accepted as already terminated, so a Windows path ending in "\" is
		// not given a second separator.
		if (!tempdir.endsWith("/") && !tempdir.endsWith("\\"))	
			tempdir = tempdir + File.separator;
				
		this.tempPath = tempdir;
	}
	
	public void setSequenceNumber(long sequenceNum) {
		this.seqNum = sequenceNum;
	}
	
	/**
	 * The order matters: the empty archive file exists first, entries are collected, the header
	 * and manifest are written, and everything is zipped into the archive. The archive is returned
	 * to the caller, who owns it; the header file stays until complete() is called.
	 */
	public File getBundle() throws IOException {
		// createTempFile creates an empty file now, so zipFile.exists() is already true when the
		// first header is written.
		zipFile = getZipFile();
		ManifestXMLGenerator generator = null;
		List<ASUPBundleEntry> entryList = new ArrayList<ASUPBundleEntry>();
		try {
			generator = generateManifest();
			entryList = getBundleEntries();
			List<String> fileList = new ArrayList<String>();
			fileList.addAll(getManifestFileList(entryList));
			// This first header goes inside the archive, so its checksum is that of the
			// still-empty temp file.
			generateHeader();
			fileList.add(headerFile.getAbsolutePath());
			if (generator != null) {
				// Status for every collected entry is recorded, including entries whose file was
				// not found and so are left out of fileList.
				generator.addCSBSubsetItemCollectionStatus(getManifestEntryList(entryList),seqNum);
				generator.saveManifestXMLtoFile();
				fileList.add(generator.getManifestFilePath());
			} else {
				debugLog.log(Level.INFO,"Failed to create manifest xml generator");
			}
			zipFiles(zipFile,fileList);
			// regenerate so the header carries the checksum of the finished bundle
			generateHeader();
		} catch (Exception e) {
			throw e;
		} finally {
			debugLog.log(Level.INFO,"Bundle and header generation cleanup");
			cleanBundleFiles();
			cleanEntryFiles(entryList);
		}
		return zipFile;
	}
	
	/**
	 * Only entries flagged deleteOnExit are removed, together with their parent directory.
	 * File.delete on a directory succeeds only when it is empty, so a shared directory holding
	 * other files survives.
	 */
	private void cleanEntryFiles(List<ASUPBundleEntry> entryList) {
		
		for (ASUPBundleEntry entry : entryList) {
			if (entry.isDeleteOnExit()) {
				File f = entry.getFile();
				if (f != null && f.exists()) {
					String fileName = f.getName();
					File dir = f.getParentFile();
					boolean deleteResult = f.delete();
					debugLog.log(Level.FINE,fileName + " deleted - " + deleteResult);
					if (dir.exists()) {
						deleteResult = dir.delete();
						debugLog.log(Level.FINE,"Temp dir for " + fileName + " deleted - " + deleteResult);
					}	
				}	
			}
		}
	}

	/**
	 * Builds the fixed host entry list; the three vcenter-only entries are added when the client
	 * subject header contains "vcenter". The hostOutFile field must already be set, which
	 * getBundleEntries does before calling this.
	 */
	private List<AsupEntry> getHostEntries() {
		List<AsupEntry> entries = new ArrayList<AsupEntry>();
		List<Integer> allSchedule = Arrays.asList(0,1,2,3);
		List<Integer> notDailySchedule = Arrays.asList(1,2,3);
		List<Integer> monthlySchedule = Arrays.asList(2,3);

		entries.add(new AsupEntry("arraydata.xml", null ,5,notDailySchedule,"basic","Storage arrays being managed and client persisted data"));
		entries.add(new AsupEntry("host-info.txt", hostOutFile.getPath(),4,notDailySchedule,"basic","Host environment info"));

		// clientInfo is dereferenced without a null check, so setClientInfo must be called before
		// getBundle.
		ASUPClientInfo asupClientInfo = getAsupClientInfo();
		String clientType = asupClientInfo.getClientSubjectHeader();
		if (clientType.contains("vcenter")) {
			entries.add(new AsupEntry("appserver-config",null,9,monthlySchedule,"basic","Web server configuration data"));
			entries.add(new AsupEntry("server-logs.7z", tempPath + "server-logs.7z",1,allSchedule,"troubleshooting","Web server log files"));
			entries.add(new AsupEntry("wsconfig.xml", null,10,monthlySchedule,"basic","Webserver configuration data"));
		}
		
		return entries;
	}
	
	public ASUPClientInfo getAsupClientInfo() {
		return clientInfo;
	}

	private List<String> getManifestFileList(List<ASUPBundleEntry> entryList) {
		List<String> fileList = new ArrayList<String>();
		for (ASUPBundleEntry entry: entryList) {
			if (entry.getFile() != null) {
				fileList.add(entry.getFile().getAbsolutePath());
			} else {
				debugLog.log(Level.FINE,"File " + entry.getEntryName() + " not found.");
			}
		}
		return fileList;
	}
	
	private List<ManifestItemInfo> getManifestEntryList(List<ASUPBundleEntry> entryList) {
		List<ManifestItemInfo> infoList = new ArrayList<ManifestItemInfo>();
		for (ASUPBundleEntry entry: entryList) {
			infoList.add(entry.getManifestInfo());
		}
		return infoList;
	}
	
	/**
	 * Turns host entries and then client entries into collected bundle entries, filtering each by
	 * scheduledEntry. Named special cases supply a runnable that produces or prepares the file;
	 * every other entry uses plain collect().
	 */
	private List<ASUPBundleEntry> getBundleEntries() {
		List<ASUPBundleEntry> entryList = new ArrayList<ASUPBundleEntry>();
		boolean deleteResult = true;
		
		// Stale host/client info files from an earlier run are deleted first, because getArrayInfo
		// and getClientInfo append rather than overwrite.
		if (hostOutFile != null && hostOutFile.exists()) {
			deleteResult = hostOutFile.delete();
			debugLog.log(Level.FINE,hostOutFile.getName() + " deleted - " + deleteResult);
		}
			
		if (clientOutFile != null && clientOutFile.exists()) {
			deleteResult = clientOutFile.delete();	
			debugLog.log(Level.FINE,clientOutFile.getName() + " deleted - " + deleteResult);
		}
			
		hostOutFile = new File(tempPath + "host-info.txt");
		clientOutFile = new File(tempPath + "client-info.txt");

		for (final AsupEntry hostEntry : getHostEntries()) {
			if (scheduledEntry(hostEntry.getSchedule())) {
				final ASUPBundleEntry hostBundleEntry = new ASUPBundleEntry(hostEntry);
				// Array info is written first and host environment info after it, both into the
				// same hostOutFile.
				if (hostEntry.getFileName().equals("host-info.txt")) {
					hostBundleEntry.collect( new Runnable() {
						public void run() {
							getArrayInfo(hostOutFile);
							getHostInfo(hostOutFile);
						}
					}
							);
				} else if(hostEntry.getFileName().equals("server-logs.7z") ) {
					hostBundleEntry.collect(new Runnable() {
						public void run() {
							List<String> logFiles = getLogFiles();
							File logFileZip = new File(tempPath + "server-logs.7z");
							zipFiles(logFileZip,logFiles);
						}
					})
							;
				} else if (hostEntry.getFileName().equals("appserver-config")) {
					// The config file is copied into a fresh temp directory, and the entry is
					// repointed there and flagged deleteOnExit, so cleanEntryFiles later removes
					// both the copy and the directory.
					hostBundleEntry.collect(new Runnable() {
						public void run() {
							File retFile = null;
							File appserverConfig = getAppServerConfig();
							if (appserverConfig != null) {
								File tempDir = Files.createTempDir();
								retFile = new File(tempDir,"appserver-config");
								try {
									Files.copy(appserverConfig, retFile);
									hostBundleEntry.setEntryPath(retFile.getAbsolutePath());
									hostBundleEntry.setDeleteOnExit(true);
								} catch (IOException e) {
									// On a failed copy the partial file is removed and the entry
									// path is left unchanged.
									if (retFile != null && retFile.exists()) {
										retFile.delete();
									}
									
								}
							}
						}
					})
							;
				} else if(hostEntry.getFileName().equals("arraydata.xml")) {
					// The arraydata file is resolved through the entry and has its password
					// elements masked on disk before bundling.
					hostBundleEntry.collect(new Runnable() {
						public void run() {
							File entryFile = hostBundleEntry.getFile(hostEntry.getFilePath(), hostEntry.getFileName());
							scrubPasswords(entryFile);				
						}
					})
							;
				}
				else {
					hostBundleEntry.collect();
				}
				entryList.add(hostBundleEntry);
			}
		}
		
		ASUPClientInfo asupClientInfo = getAsupClientInfo();
		String clientType = asupClientInfo.getClientSubjectHeader();
		
		// Client entries come from the constructor list. Only the first "client-log" and the first
		// "client-info" entry produce bundle entries; later duplicates are skipped by name.
		for (final AsupEntry clientEntry : clientEntries) {
			if (scheduledEntry(clientEntry.getSchedule())) {
				ASUPBundleEntry clientBundleEntry = new ASUPBundleEntry(clientEntry);
				if (clientBundleEntry.getFileName().equals("client-log")) {
					// getClientLogFiles gathers the files of every client-log entry into one
					// client-logs.7z, so once an entry renamed to that exists, further client-log
					// entries add nothing.
					if (containsAsupBundleEntry(entryList,"client-logs.7z")) {
						continue;
					}
					clientBundleEntry.collect(new Runnable() {
						public void run() {
							List<String> logFiles = getClientLogFiles(clientEntries);
							File clientlogFileZip = new File(tempPath + "client-logs.7z");
							zipFiles(clientlogFileZip,logFiles);	
							clientBundleEntry.setEntryName("client-logs.7z");
							clientBundleEntry.setEntryPath(tempPath);
						}
					})
					;
					entryList.add(clientBundleEntry);
				} else if (clientBundleEntry.getFileName().equals("client-info")) {
					if (containsAsupBundleEntry(entryList,"client-info.txt")) {
						continue;
					}

					clientBundleEntry.collect(new Runnable() {
						public void run() {
							getClientInfo(clientOutFile,false);
							clientBundleEntry.setEntryName("client-info.txt");
							clientBundleEntry.setEntryPath(tempPath);
						}
					})
							;
					entryList.add(clientBundleEntry);
				} else if (clientBundleEntry.getFileName().equals("*.log") && clientType.contains("EMPlugin")) {
					clientBundleEntry.collect(new Runnable() {
						public void run() {
							List<String> logFiles = getEMPluginLogFiles();
							File logFileZip = new File(tempPath + "logs.7z");
							zipFiles(logFileZip,logFiles);
							clientBundleEntry.setEntryName("logs.7z");
							clientBundleEntry.setEntryPath(tempPath);
						}
					})
					;
					entryList.add(clientBundleEntry);
				} else {
					clientBundleEntry.collect( );
					entryList.add(clientBundleEntry);
				}
								
			}
		}
		return entryList;
	}
	
	// Masks the contents of <password> elements in the given file, rewriting it in place
	private void scrubPasswords(File entryFile) {
		// The whole file is buffered in memory line by line, the reader is closed, and only then
		// is the same path reopened for writing, since opening it for output truncates it.
		if (entryFile != null && entryFile.exists() && entryFile.canRead()) {
			BufferedReader reader = null;
			OutputStreamWriter writer = null;
			try  {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(entryFile),FILE_ENCODING));
				StringBuffer outBuf = new StringBuffer();
				String line = "";
				while ((line = reader.readLine()) != null) {
					if (line.contains("<password")) {
						// Only the first "<password" element on a line is examined. For <password
						// version="2">abc</password>, firstIndex is the '>' after "2", lastIndex
						// is the "</", and p is "abc".
						int startIndex = line.indexOf("<password");
						int firstIndex = line.indexOf(">",startIndex);
						int lastIndex = line.indexOf("</",firstIndex);
						if (firstIndex != -1 && lastIndex != -1) {
							String p = line.substring(firstIndex+1,lastIndex);
							String replace = "**************";
							// When getReplacement yields an empty string (no version 1 or 2
							// attribute, or the VolumeUtils call threw), the value is blanked
							// instead of starred.
							if (getReplacement(line,p).isEmpty()){ 
								replace="";
							}
							// String.replace swaps every occurrence of p on the line, not just the
							// element body.
							line = line.replace(p, replace);
						}
					}
					// Lines are rejoined with the platform separator, so the rewritten file's line
					// endings follow the host OS.
					outBuf.append(line + System.lineSeparator());
				}
				reader.close();
				writer = new OutputStreamWriter(new FileOutputStream(entryFile.getPath()),FILE_ENCODING);
				writer.write(outBuf.toString());
				writer.flush();
				
			} catch (IOException ioe) {
				debugLog.log(Level.SEVERE,"Error reading arraydata file. " + ioe.getMessage());
			} finally {
				try {
				if (reader != null)
					reader.close();
				if (writer != null)
					writer.close();
				} catch (IOException ioe) {
					debugLog.log(Level.INFO,"Error closing arraydata reader and writer. " + ioe.getMessage());
				}
			}
		}
		
	}

	/**
	 * Reads the text between the first '=' on the line and the next '>', strips quotes and trims
	 * it. A value of "1" or "2" selects the matching VolumeUtils call on p; any other value, a
	 * missing '=' or '>', or an exception gives "".
	 */
	private String getReplacement(String line, String p) {
		String x = "";
		int start = line.indexOf("=");
		int end = line.indexOf(">",start);
		if (start != -1 && end != -1) {
			String e = line.substring(start+1,end);
			e = e.replaceAll("\"", "").trim();
			try {
				if ("1".equals(e)) {
					x = VolumeUtils.getInstance().volumeOutVersion1(p);
				} else if ("2".equals(e)) {
					x = VolumeUtils.getInstance().volumeOutVersion2(p);
				}
			} catch (Exception ex){
				
			}
			return x;
		}
		return x;
	}

	/**
	 * Matches on exact entry name and returns at the first hit; an empty list gives false.
	 */
	private boolean containsAsupBundleEntry(List<ASUPBundleEntry> entryList, String entryName) {
		boolean ret = false;
		for (ASUPBundleEntry entry : entryList) {
			if (entry.getEntryName().equals(entryName))
				return true;
		}
		return ret;
	}

	/**
	 * Expands the file path of each "client-log" entry into matching files. The part after the
	 * last separator is a wildcard pattern and the part before it is the directory, so
	 * "/var/log/app/client*.log" searches "/var/log/app" for "client*.log". A path with no
	 * separator searches ".".
	 */
	private List<String> getClientLogFiles(List<AsupEntry> entries) {
		List<String> filePaths = new ArrayList<String>();
		
		for (AsupEntry entry : entries) {
			if (entry.getFileName().equals("client-log")) {
				String completePath = entry.getFilePath();
				String fileName = entry.getFilePath();
				int fileSep = completePath.lastIndexOf(File.separator);
				if (fileSep >= 0) { 
					completePath = completePath.substring(0, fileSep);
					fileName = fileName.substring(fileSep + 1);
				} else {
					completePath = ".";
				}
					
				File dir = new File(completePath);
				FileFilter fileFilter = new WildcardFileFilter(fileName);
				if (dir.exists()) {
					// listFiles returns null on an I/O error or when the path is not a directory;
					// Optional skips that case instead of iterating null.
					Optional<File[]> optionalFileList = Optional.fromNullable(dir.listFiles(fileFilter));
					if (optionalFileList.isPresent()) {
						for (File f : optionalFileList.get()) {
							filePaths.add(f.getAbsolutePath());
						}
					}
				}
			}
				
		}
		
		return filePaths;	
	}

	/**
	 * A TEST dispatch includes every entry. Otherwise an entry is kept when its schedule lists
	 * MANUAL's value or the current dispatch type's value; if getValue() returned 2,
	 * monthlySchedule {2,3} would match and a schedule of {0} would not.
	 */
	private boolean scheduledEntry(List<Integer> schedule) {
		return ((dispatchType == ASUPDispatchType.TEST) || schedule.contains(ASUPDispatchType.MANUAL.getValue()) || schedule.contains(dispatchType.getValue()));
	}
	
	
	/**
	 * Call after the bundle and header have been consumed. The header is found by its fixed name
	 * under tempPath, and the same scratch cleanup as getBundle's finally block is repeated.
	 */
	public void complete() {
		boolean deleteResult = false;

		File headerFile = new File(tempPath + HEADERINFO_TXT);
		if ( headerFile.exists()) {
			deleteResult = headerFile.delete();
			debugLog.log(Level.INFO,"Header file " + headerFile.getName() + " deleted - " + deleteResult);
		}
		
		cleanBundleFiles();		
	}

	/**
	 * Deletes the two info files and the two fixed-name log archives; each step is skipped when
	 * its file is absent, and failures are only logged.
	 */
	private void cleanBundleFiles() {

		boolean deleteResult = true;
		if (hostOutFile != null && hostOutFile.exists()) {
			deleteResult = hostOutFile.delete();
			debugLog.log(Level.FINE,hostOutFile.getName() + " deleted - " + deleteResult);
		}
		
		if (clientOutFile != null && clientOutFile.exists()) {
			deleteResult = clientOutFile.delete();
			debugLog.log(Level.FINE,clientOutFile.getName() + " deleted - " + deleteResult);
		}
		
		File logFileZip = new File(tempPath + "server-logs.7z");
		if (logFileZip.exists()) {
			deleteResult = logFileZip.delete();
			debugLog.log(Level.FINE,logFileZip.getName() + " deleted - " + deleteResult);
		}
		
		File clientLogFileZip = new File(tempPath + "client-logs.7z");
		if (clientLogFileZip.exists()) {
			deleteResult = clientLogFileZip.delete();
			debugLog.log(Level.FINE,clientLogFileZip.getName() + " deleted - " + deleteResult);
		}
	}

	/**
	 * Tries the candidate names in order and returns the first that ASUPBundleEntry resolves to a
	 * file, or null when none resolves.
	 */
	private File getAppServerConfig() {
		String[] configfiles = {"appserver64.ini","appserver32.ini","webserver.sh"};
		for (String confgFileCand : configfiles) {
			ASUPBundleEntry entry = new ASUPBundleEntry(null,confgFileCand);
			if (entry.getFile() != null) {
				return entry.getFile();
			}
		}
		return null;
	}

	// Returns the first existing log file referenced by an uncommented "...log...=path" line
	private File getAppServerLog(String appServerIniFile) {
		if (appServerIniFile == null) return null;
		File f = new File(appServerIniFile);
		
		if (f.exists() && f.canRead()) {
			BufferedReader buffReader = null;
			 
			try {
				buffReader = new BufferedReader(new InputStreamReader(new FileInputStream(f),"UTF-8"));
				String line;
					
				 while ((line = buffReader.readLine()) != null) {
					// Only lines mentioning "log" are considered; a trimmed line starting with '#'
					// counts as commented out.
					if (line.contains("log")) {
						line = line.trim();
						if (line.indexOf("#") == 0)
							continue;
						if (line.contains("=")) {
							// Requires text after the first '='; "log.file = /var/x.log" yields
							// "/var/x.log", while "log.file=" is skipped.
							if (line.indexOf("=")+1 != line.length()) {
								String path = line.substring(line.indexOf("=") +1, line.length()).trim() ;
								File logFile = new File(path);
								if (logFile.exists()) {
									return logFile;
								}
							}
						}
					}
				}	
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
				debugLog.log(Level.INFO,"Failure reading app server log. " + e.getMessage());
			} finally {
					try {
						if (buffReader != null)
							buffReader.close();
					} catch (IOException e) {
						debugLog.log(Level.INFO,"Failure closing app server log buffered reader. " + e.getMessage());
					}
			}
		}
		return null;
	}	

	/**
	 * Appends a table of array labels and chassis serials to outFile. Any exception is logged, and
	 * the lines written so far are kept.
	 */
	private void getArrayInfo(File outFile) {
		PrintWriter printWriter = null;
		try {
			BufferedWriter bf = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile,true),FILE_ENCODING));
			printWriter = new PrintWriter(bf);
			
			Collection<StorageDevice> devices = DeviceManagerFactory.getInstance().getDeviceManager().getDevices();
			bf.newLine();
			// The heading reads "Chassis IDs:" only when more than one device is managed.
			printWriter.append("Array Chassis ID" + (devices.size() > 1 ? "s:" : ":"));
			bf.newLine();
			printWriter.append(String.format("%-35s%s", "Array Name","Chassis ID"));
			bf.newLine();
			printWriter.append("------------------------------     ----------");
			bf.newLine();
			for (StorageDevice device : devices) {
				ObjectBundle bundle = device.getGraph();
				if (bundle != null) {
					// Devices without a graph are skipped; a missing chassis serial prints as
					// empty, and a null or empty label prints as "Unnamed". Each name is
					// left-padded into a 35-character column to line up under the dashes.
					String chassisId = bundle.getSa().getSaData().getChassisSerialNumber() != null ? bundle.getSa().getSaData().getChassisSerialNumber() : "";
              		String deviceName = bundle.getSa().getSaData().getStorageArrayLabel();
              		if (deviceName == null || deviceName.isEmpty()) {
              			deviceName = "Unnamed";
              		}
					printWriter.append(String.format("%-35s%s",deviceName,chassisId));
					bf.newLine();
				}
			}
		} catch (Exception e) {
			debugLog.log(Level.INFO,"Error getting array info: " + e.getMessage());
		} finally {
			if (printWriter != null)
				printWriter.close();
		}

	}
	/**
	 * Appends one "key - value" line per stored pair. With filter true, a pair is kept only when
	 * its key starts with some client entry's file path, and it is written at most once thanks to
	 * the break; getBundleEntries passes false, so every pair is written.
	 */
	private void getClientInfo(File infoFile, boolean filter) {
		PrintWriter printWriter = null;
		
		KeyValuePairManagerMBean kvMgr = KeyValuePairManager.getInstance();
		List<KeyValuePair> pairs = kvMgr.getAllKeyValues();
		try {
			BufferedWriter bf = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(infoFile,true),FILE_ENCODING));
			printWriter = new PrintWriter(bf);
				
			for (KeyValuePair pair : pairs) {
				String kvEntry = pair.getKey() + " - " + pair.getValue();
				if (filter) {
					Iterator<AsupEntry> clientIter = clientEntries.iterator();
					while (clientIter.hasNext()) {
						String clientEntry = clientIter.next().getFilePath();
						if ((filter) && pair.getKey().startsWith(clientEntry)){
							printWriter.append(kvEntry);
							bf.newLine();
							break;
						}
					}
				} else {
					printWriter.append(kvEntry);
					bf.newLine();
				}
			}
		} catch (Exception e) {
			debugLog.log(Level.INFO,"Error getting client info: " + e.getMessage());
		} finally {
			if (printWriter != null)
				printWriter.close();
		}
	}
	/**
	 * Produces a unique, already-created empty file under tempPath named "asup_" plus the current
	 * year, month and day digits, a random part from createTempFile, and ".7z".
	 */
	private File getZipFile() throws IOException {
		String workingDir = tempPath;
		Date date = new Date();		
		String zipFileName = "asup_" +  String.format("%tY%tm%td",date,date,date);
		File tmpZipFile = File.createTempFile(zipFileName, ZIPFILE_EXTENSION,new File(workingDir));
		tmpZipFile.setWritable(true);
		return tmpZipFile;
	}
	
	/**
	 * Null paths are dropped before archiving. The archive is addressed by its base name and
	 * parent directory, so "asup_x123.7z" becomes base name "asup_x123".
	 */
	private void zipFiles(File zipFile, List<String> fileList) {
		List<String> scrubbedFileList = new ArrayList<String>();
		for (String fileName: fileList) {
			if (fileName != null)
				scrubbedFileList.add(fileName);
		}
		// Callers must pass a name ending in ".7z"; otherwise lastIndexOf returns -1 and substring
		// throws.
		SevenZipFile svZip = new SevenZipFile(zipFile.getName().substring(0,zipFile.getName().lastIndexOf(ZIPFILE_EXTENSION)),zipFile.getParentFile());
		svZip.addEntries(scrubbedFileList.toArray(new String[scrubbedFileList.size()]));
	}
	
	/**
	 * Collects rotated server logs, newest first, up to the size cap, then adds the app server log
	 * named in its config file.
	 */
	private List<String> getLogFiles() {
		String jettyWorking = InitServlet.getWorkingDirectory();
		
		List<String> logs = new ArrayList<String>();

		String[] sourceFiles = new String[0];
		
		File logDir = new File(jettyWorking + File.separator + "logs");
		if (logDir.exists()) {
			sourceFiles = logDir.list(new FilenameFilter() {
				@Override
				public boolean accept(File d, String name) {
					// Matches names with exactly one digit after ".log.": "server.log.3" matches,
					// while "server.log" and "server.log.12" do not.
					return (name.matches(".+\\.log\\.[0-9]"));
				}
			});
			
		}
		List<File> logFileList = new ArrayList<File>();
		for (String logFile: sourceFiles) {
			logFileList.add(new File(logDir + File.separator + logFile));
		}
		// newest first
		Collections.sort(logFileList ,new Comparator<File>() {
			@Override
			public int compare(File arg0, File arg1) {
				if (arg0.lastModified() < arg1.lastModified())
					return 1;
				else if (arg0.lastModified() > arg1.lastModified())
					return -1;
				return 0;
			}
			
		});
		long maxFileSize = FIVE_MB*COMPRESSION_RATIO;
		long fileSizeTotal = 0;
		for (File f : logFileList) {
			fileSizeTotal += f.length();
			// The file that pushes the running total to the cap or beyond is excluded, and so are
			// all older ones. With 50 MB then 30 MB files, the total reaches 80 MB on the second
			// file, so only the first is kept.
			if (fileSizeTotal >= maxFileSize) {
				this.truncated = true;
				break;
			}
			logs.add(f.getAbsolutePath());
			
		}
		// The app server log is added after the cap check, so its size is not counted against the
		// cap.
		File appServerConfigFile = getAppServerConfig();
		if (appServerConfigFile != null) {
			File appServerLog = getAppServerLog(appServerConfigFile.getAbsolutePath());
			if (appServerLog != null) {
				logs.add(appServerLog.getAbsolutePath());
			}
		}
		return logs;
	}
	
	/**
	 * Lists every "*.log" file in the working directory's scratch folder, with no ordering or size
	 * cap, unlike getLogFiles.
	 */
	private List<String> getEMPluginLogFiles() {
		String serverWorking = InitServlet.getWorkingDirectory();
		
		List<String> logs = new ArrayList<String>();

		String[] sourceFiles = new String[0];
		
		File logDir = new File(serverWorking + File.separator + "scratch");
		if (logDir.exists()) {
			sourceFiles = logDir.list(new FilenameFilter() {
				@Override
				public boolean accept(File d, String name) {
					return (name.matches(".+\\.log"));
				}
			});
			
		}
		List<File> logFileList = new ArrayList<File>();
		for (String logFile: sourceFiles) {
			logFileList.add(new File(logDir + File.separator + logFile));
		}
		for (File f : logFileList) {		
			logs.add(f.getAbsolutePath());
			
		}
		return logs;
	}
	
	/**
	 * Picks the Windows collector when os.name contains "windows" in any case, and the Linux
	 * collector otherwise. Collection errors are logged, and the returned path is not used by
	 * getBundleEntries.
	 */
	private String getHostInfo(File outFile) {
		String os = System.getProperty("os.name");
		HostInfoCollector hostInfoCollector = new LinuxHostInfoCollector();
		if (os.toLowerCase().contains("windows")) {
			hostInfoCollector = new WindowsHostInfoCollector();
		}
		
		try {
			hostInfoCollector.collect(outFile);
		} catch (Exception e) {
			debugLog.log(Level.INFO, "Get host info failed: " + e.getMessage());
		}
		return outFile.getAbsolutePath();
	}

	public File getHeader() {
		return headerFile;
	}
	
	/**
	 * Returns null when the XML parser cannot be configured; getBundle then archives without a
	 * manifest.
	 */
	private ManifestXMLGenerator generateManifest() {
		ManifestXMLGenerator generator = null;
		try {
			generator = new ManifestXMLGenerator(new Date().getTime(),tempPath);
		} catch (ParserConfigurationException e) {
			debugLog.log(Level.INFO,"Failed to generate the manifest. " + e.getMessage());
		}
		return generator;
	}
	/**
	 * Rewrites the header from scratch (append false) on each call, so the second call in
	 * getBundle replaces the first copy.
	 */
	private File generateHeader() {
		File newHeaderFile = new File(tempPath + HEADERINFO_TXT);	
		// The field is set before any writing, so getHeader and complete find the file even if
		// writing fails partway.
		this.headerFile = newHeaderFile;
		PrintWriter printWriter = null;
		try {
			String uuid = InitServlet.getServerUUID();
			String hostName = InetAddress.getLocalHost().getHostName();
			BufferedWriter bf = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(newHeaderFile,false),FILE_ENCODING));
			printWriter = new PrintWriter(bf);
			
			printWriter.append(MessageFormat.format(propBundle.getString("ASUP_X_HEADER_CONTENT_KEY"), propBundle.getString("ASUP_X_HEADER_CONTENT_VALUE")));
			bf.newLine();

			String productName = clientInfo != null ? clientInfo.getClientSubjectHeader() : propBundle.getString("PRODUCT_NAME");

			// A TEST dispatch is labeled with MANUAL's name and ends in "TEST", giving
			// "(MANUAL_CSB) TEST"; every other type uses its own name and ends in "INFO".
			printWriter.append(MessageFormat.format(propBundle.getString("ASUP_X_HEADER_SUBJECT_KEY"), "E-Series AppAware " + productName + " Notification from " + hostName + " ("+ (dispatchType == ASUPDispatchType.TEST ? ASUPDispatchType.MANUAL.toString() : dispatchType.toString())+ "_CSB) " + (dispatchType == ASUPDispatchType.TEST ? "TEST" : "INFO")));
			bf.newLine();
			
			printWriter.append(MessageFormat.format(propBundle.getString("ASUP_X_HEADER_SYSTEMID_KEY"), uuid));
			bf.newLine();
			printWriter.append(MessageFormat.format(propBundle.getString("ASUP_X_HEADER_OSVERSION_KEY"), "MSW: " + getVersion(),""));
			bf.newLine();
			printWriter.append(MessageFormat.format(propBundle.getString("ASUP_X_HEADER_HOSTNAME_KEY"), hostName));
			bf.newLine();
			
			Date now = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z");
			printWriter.append(MessageFormat.format(propBundle.getString("ASUP_X_HEADER_CSB_GENERATED_ON_KEY"), dateFormat.format(now)));
			bf.newLine();
			printWriter.append(MessageFormat.format(propBundle.getString("ASUP_X_HEADER_SEQUENCE_NUM_KEY"), seqNum));
			
			bf.newLine();
			// "0" is written when no archive exists yet, for example when generateHeader runs
			// before getZipFile.
			String checksum = "0";
			if (zipFile != null && zipFile.exists()) {
				checksum = CommonFunctions.generateMD5Checksum(zipFile.getAbsolutePath());
			} 

			printWriter.append(MessageFormat.format(propBundle.getString("ASUP_X_HEADER_CONF_CHECKSUM_KEY"), checksum));
			bf.newLine();
			
			printWriter.append(MessageFormat.format(propBundle.getString("ASUP_X_HEADER_CONTENT_TRUNCATED_KEY"), this.truncated));
			bf.newLine();
			
			printWriter.append(MessageFormat.format(propBundle.getString("ASUP_X_HEADER_CONTENT_CLIENTID_KEY"), hostName));
			bf.newLine();
			
			String modelName = clientInfo != null ? clientInfo.getClientModelName() : propBundle.getString("MODEL_NAME");
			printWriter.append(MessageFormat.format(propBundle.getString("ASUP_X_HEADER_MODEL_NAME_KEY"), modelName));
			bf.newLine();
			printWriter.append(MessageFormat.format(propBundle.getString("ASUP_X_HEADER_ASUP_OEM_ID_KEY"), "7999999999"));
			bf.newLine();
					
			
		} catch (Exception e) {
			debugLog.log(Level.INFO,"Error generating header. " + e.getMessage());
		} finally {
			if (printWriter != null)
				printWriter.close();
		}
		
		return newHeaderFile;
	}
	
	/**
	 * Uses the package's manifest implementation version, "dev" when none is set, and "3" if the
	 * lookup throws.
	 */
	private String getVersion() {
		String implementationVersion;
		try {
			String tmp = getClass().getPackage().getImplementationVersion();
			System.out.println("Implemenation version: " + tmp);
			implementationVersion = (tmp == null ? "dev" : tmp);
		} catch (Throwable t) {
			implementationVersion = "3";
		}
		return implementationVersion;
	}

	/**
	 * Must be called before getBundle, since getHostEntries and getBundleEntries read the client
	 * subject header from this value.
	 */
	public void setClientInfo(ASUPClientInfo clientInfo) {
		this.clientInfo = clientInfo;
		
	}
}
