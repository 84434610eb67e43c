package com.ni.eseries.aa.devicemgt.internal;

import com.ni.eseries.aa.devicemgt.model.FirmwarePackage;
import com.ni.eseries.aa.devicemgt.model.FirmwarePackageType;
import com.ni.eseries.aa.devicemgt.model.exceptions.FileNotDownloadableException;
import com.ni.eseries.aa.restapi.beans.NvsramPackageMetadata;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ObjectBundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.AsynchronousFileChannel;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Defines an NVSRAM Firmware package.
 * 
 */
@ApiModel("")
public class NvsramPackage implements FirmwarePackage, Comparable<NvsramPackage>
{

	/**
	 * The delegate object used to create this object. This object acts as the
	 * link between the filesystem file and the base downloadable package interface.
	 */
	@ApiModelProperty(value = "", required = true)
	private DownloadableFirmwarePackage delegate;

	/**
	 * The major version of this NVSRAM package.
	 */
	@ApiModelProperty(value = "", required = true)
	private String majorVersion;
	
	/**
	 * The minor version of this NVSRAM package.
	 */
	@ApiModelProperty(value = "", required = true)
	private String minorVersion;
	
	/**
	 * A string representation of the complete version of this package.
	 */
	@ApiModelProperty(value = "", required = true)
	private String version;

	/**
	 * Saves the filename of the package.
	 */
	private String fileName;					

	/**
	 * @return a string representation of the major version of the NVSRAM
	 * package.
	 */
	public String getMajorVersion()
	{
		return this.majorVersion;
	}
	
	/**
	 * @return a string representation of the minor version of the NVSRAM
	 * package.
	 */
	public String getMinorVersion()
	{
		return this.minorVersion;
	}

	/**
	 * Instantiates a new NvsramPackage object from the specified filesystem
	 * path. The specified object must have version information in the
	 * filename, and must point to a DLP file.
	 * 
	 * @param pathToFile
	 *            the file system path to the NVSRAM package. This path must
	 *            already exist and be accessible, and point to a firmware
	 *            package of the correct type.
	 * @throws IOException
	 *             if the file cannot be read.
	 * @throws FileNotDownloadableException
	 *             if the file cannot be downloaded for any reason, such as an
	 *             incorrect file type.
	 */
	public NvsramPackage(Path pathToFile) throws IOException,
			FileNotDownloadableException
	{

		// The delegate is built first, so an unreadable or wrongly typed file fails before any
		// version parsing is attempted.
		delegate = new DownloadableFirmwarePackage(pathToFile.toFile());
		// The version is taken from the name of the file passed in, not from the delegate.
		deriveVersionFromFilename(pathToFile.toFile());
		
		// store the filename separately
		Path fileSystemPath = delegate.getFileSystemPath();
		File file = fileSystemPath.toFile();
		String fileName1 = file.getName();
		this.fileName = fileName1;

	}

	/**
	 * Determines the version of this package based on the filename. The version
	 * information contained in the filename is examined to determine the
	 * version of the NVSRAM.
	 * 
	 * This method will throw an exception if it does not determine the version
	 * correctly.
	 * 
	 * @param file
	 *            the File which this package uses to derive its version.
	 * @throws FileNotDownloadableException 
	 *             if there is a problem determining the package's version
	 */
	private void deriveVersionFromFilename(File file)
			throws FileNotDownloadableException
	{

		String filename = file.getName();

		// Names longer than 20 characters are refused outright; the fixed substring positions
		// below assume a short, fixed layout.
		if (filename.length() > 20)
		{
			throw new FileNotDownloadableException(
					FileNotDownloadableException.FileNotDownloadableReason.unknownVersion, file.getName());
		}
		else if (filename.endsWith(".dlp") && filename.length() >= 16)
		{
			// the version fields sit at fixed positions in the filename
			this.version = filename.substring(1, 16);
			// Characters 6 to 8 give the major version and 13 to 15 the minor version; both lie
			// inside the version span of characters 1 to 15.
			this.majorVersion = filename.substring(6, 9);
			this.minorVersion = filename.substring(13, 16);
		}
		else
		{
			// Any name not ending in ".dlp" is refused; the test is case sensitive, so ".DLP" is
			// refused too.
			throw new FileNotDownloadableException(
					FileNotDownloadableException.FileNotDownloadableReason.unknownVersion, file.getName());
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Path getFileSystemPath()
	{
		return delegate.getFileSystemPath();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getVersion()
	{
		return version;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FirmwarePackageType getFirmwareType()
	{
		return FirmwarePackageType.nvsram;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getDownloadableStreamLength()
	{
		return delegate.getDownloadableStreamLength();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getHeaderLength()
	{
		return delegate.getHeaderLength();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AsynchronousFileChannel getFileChannel() throws IOException
	{
		return delegate.getFileChannel();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public InputStream getDownloadableStream() throws IOException
	{
		return delegate.getDownloadableStream();
	}

	/**
	 * Checks that every controller of the storage system has a board ID and a
	 * board submodel ID that this package supports. An empty list of
	 * compatible board types or submodels places no restriction.
	 * 
	 * @param graph the graph to validate compatibility with
	 * @return true if this package is compatible with the specified storage
	 *         system, and false if not compatible
	 */
	public boolean isStorageDeviceCompatible(ObjectBundle graph)
	{

		// Board IDs and submodel IDs are gathered in matching order, one entry per controller.
		List<String> boardIds = new ArrayList<>();
		List<String> subModels = new ArrayList<>();
		// With no controllers both lists stay empty and the package is reported as compatible.
		for (Controller c : graph.getController())
		{
			boardIds.add(c.getBoardID());
			subModels.add(c.getBoardSubmodelID());
		}

		List<String> compatibleBoards = delegate.getCompatibleBoardTypes();
		// An empty compatible list means no restriction on board type; otherwise every controller
		// must be listed.
		if (!compatibleBoards.isEmpty())
		{
			for (String boardId : boardIds)
			{
				if (!compatibleBoards.contains(boardId))
				{
					return false;
				}
			}
		}

		List<String> compatibleSubmodels = delegate.getCompatibleSubmodels();
		// Submodels are checked only after every board ID has passed.
		if (!compatibleSubmodels.isEmpty())
		{
			for (String smid : subModels)
			{
				if (!compatibleSubmodels.contains(smid))
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * @return the package metadata describing this object and its properties.
	 */
	public NvsramPackageMetadata getPackageMetadata()
	{
		NvsramPackageMetadata md = new NvsramPackageMetadata();
		md.setFilename(getFileSystemPath().getFileName().toString());
		md.setVersion(this.version);
		return md;
	}
	
	@Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NvsramPackage that = (NvsramPackage) o;

        // Equality rests on the file name alone, so two packages with the same name in different
        // directories are equal.
        if (fileName != null ? !fileName.equals(that.fileName) : that.fileName != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the file name.
        return fileName != null ? fileName.hashCode() : 0;
    }

    @Override
    public int compareTo(NvsramPackage o) {
        // The operands are reversed, so packages sort in descending order, newest major version
        // first.
        int result = o.getMajorVersion().compareTo(getMajorVersion());
        if (result != 0) {
            return result;
        }

        // Ties on major version fall back to the full version string, also descending; both
        // compare as strings, not numbers.
        return o.version.compareTo(getVersion());
    }

}
