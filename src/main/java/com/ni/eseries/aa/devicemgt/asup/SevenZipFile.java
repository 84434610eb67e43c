package com.ni.eseries.aa.devicemgt.asup;

import com.ni.eseries.aa.restapi.InitServlet;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZMethod;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

/**
 * SevenZipFile contains information about a new or existing Zip7 file, where a Zip7 file is a single file that may 
 * or may have not multiple entries in it.
 * TODO Needs to support entry addition, deletion, and update. 
 * Note: Archive entry cannot be repository location (anywhere on the disk) because they need to be streamed into the 
 * archive as part of zip7 write operation.
 *   
 */
public class SevenZipFile {

    private final static String FILE_SEPARATOR = System.getProperty("file.separator");

    private static final String SEVENZIP_EXTN = ".7z";

    protected String archiveFileName;
    protected String archiveFilePath;
    private long archiveLastModifiedTime;

    private Logger debugLog = InitServlet.restApiLog;
    
    /**
     * Constructor for a file, that can be associated with a new or zip7 file on the disk.
     * 
     * @param archiveFilePath new or existing archive file path.
     */
    public SevenZipFile(File archiveFilePath) {

        try {

            // Pick up absolute path of the file to this object.
            this.archiveFilePath = archiveFilePath.getCanonicalPath();
            this.archiveFileName = archiveFilePath.getName();

            // Append the default ".7z" extension
            if (!this.archiveFileName.endsWith(SEVENZIP_EXTN)) {
                // The name gains ".7z" but the path above keeps the caller's name, so for "logs"
                // the name becomes "logs.7z" while the path still ends in "logs".
                this.archiveFileName += SEVENZIP_EXTN;
            }

            updateArchiveInfo();

        } catch (IOException e) {
            // The constructor never throws; a caller gets an object whose path may be null, and
            // addEntries then fails on the null path.
            debugLog.log(Level.SEVERE, e.getMessage());
        }
    }

    /**
     * Archive name and destination directory provided to create a new Zip7 archive file.
     * 
     * @param fileName
     * @param archiveDestDir if null, file name should have full absolute path. Otherwise, file is created in the
     * provided directory.
     */
    public SevenZipFile(String fileName, File archiveDestDir) {

        this.archiveFileName = fileName; 

        try {
            // Append the default ".7z" extension
            if (!this.archiveFileName.endsWith(SEVENZIP_EXTN)) {
                this.archiveFileName += SEVENZIP_EXTN;
            }

            if (null == archiveDestDir) {
                // With no directory given, the parent of the absolute form of fileName is used, so
                // a bare name lands in the working directory.
                archiveDestDir = (new File(fileName)).getAbsoluteFile().getParentFile();
                this.archiveFileName = (new File(this.archiveFileName)).getName();
            }

            // Unlike the File constructor, here the path is built from the name after ".7z" was
            // appended, so path and name agree.
            this.archiveFilePath = archiveDestDir.getCanonicalPath() + FILE_SEPARATOR + this.archiveFileName;

            updateArchiveInfo();

        } catch (IOException e) {
            debugLog.log(Level.SEVERE, e.getMessage());
        }
    }

    public void addEntries(String[] entries) {

        SevenZOutputFile sevenZOutput = null;

        try {
            // SevenZOutputFile writes a fresh archive, so any existing content at this path is
            // replaced rather than extended.
            sevenZOutput = new SevenZOutputFile(new File(archiveFilePath));

            sevenZOutput.setContentCompression(SevenZMethod.DEFLATE);

            // Add entries to the archive
            for (String entryFile : entries) {
                // Null slots in the array are skipped; a missing file throws, aborts all remaining
                // entries and is passed on to the caller.
                if (entryFile != null) {
                    // Add entry to the archive
                    File f = new File(entryFile);
                    SevenZArchiveEntry entry = sevenZOutput.createArchiveEntry(f, f.getName());
                    sevenZOutput.putArchiveEntry(entry);

                    // Stream the file data into the archive.
                    Path fPath = Paths.get(f.getAbsolutePath());
                    // The whole file is read into memory at once, so entry size is bounded by the
                    // available heap.
                    byte[] data = Files.readAllBytes(fPath);
                    sevenZOutput.write(data);
                    // Each entry must be closed before the next putArchiveEntry, or entry sizes in
                    // the archive would be wrong.
                    sevenZOutput.closeArchiveEntry();
                }
            }

        } catch (IOException e) {
            debugLog.log(Level.SEVERE, e.getMessage());
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            debugLog.log(Level.SEVERE, e.getMessage());
            throw e;
        } catch (Throwable t) {
            debugLog.log(Level.SEVERE, t.getMessage());
        } finally {
            try {
                if (sevenZOutput != null) {
                    // Closing writes the archive headers; it runs even after a failure, leaving
                    // whatever entries were completed.
                    sevenZOutput.close();
                }
            } catch (IOException e) {
                debugLog.log(Level.SEVERE, e.getMessage());
            }

        }

    }

    public void updateArchive(String[] entries) {

    }

    public void deleteEntries(String[] entries) {

    }

    /**
     * Reports true only when the file's time is later than the recorded one; a missing file has
     * time 0 and never counts as modified.
     */
    public synchronized boolean isArchiveModified() {

        boolean modified = false;

        long now = (new File(this.archiveFilePath)).lastModified();
        // If this archive is changed by another process.
        if (now > this.archiveLastModifiedTime) {
            modified = true;
        }
        return modified;
    }

    private synchronized void updateArchiveInfo() {

        File archiveFile = new File(this.archiveFilePath);

        if (!archiveFile.exists()) {
            // Nothing to do.
            return;
        }

        // A time of 0 doubles as "not yet recorded", so only the first call with an existing file
        // stores a time.
        long currArchiveTime = (new File(this.archiveFilePath)).lastModified();

        // Check to see if archive was modified. If it was modified, then the information in the object
        // is no longer consistent with the archive on the disk.
        if (this.archiveLastModifiedTime == 0) {
            // Update it for the first time.
            this.archiveLastModifiedTime = currArchiveTime;
        } else if (currArchiveTime == this.archiveLastModifiedTime) {
            return;
        }

    }

}
