// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.ApiDefinition;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The SYMbol program: the data types of devmgr.api.symbol and devmgr.api.model, and its procedures, read from
 * the resource procedures.tsv beside this class (number, name, argument type, result type, whether the
 * procedure needs an authenticated call).
 */
public class SYMbolAPI extends ApiDefinition {
    private static final int PROGRAM_NUMBER = 0x20001000;
    private static final int PROGRAM_VERSION = 1;
    private static final String TABLE = "procedures.tsv";

    private static volatile Map<String, ProcTableEntry> byName;
    private static volatile Map<Integer, ProcTableEntry> byNumber;

    public SYMbolAPI() {
        super("devmgr.api.symbol", "devmgr.api.model");
        loadTable(this);
    }

    /** The procedure of that name, or null. */
    public ProcTableEntry getProcByName(String name) {
        return byName.get(name);
    }

    /** The procedure of that number, or null. */
    public ProcTableEntry getProcByNumber(int number) {
        return byNumber.get(number);
    }

    public int getProgramNumber() {
        return PROGRAM_NUMBER;
    }

    public int getProgramVersion() {
        return PROGRAM_VERSION;
    }

    private static synchronized void loadTable(SYMbolAPI api) {
        if (byName != null) {
            return;
        }
        Map<String, ProcTableEntry> names = new HashMap<>();
        Map<Integer, ProcTableEntry> numbers = new HashMap<>();
        try (InputStream in = SYMbolAPI.class.getResourceAsStream(TABLE)) {
            if (in == null) {
                throw new IllegalStateException("Missing resource " + TABLE + " beside " + SYMbolAPI.class.getName());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\s+");
                if (f.length != 5) {
                    throw new IllegalStateException("Bad line in " + TABLE + ": " + line);
                }
                ProcTableEntry e = new ProcTableEntry();
                e.procNumber = Integer.decode(f[0]);
                e.procName = f[1];
                e.argType = api.typeByName(f[2]);
                e.resultType = api.typeByName(f[3]);
                e.requiresAuthentication = f[4].equals("yes");
                if (names.put(e.procName, e) != null || numbers.put(e.procNumber, e) != null) {
                    throw new IllegalStateException("Duplicate procedure in " + TABLE + ": " + line);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byNumber = Collections.unmodifiableMap(numbers);
        byName = Collections.unmodifiableMap(names);
    }
}
