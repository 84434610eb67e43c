/*
 * Resolves one file for a support bundle, times its collection and describes it in a manifest
 * item. Callers run collect() or collect(Runnable), then read getFile() and getManifestInfo();
 * getFile() resolves the file lazily if collect() never set it. File lookup goes through
 * getFile(path, name). Any XML file found there is copied to a temporary ".txt" file, which also
 * repoints entryName and entryPath and sets deleteOnExit.
 */
package com.ni.eseries.aa.devicemgt.asup;

import com.google.common.io.Files;
import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.beans.AsupEntry;

import java.io.File;
import java.io.IOException;

public class ASUPBundleEntry {

    private File entryFile;
    private String entryName;
    private String entryPath;
    private int priority;
    private AsupEntry asupEntry;
    private long collectionStartTime;
    private long collectionEndTime;
    private boolean deleteOnExit = false;

    /**
     * A null path sends getFile into the directory search instead of the explicit-path branch.
     */
    ASUPBundleEntry(String fileName) {
	this(null, fileName);
    }
    
    ASUPBundleEntry(final AsupEntry entry) {
        asupEntry = entry;
	entryName = entry.getFileName();
	entryPath = entry.getFilePath();
	priority = entry.getPriority();
    }

    ASUPBundleEntry(final String path, final String fileName) {
	entryName = fileName;
	entryPath = path;
    }

    public void collect() {
	collectionStartTime = System.currentTimeMillis();
	entryFile = getFile(entryPath, entryName);
	collectionEndTime = System.currentTimeMillis();
    }

    /**
     * Only the runnable is timed here and entryFile is not set, so a later getFile() call still
     * resolves the file from entryPath and entryName.
     */
    public void collect(Runnable collectionRun) {
	collectionStartTime = System.currentTimeMillis();
	collectionRun.run();
	collectionEndTime = System.currentTimeMillis();
    }

    /**
     * With a path, the path itself is accepted first if it exists and its name equals fileName (or
     * fileName is null); otherwise path/fileName is tried. Without a path, the first existing
     * match wins in this order: working dir, server.home (default is the working dir's
     * grandparent), working dir's parent, then webapps, logs and scratch under the working dir,
     * then user.home.
     */
    public File getFile(final String path, final String fileName) {
	final String serverWorking = InitServlet.getWorkingDirectory();
	final File f = new File(serverWorking);
	if (path != null && !path.isEmpty()) {
	    File file = new File(path);
	    if (!file.exists() || (fileName != null && !file.getName().equals(fileName))) {
		file = new File(path, fileName);
		if (!file.exists() || (fileName != null && !file.getName().equals(fileName))) {
		    return null;
		}
	    }
	    if (isXmlFile(file)) {
		return configureXmlFile(file);
	    } else {
		return file;
	    }
	} else {
	    final String contextParent = f.getParentFile().getParent();
	    final String serverRoot = System.getProperty("server.home", contextParent);
	    final String homeDir = System.getProperty("user.home");
	    String serverDir = serverWorking;
	    // For example, "/opt/srv/work" gives serverDir "/opt/srv"; a name with no separator is
	    // used as is.
	    if (serverWorking.contains(File.separator)) {
		serverDir =
			serverWorking.substring(0, serverWorking.lastIndexOf(File.separator));
	    }
	    File file = new File(serverWorking, fileName);
	    if (!file.exists()) {
		file = new File(serverRoot, fileName);
	    }
	    if (!file.exists()) {
		file = new File(serverDir, fileName);
	    }
	    if (!file.exists()) {
		file = new File(serverWorking + File.separator + "webapps" + File.separator
			+ fileName);
	    }
	    if (!file.exists()) {
		file = new File(
			serverWorking + File.separator + "logs" + File.separator + fileName);
	    }
	    if (!file.exists()) {
		file = new File(serverWorking + File.separator + "scratch" + File.separator
			+ fileName);
	    }
	    if (!file.exists()) {
		file = new File(homeDir, fileName);
	    }
	    if (file.exists()) {
		if (isXmlFile(file)) {
		    return configureXmlFile(file);
		} else {
		    return file;
		}
	    }
	}
	return null;
    }

    public ManifestItemInfo getManifestInfo() {
	ManifestItemInfo info = new ManifestItemInfo();
	AsupEntry entry = getAsupEntry();
	if (entry != null) {
	    info.setContentType(entry.getContentType());
	    info.setDescription(entry.getDescription());
	    info.setPriority(entry.getPriority());
	}
	info.setCollectionStartTime(collectionStartTime);
	info.setCollectionEndTime(collectionEndTime);
	if (entryFile != null) {
	    info.setFileName(entryFile.getName());
	    info.setSize(entryFile.length());
	    // The file may have been removed since it was resolved; length() of a missing file is 0.
	    if (!entryFile.exists()) {
		info.setError("Collection failed");
	    }
	} else {
	    // With nothing resolved, the name comes from the AsupEntry when there is one, else from
	    // entryName.
	    info.setFileName(entry != null ? entry.getFileName() : entryName);
	    info.setSize(0L);
	    info.setError("Collection failed");
	}
	return info;
    }

    private AsupEntry getAsupEntry() {
	return asupEntry;
    }

    public File getFile() {
	if (entryFile == null) {
	    entryFile = getFile(entryPath, entryName);
	}
	return entryFile;
    }

    public String getFileName() {
	return entryName;
    }

    public int getPriority() {
	return priority;
    }

    /**
     * Both timestamps stay 0 until a collect call, so this is 0 for an entry never collected.
     */
    public long getCollectionTime() {
	return collectionEndTime - collectionStartTime;
    }

    public void setEntryName(String entryName) {
	this.entryName = entryName;
    }

    public String getEntryName() {
	return entryName;
    }

    public void setEntryPath(String entryPath) {
	this.entryPath = entryPath;
    }

    private boolean isXmlFile(File f) {
	boolean ret = false;
	// The check matches ".xml" anywhere in the lowercased name, so "a.xml.bak" counts as XML.
	if (f != null && f.exists() && f.getName().toLowerCase().contains(".xml")) {
	    ret = true;
	}
	return ret;
    }

    // copies an XML file to a temporary ".txt" file and points this entry at the copy
    private File configureXmlFile(File file) {
	File retFile = file;
	if (isXmlFile(file)) {
	    // Each call makes a new temp directory. The name is cut at the last ".xml", so "a.xml.bak"
	    // becomes "a.txt" and "Data.XML" becomes "Data.txt".
	    File tempDir = Files.createTempDir();
	    int index = file.getName().toLowerCase().lastIndexOf(".xml");
	    String fileName = file.getName().substring(0, index);
	    retFile = new File(tempDir, fileName + ".txt");
	    try {
		Files.copy(file, retFile);
		// Repointing the entry at the copy means later getFile() calls resolve the ".txt" copy,
		// and deleteOnExit tells the owner to remove it.
		entryName = retFile.getName();
		entryPath = retFile.getPath();
		deleteOnExit = true;
	    } catch (IOException e) {
		// If the copy fails, the partial copy is deleted and the original file is returned,
		// leaving the entry's fields unchanged.
		retFile.delete();
		return file;
	    }
	}
	return retFile;
    }

    public boolean isDeleteOnExit() {
	return deleteOnExit;
    }

    public void setDeleteOnExit(boolean deleteOnExit) {
	this.deleteOnExit = deleteOnExit;
    }

}
