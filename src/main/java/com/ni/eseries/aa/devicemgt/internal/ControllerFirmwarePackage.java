/*
 * Wraps a firmware file parsed by DownloadableFirmwarePackage, rejecting any file that holds no
 * firmware image, and exposes its path, version and download stream. It also decides whether the
 * package suits a storage array's controllers. Hardware compatibility first checks every
 * controller's board and submodel IDs against the package's lists. It then matches the array's
 * current firmware against the package's compatibility entries, falling back to the array's own
 * entries matched against the package version. Version strings are cut by position into major and
 * minor parts, which drive the descending sort order and downgrade detection.
 */
package com.ni.eseries.aa.devicemgt.internal;

import com.ni.eseries.aa.devicemgt.model.FirmwarePackage;
import com.ni.eseries.aa.devicemgt.model.FirmwarePackageType;
import com.ni.eseries.aa.devicemgt.model.exceptions.FileNotDownloadableException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.CFWPackageMetadata;
import com.wordnik.swagger.annotations.ApiModel;

import devmgr.api.symbol.CompatibleFirmware;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbolutils.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.AsynchronousFileChannel;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ApiModel(value = "Represents an uploadable Controller Firmware Package")
public class ControllerFirmwarePackage implements FirmwarePackage, Comparable<ControllerFirmwarePackage> {


    /**
     * Parsed package that answers all header, stream, compatibility and dacstore queries; it also
     * takes part in equals and hashCode.
     */
    private DownloadableFirmwarePackage delegate;
    private Path filesystemPath;
    private String firmwareVersion;

    /**
     * Throws FileNotDownloadableException with reason invalidType when the file parses but carries
     * no firmware image, so path and version are cached only for valid packages; IOException from
     * reading the file propagates.
     */
    public ControllerFirmwarePackage(Path pathToFile) throws IOException, FileNotDownloadableException {
        delegate = new DownloadableFirmwarePackage(pathToFile.toFile());
        if(!delegate.containsFirmwareImage()){
            throw new FileNotDownloadableException(FileNotDownloadableException.FileNotDownloadableReason.invalidType, null);
        }
        filesystemPath = delegate.getFileSystemPath();
        firmwareVersion = delegate.getVersion();
    }

    public Path getFileSystemPath() {
        return filesystemPath;
    }


    public String getVersion() {
        return firmwareVersion;
    }

    public FirmwarePackageType getFirmwareType() {
        return FirmwarePackageType.controller;
    }

    public int getHeaderLength() {
        return delegate.getHeaderLength();
    }


    public AsynchronousFileChannel getFileChannel() throws IOException {

        return delegate.getFileChannel();
    }


    public int getDownloadableStreamLength() {
        return delegate.getDownloadableStreamLength();
    }


    public InputStream getDownloadableStream() throws IOException {
        return delegate.getDownloadableStream();
    }

    /**
     * Returns false as soon as any controller's board or submodel ID is missing from the package's
     * lists; only then is firmware-level compatibility looked up.
     */
    public boolean isDeviceHardwareCompatible(ObjectBundle graph) throws SanModelException {


        List<String> boardIds=new ArrayList<>();
        List<String> subModels=new ArrayList<>();
        // With no controllers both ID loops pass trivially and the result rests on the firmware
        // match alone.
        for(Controller c:graph.getController()) {
            boardIds.add(c.getBoardID());
            subModels.add(c.getBoardSubmodelID());
        }
        List<String> compatibleBoards=delegate.getCompatibleBoardTypes();
        for(String boardId:boardIds) {
            if(!compatibleBoards.contains(boardId)) {
                return false;
            }
        }
        List<String> compatibleSubmodels = delegate.getCompatibleSubmodels();
        for(String smid:subModels) {
            if(!compatibleSubmodels.contains(smid)) {
                return false;
            }
        }
        String version= graph.getSa().getSaData().getFwVersion();
        // The array's version string is turned into bytes and then hex so it can be compared in
        // the same hex form as the compatibility entries; a null conversion is reported as
        // illegalParam.
        byte[] data=ByteUtils.getIPByteArray(version);
        if(data==null) {
            throw SanModelException.mkSymbolException(ReturnCode.illegalParam);
        }
        String fw=ByteUtils.getHexString(data);
        CompatibleFirmware match=null;

        // The first matching package entry wins, so entry order decides which compatibility flag
        // is used.
        for(CompatibleFirmware f:delegate.getFirmwareCompatibilities()) {
            if(doVersionsMatch(fw, f.getFwVersion())) {
                match=f;
                break;
            }
        }
        // Fallback reverses the roles: the array's compatibility list is searched using this
        // package's version bytes rendered as hex.
        if(match==null) {
            for(CompatibleFirmware f:graph.getSa().getCompatibility()) {
                String version1=  ByteUtils.getHexString(delegate.getFirmwareVersionAsBytes());
                if(doVersionsMatch(version1, f.getFwVersion())) {
                    match=f;
                    break;
                }
            }
        }
        // True only when some entry matched and that entry reports compatible; finding no match in
        // either list yields false.
        if(match!=null && (match==null || match.isCompatible())) {
            return true;
        }
        return false;
    }


    /**
     * Only the file name goes into the metadata, not the full path.
     */
    public CFWPackageMetadata getPackageMetadata(){
        CFWPackageMetadata md = new CFWPackageMetadata();
        md.setFilename(filesystemPath.getFileName().toString());
        md.setVersion(firmwareVersion);
        return md;
    }



    /**
     * Unlimited packages are always compatible; otherwise the package's limit is looked up as a
     * key, e.g. limit 4 with map {4=true} gives true, and an absent key gives false.
     */
    public boolean isDacstoreCompatible(Map<Integer, Boolean> dacstoreMap) {
        if(isDacstoreLimited())
        {
            int dacstoreLimit = delegate.getDacStoreLimit();
            if(dacstoreMap.containsKey(dacstoreLimit))
            {
                return dacstoreMap.get(dacstoreLimit);
            }
            else
            {
                return false;
            }

        }
        else
        {
            return true;
        }
    }


    /**
     * Requires equal lengths, then accepts each position where the characters are equal or either
     * one is 'f' after lowercasing. For example "0842ff" against "08420a" matches, while "0842"
     * against "08420a" fails on length.
     */
    private boolean doVersionsMatch(final String version1 , final String version2)
    {
        final char WILDCARD = 'f';

        String newVersion1 = version1.toLowerCase();
        String newVersion2 = version2.toLowerCase();


        boolean match = true;

        if( null == newVersion1 || null == newVersion2 )
        {
            match = false;
        }
        else if ( newVersion1.length() == newVersion2.length() )
        {
            int length = newVersion1.length();

            for(int x = 0; x < length; x++)
            {
                if ( (newVersion1.charAt(x) == newVersion2.charAt(x)) || (newVersion1.charAt(x) == 'f') || (newVersion2.charAt(x) == 'f'))
                    continue;
                else
                {
                    match = false;
                    break;
                }

            }//end of for loop
        }
        else
        {
            match = false;
        }

        return match;
    }

    public String getMajorFirmwareVersion(){
        return getMajorFirmwareVersion(firmwareVersion);
    }

    public static String getMajorFirmwareVersion(String version){
        String formattedFwVersion = version;
        String formatted = "0000";
        if(formattedFwVersion.contains(".") &&
                formattedFwVersion.length() >= 11) {
            formatted = "0"+formattedFwVersion.charAt(1) +
                    formattedFwVersion.substring(3, 5); //parse substring 62.xx.xx.xx then last number + x describes the major FW version
        } else if(formattedFwVersion.length() >= 8){
            formatted = "0"+formattedFwVersion.charAt(1) + //m0 then format 0d.xx.xx.xx then last number + x describes the major FW version
                    formattedFwVersion.substring(2, 4);
        }
        return formatted;
    }

    public int getBuildType(){
        int result = -1;
        String formattedFwVersion = getVersion();
        if(formattedFwVersion.length() > 0) {
            result = Character.digit(formattedFwVersion.charAt(0), 10);
        }
        return result;
    }

    public boolean isReleasedBuild(){
        return getBuildType() == 0;
    }

    public String getMinorFirmwareVersion(){
        return getMinorFirmwareVersion(firmwareVersion);
    }

    public static String getMinorFirmwareVersion(String version){

        String formattedFwVersion = version;
        String formatted = "00";
        if(formattedFwVersion.contains(".") &&
                formattedFwVersion.length() >= 11) {
            formatted = //m0 then format 0d.xx.xx.xx then first number describes the minor FW version
                    formattedFwVersion.substring(6, 8);
        } else if(formattedFwVersion.length() >= 8){
            formatted = //m0 then format 0d.xx.xx.xx then first number describes the minor FW version
                    formattedFwVersion.substring(4, 6);
        }

        return formatted;
    }



    /**
     * Equality uses the delegate, path and version, the same three fields that hashCode combines,
     * so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ControllerFirmwarePackage that = (ControllerFirmwarePackage) o;

        if (!delegate.equals(that.delegate)) return false;
        if (!filesystemPath.equals(that.filesystemPath)) return false;
        if (!firmwareVersion.equals(that.firmwareVersion)) return false;

        return true;
    }


    public boolean isDacstoreLimited() {
        return delegate.isDacStoreLimited();
    }

    public int getDacstoreLimit() {
        return delegate.getDacStoreLimit();
    }

    @Override
    public int hashCode() {
        final int firstPrime = 31;
        int result = delegate.hashCode();
        result = firstPrime * result + filesystemPath.hashCode();
        result = firstPrime * result + firmwareVersion.hashCode();
        return result;
    }


    /**
     * Comparing other against this sorts the newest first. Major and minor parts are fixed-width
     * zero-padded strings, so string order follows numeric order, and the full version string
     * breaks ties.
     */
    @Override
    public int compareTo(ControllerFirmwarePackage other) {
        //to resolve in decending order - check the other versions first.
        int majorVersionComparison = other.getMajorFirmwareVersion().compareTo(this.getMajorFirmwareVersion());
        if(majorVersionComparison != 0){
            return majorVersionComparison;
        }
        int minorVersionComparison = other.getMinorFirmwareVersion().compareTo(this.getMinorFirmwareVersion());
        if(minorVersionComparison != 0){
            return minorVersionComparison;
        }
       return other.getVersion().compareTo(this.getVersion());
    }

    public boolean isDowngrade(String version){
        int majorVersionComparison = ControllerFirmwarePackage.getMajorFirmwareVersion(version).compareTo(this.getMajorFirmwareVersion());
        return majorVersionComparison > 0;
    }

    /**
     * Renders the package as its filesystem path, which can be used in logs and messages.
     */
    @Override
    public String toString() {
        return this.getFileSystemPath().toString();
    }
}
