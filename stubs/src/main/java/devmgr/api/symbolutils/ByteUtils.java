// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbolutils;

import devmgr.api.runtime.ApiUtil;

/**
 * Hex and version-string helpers. Firmware versions are four bytes written as two hex digits each, dotted:
 * bytes 08 20 03 00 are "08.20.03.00" (0xff is the wildcard "ff" of compatibility patterns).
 */
public final class ByteUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteUtils() {
    }

    /** Bytes of a hex string (either case); null gives none. */
    public static byte[] hexStringToByteArray(String hex) {
        return ApiUtil.stringToOpaque(hex);
    }

    public static String getHexString(byte[] bytes) {
        return getHexString(bytes, 0, bytes.length);
    }

    /** Upper-case hex of len bytes from off. */
    public static String getHexString(byte[] bytes, int off, int len) {
        StringBuilder sb = new StringBuilder(2 * len);
        for (int i = off; i < off + len; i++) {
            sb.append(HEX[(bytes[i] >> 4) & 0xF]).append(HEX[bytes[i] & 0xF]);
        }
        return sb.toString();
    }

    /** Version bytes as dotted two-digit hex groups: {8, 0x20, 3, 0} -> "08.20.03.00"; null gives "". */
    public static String bytesToIntString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(getHexString(bytes, i, 1).toLowerCase());
        }
        return sb.toString();
    }

    /**
     * The bytes of a dotted version such as "08.20.03.00" (each group one byte, read as hex, the notation of
     * {@link #bytesToIntString}), or null when the string isn't of that form.
     */
    public static byte[] getIPByteArray(String dotted) {
        if (dotted == null || dotted.isEmpty()) {
            return null;
        }
        String[] parts = dotted.trim().split("\\.", -1);
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].isEmpty() || parts[i].length() > 2) {
                return null;
            }
            try {
                bytes[i] = (byte) Integer.parseInt(parts[i], 16);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return bytes;
    }

    /** A firmware version for display: "08200300" becomes "08.20.03.00", a dotted one stays; null gives "". */
    public static String handleVersionString(String version) {
        if (version == null) {
            return "";
        }
        String v = version.trim();
        if (v.length() == 8 && v.chars().allMatch(c -> Character.digit(c, 16) >= 0)) {
            return v.substring(0, 2) + "." + v.substring(2, 4) + "." + v.substring(4, 6) + "." + v.substring(6, 8);
        }
        return v;
    }
}
