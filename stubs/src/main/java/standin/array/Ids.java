// Stand-in for the storage arrays this web service manages: deterministic refs, WWNs and serial numbers.
package standin.array;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Names the objects of one array. A ref is 40 hex digits and a WWN 32, both hashed from the array's seed, the
 * kind of object and its number within that kind (1, 2, ... in the order the objects are made), so an array
 * built again after a restart has the same ids as before.
 */
final class Ids {
    /** The null ref of SYMbol (e.g. the default host group, an unassigned drive's volume group). */
    static final String EMPTY_REF = "0000000000000000000000000000000000000000";

    private final String seed;
    private final Map<String, Integer> counters = new HashMap<>();

    Ids(String seed) {
        this.seed = seed;
    }

    /** The WWN of the array with this seed. */
    static String arrayWwn(String seed) {
        return hex("SHA-256", "array/" + seed).substring(0, 32);
    }

    /** The next number of that kind of object. */
    int next(String kind) {
        return counters.merge(kind, 1, Integer::sum);
    }

    /** The ref of object n of that kind. */
    String ref(String kind, int n) {
        return hex("SHA-1", seed + "/ref/" + kind + "/" + n);
    }

    /** The WWN of object n of that kind. */
    String wwn(String kind, int n) {
        return hex("SHA-256", seed + "/wwn/" + kind + "/" + n).substring(0, 32);
    }

    /** A serial number: the prefix and ten digits. */
    String serial(String prefix, String kind, int n) {
        String h = hex("SHA-256", seed + "/serial/" + kind + "/" + n);
        long v = Long.parseUnsignedLong(h.substring(0, 15), 16) % 10_000_000_000L;
        return prefix + String.format(Locale.ROOT, "%010d", v);
    }

    /** A number from 0 to bound - 1 that stays the same for that text (e.g. a counter rate per object). */
    static int spread(String text, int bound) {
        String h = hex("SHA-256", text);
        return (int) (Long.parseLong(h.substring(0, 8), 16) % bound);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(2 * d.length);
            for (byte b : d) {
                sb.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
