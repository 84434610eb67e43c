package com.ni.eseries.aa.devicemgt.internal;

import com.ni.eseries.aa.devicemgt.model.FirmwarePackage;
import com.ni.eseries.aa.devicemgt.model.FirmwarePackageType;
import com.ni.eseries.aa.devicemgt.model.HeaderProperties;
import com.ni.eseries.aa.devicemgt.model.exceptions.FileNotDownloadableException;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.CompatibleFirmware;
import devmgr.api.symbolutils.ByteUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.AsynchronousFileChannel;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

@ApiModel(value = "Utility class that is used to wrap a file that represents a Series 4  " +
                  "downloadable package. This class is responsible for gathering the  " +
                  "parameters stored in the fields of the header and for making these  " +
                  "values available.  " +
                  "NOTES/ASSUMPTIONS:                                                      <BR>" +
                  "  None.")
public class DownloadableFirmwarePackage implements FirmwarePackage
{

    @ApiModelProperty(required=true)
    private final int KNOWN_HEADER_VERSIONS[] = {1, 2, 3};
    @ApiModelProperty(required=true)
    private final int INCOMPATIBLE_FIRMWARE_VERSION = 0;
    @ApiModelProperty(required=true)
    private final int COMPATIBLE_FIRMWARE_VERSION = 1;

    /**
     * All signature fields are 16 bytes long.
     */
    @ApiModelProperty(required=true)
    private static final int SIGNATURE_LENGTH = 16;

    /**
     * All package version fields are 4 bytes long.
     */
    @ApiModelProperty(required=true)
    private static final int PACKAGE_VERSION_LENGTH = 4;

    /**
     * All board type names are 8 bytes long.
     */
    @ApiModelProperty(required=true)
    private static final int BOARD_TYPE_LENGTH = 8;
    @ApiModelProperty(required=true)
    private static final int COMPATIBILITY_SPECIFIER_ALLOW_DISALLOW_INDICATOR_LENGTH = 4;
    @ApiModelProperty(required=true)
    private static final int COMPATIBILITY_FIRMWARE_VERSION_LENGTH = 4;

    @ApiModelProperty(required=true)
    private File file;
    @ApiModelProperty(required=true)
    private String signature;
    @ApiModelProperty(required=true)
    private int headerLength;
    @ApiModelProperty(required=true)
    private String packageVersionTag;
    @ApiModelProperty(required=true)
    private byte packageVersion[] = new byte[PACKAGE_VERSION_LENGTH];
    @ApiModelProperty(required=true)
    private String compatibleBoardTypes[];
    @ApiModelProperty(required=true)
    private String compatibleSubmodels[];
    @ApiModelProperty(required=true)
    private CompatibleFirmware[] firmwareCompatibilities;
    @ApiModelProperty(required=true)
    private String managementClassNames[];
    @ApiModelProperty(required=true)
    private String[] displayableAttributes;
    @ApiModelProperty(required=true)
    private String[] nonDisplayableAttributes;

    /**
     * Used to determine if a limit should be applied to storage in the DAC store.
     */
    @ApiModelProperty(required=true)
    private boolean dacStoreLimited = false;

    /**
     * Holds the limit that applies if dacStoreLimited is true.
     */
    @ApiModelProperty(required=true)
    private int dacStoreLimit = 0;

    /**
     * Returns a new DownloadableFirmwarePackage wrapping the given firmware file.
     *
     * @param fileToWrap the file to be wrapped.
     *
     * @throws IOException if any filesystem I/O exception occurs
     * @throws FileNotFoundException if the file specified by fileToWrap does not exist
     * @throws FileNotDownloadableException if the indicated file does not represent a downloadable
     */
    public DownloadableFirmwarePackage(File fileToWrap)
    throws IOException, FileNotFoundException, FileNotDownloadableException
    {
        // The file is kept before parsing so that checkHeaderSize can compare header counts
        // against file.length().
        file = fileToWrap;

        FileInputStream fis = null;
        BufferedInputStream bufferedStream = null;
        DataInputStream dataStream = null;
        byte signatureAsBytes[] = new byte[SIGNATURE_LENGTH];
        // Stays -1 only if readInt throws, in which case the exception propagates and the value is
        // never used.
        int headerVersion = -1;

        try
        {
            fis = new FileInputStream(fileToWrap);
            bufferedStream = new BufferedInputStream(fis);
            dataStream = new DataInputStream(bufferedStream);
            // The layout starts with a 16-byte signature followed by a 4-byte big-endian header
            // version. The header-length bookkeeping in collectHeaderFields counts these first 16
            // + 4 bytes.
            dataStream.read(signatureAsBytes);
            headerVersion = dataStream.readInt();

            // The signature is space or zero padded to 16 bytes. Trimming and upper-casing lets
            // "firmware\0\0..." match "FIRMWARE".
            signature = createString(signatureAsBytes);
            signature = signature.trim();
            signature = signature.toUpperCase();

            // Make sure that the file is in fact a downloadable and not some
            // other type of file...

            if(!signature.equals("FIRMWARE") &&
               !signature.equals("NVSRAM") )
            {
                FileNotDownloadableException exception =
                    new FileNotDownloadableException(FileNotDownloadableException.FileNotDownloadableReason.invalidSignature, fileToWrap.getName());
                throw exception; // Stop processing...
            }

            // Make sure that the header version is known. If not, then reject the file...
            if ( headerVersion == 1 )
                collectHeaderFields(dataStream);
            else if ( headerVersion == 2 || headerVersion == 3 )
                collectHeaderProperties(dataStream);
            else
            {
                FileNotDownloadableException exception =
                    new FileNotDownloadableException(FileNotDownloadableException.FileNotDownloadableReason.unknownVersion, fileToWrap.getName());
                throw exception; // Stop processing...
            }
        }
        finally
        {
            // Every stream in the chain was opened if the try body got past construction. If
            // construction failed, a null here throws and is swallowed, so the original exception
            // still propagates.
            try
            {
                // Close input stuff...
                dataStream.close();
                bufferedStream.close();
                fis.close();
            }
            catch(Exception ee) { }
        }
    }

    /**
     * Convert the supplied byte array to a string. This method assumes that one byte represents
     * one character, so don't pass in arrays that represent characters with two or
     * more bytes.
     *
     * @param bytes The byte array to be converted.
     *
     * @return String The string representing the byte array.
     */
    private static String createString(byte bytes[])
    {
        // Each byte becomes one char via a signed cast, so only 7-bit ASCII text round-trips
        // unchanged.
        StringBuffer retVal = new StringBuffer();
        int length = bytes.length;

        for(int x = 0; x < length; x++)
            retVal.append((char)bytes[x]);

        return retVal.toString();
    } // End createString.

    /**
     * Returns a string in IEC Hex format representing
     * the byte array. Assumes each byte can be 
     * represented by an unsigned 8-bit integer and constructs the hex string 
     * from those individual bytes in the passed in array.
     *
     * @param bytes The byte array that the String will represent.
     *
     * @return a String containing
     *         the text of the hexadecimal representation of the byte array
     */
    private String createHexString(byte[] bytes)
    {
        StringBuffer retVal = new StringBuffer();
        for(int i = 0; i < bytes.length; i++)
        {
            // A negative byte sign-extends, for example (byte)0x80 gives "ffffff80". Keeping the
            // last two digits yields "80", and a single digit such as "5" is padded to "05".
            String hexVal = Integer.toHexString(bytes[i]);

            if(hexVal.length() > 1)
                retVal.append(hexVal.substring(hexVal.length()-2)); // rjust.
            else
                retVal.append("0" + hexVal);
        }

        return(retVal.toString());
    }


    /**
     * Convert an IEC Hex format String to a byte array. Each two characters
     * represent one hex digits which is one byte. Error checking is not performed,
     * so the user must validate string length and content.
     *
     * @param string String to be converted.
     *
     * @return byte[] Byte array that contains the binary representation of the hex string.
     */
    private byte[] createByteArrayFromHexString(String string)
    {
        // Two hex characters per byte, so "0A0B" gives {10, 11}.
        byte[] bytes = new byte[(string.length()/2)];
        int pos;
        int i = 0;

        // Expects an even-length string of hex digits. Each pair is parsed as base 16 and narrowed
        // to a byte, so "FF" becomes -1.
        for(pos = 0; pos < string.length(); pos+=2)
        {
            bytes[i] = (byte)Integer.parseInt(string.substring(pos, pos+2), 16);
            i++;
        }

        return(bytes);
    }

    /**
     * Creates a byte array of the specified length, representing the ASCII 
     * characters from the start of the passed in String object. If the String is 
     * longer than the length passed in, then the excess characters are truncated, 
     * if the String is be shorter than the length passed in, then the balance of
     * the byte array is NULL (zero) padded.  
     *
     * @param string String to be converted.
     * @param length Desired length returned byte array.
     *
     * @return byte[] Byte array that contains the ASCII characters of the string.
     */
    private byte[] createASCIIByteArray(String string, int length)
    {
        // Newly allocated bytes are zero, which provides the padding. For example, ("AB", 4) gives
        // {65, 66, 0, 0}, and ("ABCDE", 4) gives {65, 66, 67, 68}.
        byte[] buffer = new byte[length];

        for (int i = 0; i < length && i < string.length(); i++)
            buffer[i] = (byte)string.charAt(i);

        return(buffer);
    }

    /**
     * Verifies that a count or length read from the header describes data that
     * can fit within the wrapped file.
     *
     * @param size The count or length read from the header.
     * @param elementLength The minimum number of bytes each counted element occupies.
     *
     * @return int The verified size.
     * @throws IOException if the size is negative or exceeds the file length
     */
    private int checkHeaderSize(int size, int elementLength)
        throws IOException
    {
        // The multiplication is done in long so that a large count such as 300,000,000 × 8 cannot
        // overflow int and slip past the check. A count whose minimum footprint exceeds the whole
        // file cannot be genuine, and this check stops it from driving a huge array allocation.
        if (size < 0 || (long)size * elementLength > file.length())
            throw new IOException("Invalid size " + size + " in header of " + file.getName());

        return size;
    }


    /**
     * Processes the ASCII text of the file header.
     *
     * @param dataStream the DataInputStream to read the properties from.
     * @throws IOException
     */
    private void collectHeaderFields(DataInputStream dataStream)
        throws IOException
    {
        // Bytes already consumed are the 16-byte signature, the 4-byte header version and the
        // 4-byte header length about to be read. The running count is compared with headerLength
        // at the end to tell whether the optional non-displayable section is present.
        int headerLengthCount = 24;  // 16 + 4 + 4
        byte boardIDBytes[] = new byte[BOARD_TYPE_LENGTH];

        /**
         * Read the rest of the header... where are we?
         */
        headerLength = dataStream.readInt();

        /**
         * Now read in the package version tag. But we do not know how many bytes to read in.  We
         * must read in an int that tells us how many bytes to read in...
         */
        int packageVersionTagLength = checkHeaderSize(dataStream.readInt(), 1);
        // Every count and length prefix read below adds 4 to the running total, and every payload
        // adds its own byte length. Keep these in step with the reads or the trailing-section test
        // breaks.
        headerLengthCount +=  4;
        byte packageVersionTagAsBytes[] = new byte[packageVersionTagLength];
        dataStream.read(packageVersionTagAsBytes);
        headerLengthCount +=  packageVersionTagLength;
        packageVersionTag = createString(packageVersionTagAsBytes);
        packageVersionTag = packageVersionTag.trim();

        /**
         * Now read in the package version. This is an integer value, not a string; meaning it
         * must be handled differently...
         */
        dataStream.read(packageVersion);
        headerLengthCount +=  4;

        /**
         * Now read in the valid board ID's string array. We need to read in an int that
         * tells us how many fixed length board names are in the array.
         */
        int compatibleBoardTypeCount = checkHeaderSize(dataStream.readInt(), BOARD_TYPE_LENGTH);
        headerLengthCount +=  4;
        compatibleBoardTypes = new String[compatibleBoardTypeCount];

        for(int x = 0; x < compatibleBoardTypeCount; x++)
        {
            dataStream.read(boardIDBytes);
            String boardIDString = createString(boardIDBytes);
            boardIDString = boardIDString.trim();
            compatibleBoardTypes[x] = boardIDString;
        }
        // This is 8 bytes per board name. For example, 3 boards add 24 bytes.
        headerLengthCount +=  8*compatibleBoardTypeCount;

        Vector compatibilities = new Vector(0,1);  // Initial capacity of zero, grow one at a time

        /**
         * Collect the compatibilities. Each specifier is an allow/disallow indicator
         * followed by a firmware version.
         */
        int compatibleFirmwareSpecifiersCount = checkHeaderSize(dataStream.readInt(),
                COMPATIBILITY_SPECIFIER_ALLOW_DISALLOW_INDICATOR_LENGTH + COMPATIBILITY_FIRMWARE_VERSION_LENGTH);
        headerLengthCount += 4;

        for(int x = 0; x < compatibleFirmwareSpecifiersCount; x++)
        {
            int compatibilitySpecifierAllowIndicator = dataStream.readInt();
            headerLengthCount +=  4;

            byte firmwareVersionPattern[] = new byte[COMPATIBILITY_FIRMWARE_VERSION_LENGTH];
            dataStream.read(firmwareVersionPattern);
            String firmwareVersion = ByteUtils.bytesToIntString(firmwareVersionPattern);
            headerLengthCount +=  4;

            /**
             * Only specifiers with a known allow/disallow indicator are kept;
             * it is up to the application to decide how to use them.
             */
            if (INCOMPATIBLE_FIRMWARE_VERSION == compatibilitySpecifierAllowIndicator ||
                COMPATIBLE_FIRMWARE_VERSION   == compatibilitySpecifierAllowIndicator)
            {
                CompatibleFirmware compatibleFirmware = new CompatibleFirmware();
                compatibleFirmware.setCompatible( COMPATIBLE_FIRMWARE_VERSION ==
                        compatibilitySpecifierAllowIndicator);
                compatibleFirmware.setFwVersion(firmwareVersion);
                compatibilities.addElement(compatibleFirmware);
            }
        }

        // If no specifier is kept, firmwareCompatibilities stays null for version 1 headers, so
        // getFirmwareCompatibilities can return null.
        if(compatibilities.size() > 0)
        {
            firmwareCompatibilities =
                new CompatibleFirmware[compatibilities.size()];
            compatibilities.copyInto(firmwareCompatibilities);
        }

        /**
         * Now read the management classe names that may be included in the header.
         */
        int managementApplicationNamesTotalByteCount = dataStream.readInt();
        headerLengthCount +=  4;
        int managementClassNameLength;
        // When the total is zero or negative, no name count follows and managementClassNames stays
        // null.
        if( managementApplicationNamesTotalByteCount > 0)
        {
            /**
             * No idea how many application names are stored in the array, so read
             * an integer that tells us how big the number of array elements is...
             */
            int numManagementClassNames = checkHeaderSize(dataStream.readInt(), 4);
            headerLengthCount +=  4;
            managementClassNames = new String[numManagementClassNames];

            int x = 0;  // Counter into file stored classNames
            int position = 0;  // Counter into the managementClassNames[] array.

            // x counts names read from the file, and position counts slots filled. A zero-length
            // name consumes only its 4-byte length. The position-- paired with position++ leaves
            // its slot to be reused, so skipped names leave null entries at the end of the array
            // rather than gaps.
            while(x < numManagementClassNames)
            {
                managementClassNameLength = checkHeaderSize(dataStream.readInt(), 1);
                headerLengthCount +=  4;

                /**
                 * If the length is zero, simply read in nothing,
                 * but set the counters to allow for the capture of the next element
                 * in the array.
                 */
                if(0 != managementClassNameLength)
                {
                    byte managementClassNameAsBytes[] = new byte[managementClassNameLength];
                    dataStream.read(managementClassNameAsBytes);
                    headerLengthCount += managementClassNameLength;
                    managementClassNames[position] = createString(managementClassNameAsBytes).trim();
                }
                else
                    position--;

                x++;
                position++;
            }
        }

        /**
         * Now read the displayable attributes: a count followed by length-prefixed strings.
         */
        int attributeCount = checkHeaderSize(dataStream.readInt(), 4);
        headerLengthCount +=  4;

        // With a count of zero, displayableAttributes stays null.
        if(attributeCount > 0) {
            displayableAttributes = new String[attributeCount];
            int attributeLength;
            for (int x = 0; x < attributeCount; ++x) {
                attributeLength = checkHeaderSize(dataStream.readInt(), 1);
                headerLengthCount +=  4;

                byte attributeBytes[] = new byte[attributeLength];
                dataStream.read(attributeBytes);
                headerLengthCount += attributeLength;
                displayableAttributes[x] = createString(attributeBytes).trim();
            }
        }

        /**
         * Read the non displayable attributes if the header has room for them.
         * The first element holds the DAC store limit.
         */
        if (headerLength > headerLengthCount)
        {
            int nonDisplayableAttributeCount = checkHeaderSize(dataStream.readInt(), 4);
            int nonDisplayableAttributeLength;
            if (nonDisplayableAttributeCount > 0)
            {
                nonDisplayableAttributes = new String[nonDisplayableAttributeCount];
                // Any non-empty non-displayable list turns on the DAC store limit, even before the
                // value is parsed.
                dacStoreLimited = true;
                for (int x = 0; x < nonDisplayableAttributeCount; ++x)
                {
                    nonDisplayableAttributeLength = checkHeaderSize(dataStream.readInt(), 1);
                    byte nonDisplayableAttributeBytes[] = new byte[nonDisplayableAttributeLength];
                    dataStream.read(nonDisplayableAttributeBytes);
                    nonDisplayableAttributes[x] = createString(nonDisplayableAttributeBytes).trim();
                }
                // The first non-displayable attribute must be a decimal integer. Otherwise
                // NumberFormatException escapes the constructor.
                dacStoreLimit = Integer.parseInt(nonDisplayableAttributes[0]);
            }
        }
    } // End of collectHeaderFields

    /**
     * Processes the Properties text of the file header.
     *
     * @param dataStream the DataInputStream to read the properties from.
     * @throws IOException
     */
    private void collectHeaderProperties(DataInputStream dataStream)
        throws IOException
    {
        /**
         * Read the length of the compressed properties text that follows...
         */
        HeaderProperties properties = new HeaderProperties();
        // For versions 2 and 3, the stored length is the byte length of the compressed properties
        // block that follows. headerLength also counts the 24 leading bytes (16 + 4 + 4).
        int propertiesLength = dataStream.readInt();
        headerLength = 24 + propertiesLength;

        // Bounding the gzip input to the block length keeps decompression and buffering from
        // reading past the block into the data that follows.
        properties.load(new GZIPInputStream(new FixedLengthInputStream(dataStream, propertiesLength)));

        // The "version" property is hex text, turned back into the raw bytes that getVersion and
        // getFirmwareVersionAsBytes expose.
        packageVersion = createByteArrayFromHexString(properties.getProperty("version"));
        packageVersionTag = properties.getProperty("versionTag");

        /**
         * Now process the list of valid board ID's
         */
        Map map = properties.getMap("compatibleBoardMap");
        Iterator iterator = map.keySet().iterator();
        ArrayList elements = new ArrayList();
        while(iterator.hasNext())
        {
            String element = (String)iterator.next();
            // Only keys whose value parses as true, ignoring case, are kept. Any other value,
            // including null, counts as false. The order follows the map's key iteration.
            if(Boolean.valueOf((String)map.get(element)))
                elements.add(element);
        }
        compatibleBoardTypes = new String[elements.size()];
        for(int i = 0; i < compatibleBoardTypes.length; i++)
        {
            compatibleBoardTypes[i] = (String)elements.get(i);
        }

        /**
         * Now process the list of valid submodels
         */
        map = properties.getMap("compatibleSubmodelMap");
        iterator = map.keySet().iterator();
        elements = new ArrayList();
        while(iterator.hasNext())
        {
            String element = (String)iterator.next();
            if(Boolean.valueOf((String)map.get(element)))
                elements.add(element);
        }
        compatibleSubmodels = new String[elements.size()];
        for(int i = 0; i < compatibleSubmodels.length; i++)
        {
            compatibleSubmodels[i] = (String)elements.get(i);
        }

        /**
         * Now represent the firmware compatibilities with a CompatibleFirmware[]
         */
        map = properties.getMap("compatibleFirmwareMap");
        iterator = map.keySet().iterator();
        elements = new ArrayList();
        while(iterator.hasNext())
        {
            CompatibleFirmware firmware = new CompatibleFirmware();
            String element = (String)iterator.next();
            firmware.setFwVersion(element);
            // Unlike the board and submodel maps, every entry is kept here, and its value decides
            // allow (true) or disallow (false).
            firmware.setCompatible(Boolean.valueOf((String)map.get(element)));
            elements.add(firmware);
        }
        firmwareCompatibilities = new CompatibleFirmware[elements.size()];
        for(int i = 0; i < firmwareCompatibilities.length; i++)
        {
            firmwareCompatibilities[i] = (CompatibleFirmware)elements.get(i);
        }

        /**
         * Now process the list of management class names
         */
        List list = properties.getList("managementVersionList");
        managementClassNames = new String[list.size()];
        for(int i = 0; i < managementClassNames.length; i++)
        {
            managementClassNames[i] = (String)list.get(i);
        }

        /**
         * Get the limit as a string, if it exists...
         */
        String element = properties.getProperty("dacStoreLimit");
        // An absent limit leaves the defaults of 0 and not limited. A present value of 0 also
        // leaves the package unlimited. A non-numeric value throws NumberFormatException.
        if (element != null)
        {
            dacStoreLimit = Integer.parseInt(element);
            if (dacStoreLimit != 0)
                dacStoreLimited = true;
        }

        /**
         * Now for the displayable attributes, we need to extract them as well.
         */
        list = properties.getList("displayableAttributeList");
        displayableAttributes = new String[list.size()];
        for(int i = 0; i < displayableAttributes.length; i++)
        {
            displayableAttributes[i] = (String)list.get(i);
        }

        list = properties.getList("nonDisplayableAttributeList");
        nonDisplayableAttributes = new String[list.size()];
        for(int i = 0; i < nonDisplayableAttributes.length; i++)
        {
            nonDisplayableAttributes[i] = (String)list.get(i);
        }
    }


    /**
     * Returns boolean flag to indicate whether this package is a controller FW update file.
     *
     * @return boolean Returns true if this package is a controller FW update file.
     */
    public boolean containsFirmwareImage()
    {
        boolean containsFirmwareImage = false;

        // The signature was trimmed and upper-cased in the constructor, so an exact match is
        // enough here.
        if(signature.equals("FIRMWARE"))
            containsFirmwareImage = true;

        return containsFirmwareImage;
    }

    /**
     * Returns boolean flag to indicate whether this package is a controller NVSRAM update file.
     *
     * @return boolean Returns true if this package is a controller NVSRAM update file.
     */
    public boolean containsNVSRAMImage()
    {
        boolean containsNVSRAMImage = false;

        if(signature.equals("NVSRAM"))
            containsNVSRAMImage = true;

        return containsNVSRAMImage;
    }

    /**
     * Returns the compatible board types as a List of String objects.
     *
     * @return List<String> The list of compatible board types.
     */
    public List<String> getCompatibleBoardTypes()
    {
        // Arrays.asList returns a fixed-size view backed by the field, so callers cannot add to it
        // and element changes reach this object. The null case returns an empty list.
        return(compatibleBoardTypes != null ?
             Arrays.asList(compatibleBoardTypes) : new ArrayList<String>());
    }

    /**
     * Returns the compatible Submodels as a List of String objects.
     *
     * @return List<String> The list of compatible Submodels.
     */
    public List<String> getCompatibleSubmodels()
    {
        return( compatibleSubmodels != null ?
               Arrays.asList(compatibleSubmodels) : new ArrayList<String>());
    }

    /**
     * Returns the firmware compatibilities present in the header as an array of  
     * CompatibleFirmware objects. Each element contains
     * two fields-the firmware version string and a boolean that represents
     * the allow / disallow behavior.
     *
     * @return CompatibleFirmware[] The firmware compatibilities.
     */
    public CompatibleFirmware[] getFirmwareCompatibilities()
    {
        return(firmwareCompatibilities);
    }

    /**
     * Returns a List of String objects representing the management class names
     * stored in this package.
     *
     * @return List<String> The list of management class names.
     */
    public List<String> getManagementClassNames()
    {
        return(managementClassNames != null ?
             Arrays.asList(managementClassNames) : new ArrayList<String>());
    }

    /**
     * Returns a String representing the version of this Series 4 package.
     *
     * @return String the version of this package in string form
     */
    @Override
    public String getVersion()
    {
        // Formats the 4 version bytes through ByteUtils, the same way the version 1 compatibility
        // versions are formatted.
        return ByteUtils.bytesToIntString(packageVersion);
    }

    @Override
    public FirmwarePackageType getFirmwareType()
    {
        if(containsFirmwareImage())
            return FirmwarePackageType.controller;
        else if(containsNVSRAMImage())
            return FirmwarePackageType.nvsram;
        else
            return FirmwarePackageType.unknown;
    }

    /**
     * Returns a byte array representing the package version.
     *
     * @return byte[] the byte array containing the package version value
     */
    public byte[] getFirmwareVersionAsBytes()
    {
        return(packageVersion);
    }



    /**
     * Returns an InputStream over the package file, positioned just past the header.
     *
     * @return InputStream The input stream that mirrors the data from the update file.
     * @throws IOException if any filesystem I/O error occurs
     */
    @Override
    public InputStream getDownloadableStream()
        throws IOException
    {
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(file);
            // Skips headerLength bytes from the start of the file. skip may move fewer bytes than
            // asked and its result is not checked.
            fis.skip(headerLength);

            return(fis);
        }
        catch(IOException e)
        {
            if(null != fis)
            {
                try { fis.close(); } catch (Exception ie) { }
            }

            throw(e);
        }
    }

    /**
     * Returns an int that represents the length of the stream returned from  
     * getDownloadableStream(), i.e. the file length less the header length.
     *
     * @return int The length of the data in the InputStream returned from getDownloadableStream().
     */
    @Override
    public int getDownloadableStreamLength()
    {
        // The long difference is narrowed to int, so files whose payload exceeds Integer.MAX_VALUE
        // bytes wrap.
        return(int)(file.length() - headerLength);
    }

    /**
     * Returns an int that represents the length of the header preceding
     * the actual firmware image within the firmware image file.
     *
     * @return int The length of the header.
     */
    @Override
    public int getHeaderLength()
    {
        return headerLength;
    }

    /**
     * Returns a channel to the associated file, opened for reading. The channel must
     * be closed by the caller of this method.
     *
     *
     * @return AsynchronousFileChannel the file channel
     * @throws IOException if an I/O exception takes place during this operation
     */
    @Override
    public AsynchronousFileChannel getFileChannel() throws IOException {

        AsynchronousFileChannel channel = AsynchronousFileChannel.open(file.toPath(), StandardOpenOption.READ);
        return channel;
    }


    /**
     * @return String [] containing the displayable attributes, or null if none were read
     */
    public String[] getDisplayableAttributes()
    {
        return displayableAttributes;
    }

    /**
     * @return String [] containing the non-displayable attributes, or null if none were read
     */
    String[] getNonDisplayableAttributes()
    {
        return nonDisplayableAttributes;
    }

    /**
     * @return int containing the DAC store limit, or 0 if none was given
     */
    public int getDacStoreLimit()
    {
        return dacStoreLimit;
    }

    /**
     * Determines the package type from the signature that prefixes all eSeries firmware packages.
     *
     * @param pathToFile The java.nio.path of the file whose header type is to be determined
     * @return FirmwarePackageType the type of the file to which the java.nio.Path object passed in
     * @throws IOException by either FileInputStream or DataInputStream during construction of
     * references to the file system or the file itself
     */
    public static FirmwarePackageType getHeaderType(Path pathToFile)
        throws IOException
    {
        FirmwarePackageType type = FirmwarePackageType.unknown;
        File file = pathToFile.toFile();

        FileInputStream fis = null;
        BufferedInputStream bufferedStream = null;
        DataInputStream dataStream = null;

        try
        {
            // Only the 16-byte signature is read, so the header version and body are not validated
            // here, unlike in the constructor.
            byte[] signatureAsBytes = new byte[SIGNATURE_LENGTH];
            fis = new FileInputStream(file);
            bufferedStream = new BufferedInputStream(fis);
            dataStream = new DataInputStream(bufferedStream);
            // A file shorter than 16 bytes leaves the trailing array bytes as zero. trim() strips
            // them as control characters.
            dataStream.read(signatureAsBytes);

            String signature = createString(signatureAsBytes);
            signature = signature.trim();
            signature = signature.toUpperCase();

            if(signature.equals("FIRMWARE"))
                type = FirmwarePackageType.controller;
            else if(signature.equals("NVSRAM"))
                type = FirmwarePackageType.nvsram;
            else
                type = FirmwarePackageType.unknown;
        }
        finally
        {
            try
            {
                // Close input stuff...
                dataStream.close();
                bufferedStream.close();
                fis.close();
            }
            catch(Exception ee) { }
        }

        return type;
    }

    public boolean isDacStoreLimited()
    {
        return dacStoreLimited;
    }

    @Override
    public Path getFileSystemPath() {

        return file.toPath();
        
    }


}
