/*
 * Parses the fixed 24-byte preamble of a combined firmware file, checking its signature and header
 * version and returning the header length, and turns header text into HeaderProperties.
 * evaluateProperties walks those properties and derives version bytes, compatible board types,
 * submodels, firmware compatibilities and attribute lists from them. The two helpers at the end do
 * the low-level hex and byte-to-text conversions. A read error or a failed preamble check is
 * reported as a SanModelException through the devlib helper.
 */
package com.ni.eseries.aa.devicemgt.embeddedcfw;

import com.ni.eseries.aa.devicemgt.model.HeaderProperties;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;

import devmgr.api.symbol.CompatibleFirmware;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utilities to use in processing the CFW
 *
 */
public class CfwHelperUtils {
    
    /**
     * The only preamble version processPreamble accepts.
     */
    private static final int HEADER_VERSION_4 = 4;
    private static final String COMBINED_CONTENT = "combined_content";
    
    public static PreambleData processPreamble(InputStream bis) throws SanModelException {
        int bytesRead = 0;
                    
        // Layout: bytes 0-15 hold the signature text, 16-19 the version and 20-23 the header
        // length, both ints read big-endian, which is ByteBuffer's default.
        int preambleDataBytesLength = 24;
        byte[] preambleBits = new byte[preambleDataBytesLength];
    
        try {
            bis.read(preambleBits);
        } catch (IOException e) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile, e);
        }
        
        int pos = 0;
        // Each byte becomes one char, so the sixteen bytes must spell combined_content exactly,
        // with no padding or terminator.
        String sig = CfwHelperUtils.createString(preambleBits, 0, 16);
        
        if (!sig.equals(COMBINED_CONTENT)) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidFirmwareFile,
                    new Exception("Invalid file signature"));
        }
        pos += 16;
        
        byte[] version = Arrays.copyOfRange(preambleBits, pos, pos + 4);
        pos += 4;
        
        // E.g. bytes 00 00 00 04 give 4 and pass; any other value is rejected as incompatible
        // firmware.
        Integer ver = ByteBuffer.wrap(version).getInt();
        if (ver != HEADER_VERSION_4) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.incompatibleControllerFirmwareFile, null);
        }
        
        bytesRead += version.length;
        
        byte[] lenbytes = Arrays.copyOfRange(preambleBits, pos, pos + 4);
        pos += 4;
        
        // E.g. bytes 00 00 01 00 give a header length of 256.
        int headerLen = ByteBuffer.wrap(lenbytes).getInt();

        // Stores the same 24-byte array, not a copy, together with the header length.
        PreambleData data = new PreambleData(headerLen, preambleBits);
        
        return data;
    }
    
    /**
     * Wraps the header bytes in an in-memory stream and parses them with HeaderProperties.load.
     */
    public static HeaderProperties collectHeaderProperties(byte[] headerData) throws IOException {
        HeaderProperties properties = new HeaderProperties();
        properties.load(new ByteArrayInputStream(headerData));
        return properties;
    }
    
    public static void evaluateProperties(HeaderProperties properties) {
        String strByteArray = properties.getProperty("version");
        // version is hex text turned into raw bytes, e.g. 0a1b gives {0x0A, 0x1B}; a missing
        // version makes the converter throw NullPointerException.
        byte[] versionVer = createByteArrayFromHexString(strByteArray);
        strByteArray = properties.getProperty("versionTag");
        
        Map map = properties.getMap("compatibleBoardMap");
        
        Iterator iterator = map.keySet().iterator();
        ArrayList elements = new ArrayList();
        while (iterator.hasNext()) {
            String element = (String) iterator.next();
            // Boolean.valueOf is true only for the text true in any letter case, so a missing or
            // malformed value drops that board type.
            Boolean compatibility = Boolean.valueOf((String) map.get(element));
            if (compatibility.booleanValue() == true) {
                elements.add(element);
            }
        }
        String[] compatibleBoardTypes = new String[elements.size()];
        for (int i = 0; i < compatibleBoardTypes.length; i++) {
            compatibleBoardTypes[i] = (String) elements.get(i);
        }        
        
        
        
        map = properties.getMap("compatibleSubmodelMap");
        
        iterator = map.keySet().iterator();
        elements = new ArrayList();
        while (iterator.hasNext()) {
            String element = (String) iterator.next();
            Boolean compatibility = Boolean.valueOf((String) map.get(element));
            if (compatibility.booleanValue() == true) {
                elements.add(element);
            }
        }
        String[] compatibleSubmodels = new String[elements.size()];
        for (int i = 0; i < compatibleSubmodels.length; i++) {
            compatibleSubmodels[i] = (String) elements.get(i);
        }
        
        
        
        // Unlike the two maps above, every firmware entry is kept, carrying its version key and
        // its parsed flag.
        map = properties.getMap("compatibleFirmwareMap");
        
        iterator = map.keySet().iterator();
        elements = new ArrayList();
        while (iterator.hasNext()) {
            CompatibleFirmware firmware = new CompatibleFirmware();
            String element = (String) iterator.next();
            firmware.setFwVersion(element);
            Boolean compatibility = Boolean.valueOf((String) map.get(element));
            firmware.setCompatible(compatibility.booleanValue());
            elements.add(firmware);
        }
        CompatibleFirmware[] firmwareCompatibilities = new CompatibleFirmware[elements.size()];
        for (int i = 0; i < firmwareCompatibilities.length; i++) {
            firmwareCompatibilities[i] = (CompatibleFirmware) elements.get(i);
        }
        
        
        
        List list = properties.getList("managementVersionList");
        String[] managementClassNames = new String[list.size()];
        for (int i = 0; i < managementClassNames.length; i++) {
            managementClassNames[i] = (String) list.get(i);
        }
        
        strByteArray = properties.getProperty("dacStoreLimit");
        boolean dacStoreLimit = false;
        if (strByteArray != null) {
            // Any non-zero number, negative included, sets the flag; an absent value leaves it
            // false, and non-numeric text throws NumberFormatException.
            int limit = Integer.parseInt(strByteArray);
            if (limit != 0) {
                dacStoreLimit = true;
            } else {
                dacStoreLimit = false;
            }
        }
        
        list = properties.getList("displayableAttributeList");
        String[] displayableAttributes = new String[list.size()];
        for (int i = 0; i < displayableAttributes.length; i++) {
            displayableAttributes[i] = (String) list.get(i);
        }
        
        
        list = properties.getList("nonDisplayableAttributeList");
        String[] nonDisplayableAttributes = new String[list.size()];
        for (int i = 0; i < nonDisplayableAttributes.length; i++) {
            nonDisplayableAttributes[i] = (String) list.get(i);
        }
    }
    
    
    /**
     * Needs an even-length hex string: each two characters make one byte, e.g. FF7f gives {-1,
     * 127}. An odd length throws StringIndexOutOfBoundsException on the last pair, and null throws
     * NullPointerException.
     */
    public static byte[] createByteArrayFromHexString(String string) {
        byte[] bytes = new byte[string.length() / 2];
        
        int pos = 0;
        int i = 0;
        while (pos < string.length()) {
            bytes[i] = (byte) Integer.parseInt(string.substring(pos, pos + 2), 16);
            i++;
            pos += 2;
        }
        return bytes;
    }
 
    /**
     * Copies bytes offset to offset+len-1, one char per byte; a byte above 0x7F sign-extends to a
     * char from U+FF80 up, so only ASCII bytes come out as the matching characters.
     */
    public static String createString(byte[] bytes, int offset, int len) {
        StringBuffer retVal = new StringBuffer();
        for (int x = offset; x < offset + len; x++) {
            retVal.append((char)bytes[x]);
        }
        return retVal.toString();
    }
}
