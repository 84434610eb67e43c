// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.runtime;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An XDR enum, sent as the int in each constant's public {@code value} field. A value the class doesn't know
 * decodes to its {@code __UNDEFINED} constant (or fails if the class has none); null is sent as that constant's
 * value, or as the first constant's when there is no {@code __UNDEFINED}.
 */
public class EnumSpec extends TypeSpec {
    public final Class<?> cls;
    public final Map<String, Integer> nameToValueMap;

    private final Map<Integer, Object> byValue = new HashMap<>();
    private final Map<Object, Integer> valueOf = new HashMap<>();
    private final Object undefined;
    private final int nullValue;

    EnumSpec(Class<?> cls) throws ReflectiveOperationException {
        super(TypeCode.ENUM, null);
        this.cls = cls;
        Map<String, Integer> names = new LinkedHashMap<>();
        Object undef = null;
        for (Object constant : cls.getEnumConstants()) {
            int value = cls.getField("value").getInt(constant);
            String name = ((Enum<?>) constant).name();
            names.put(name, value);
            valueOf.put(constant, value);
            byValue.putIfAbsent(value, constant);
            if (name.equals("__UNDEFINED")) {
                undef = constant;
            }
        }
        this.nameToValueMap = Collections.unmodifiableMap(names);
        this.undefined = undef;
        Object[] constants = cls.getEnumConstants();
        this.nullValue = undef != null ? valueOf.get(undef) : constants.length > 0 ? valueOf.get(constants[0]) : 0;
    }

    int valueFor(Object constant) throws EncodeException {
        if (constant == null) {
            return nullValue;
        }
        Integer value = valueOf.get(constant);
        if (value == null) {
            if (constant instanceof Number) {
                return ((Number) constant).intValue();
            }
            throw new EncodeException("Not a constant of " + cls.getName() + ": " + constant);
        }
        return value;
    }

    Object constantFor(int value) throws DecodeException {
        Object constant = byValue.get(value);
        if (constant == null) {
            if (undefined == null) {
                throw new DecodeException("Unknown value " + value + " for " + cls.getName());
            }
            constant = undefined;
        }
        return constant;
    }
}
