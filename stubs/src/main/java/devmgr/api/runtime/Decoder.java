// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.runtime;

import java.util.HashMap;

/** Reads values by their type specs. */
public abstract class Decoder {

    /**
     * Declared class -> class to instantiate instead when decoding (a subclass of the declared one).
     * Null means none.
     */
    public static class TypeOverrideTable extends HashMap<Class<?>, Class<?>> {
        private static final long serialVersionUID = 1L;
    }

    public abstract Object decode(TypeSpec spec) throws DecodeException;
}
