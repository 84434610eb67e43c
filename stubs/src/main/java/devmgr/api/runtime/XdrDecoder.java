// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.runtime;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads values from an XDR message by their type specs; each decode continues where the last one stopped.
 * Strings, arrays and structs never decode to null (only the unselected arms of a union stay unset).
 */
public class XdrDecoder extends Decoder {
    private static final Map<Class<?>, Constructor<?>> constructors = new ConcurrentHashMap<>();

    private final byte[] buf;
    private final int end;
    private final TypeOverrideTable overrides;
    private int pos;

    public XdrDecoder(XdrMessage msg) {
        this(msg, null);
    }

    /** A decoder that instantiates the classes named in the table in place of the declared ones. */
    public XdrDecoder(XdrMessage msg, TypeOverrideTable overrides) {
        this.buf = msg.buffer();
        this.end = msg.getMessageSize();
        this.overrides = overrides;
    }

    @Override
    public Object decode(TypeSpec spec) throws DecodeException {
        if (spec == null) {
            return null;
        }
        try {
            return read(spec);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DecodeException("Can't decode " + spec.typeCode + " at byte " + pos, e);
        }
    }

    private Object read(TypeSpec s) throws DecodeException, ReflectiveOperationException {
        switch (s.typeCode) {
            case VOID:
                return null;
            case INT:
                int i = getInt();
                return s.javaType == short.class ? (Object) (short) i : s.javaType == byte.class ? (Object) (byte) i : (Object) i;
            case HYPER:
                long hi = getInt();
                return hi << 32 | (getInt() & 0xFFFFFFFFL);
            case BOOL:
                return getInt() != 0;
            case STRING:
                return new String(getOpaque(), StandardCharsets.UTF_8);
            case OPAQUE:
                return getOpaque();
            case ENUM:
                return ((EnumSpec) s).constantFor(getInt());
            case ARRAY:
                TypeSpec.ArraySpec a = (TypeSpec.ArraySpec) s;
                int n = getInt();
                boolean sized = a.elementSpec.typeCode != TypeSpec.TypeCode.STRUCT
                        && a.elementSpec.typeCode != TypeSpec.TypeCode.SUBCLASS;
                if (n < 0 || (sized && n > end - pos)) {
                    throw new DecodeException("Bad array length " + n + " at byte " + (pos - 4));
                }
                Object arr = Array.newInstance(a.componentType, n);
                for (int k = 0; k < n; k++) {
                    Array.set(arr, k, read(a.elementSpec));
                }
                return arr;
            case STRUCT:
            case UNION:
                return readInto(s, instantiate(s instanceof StructSpec ? ((StructSpec) s).cls : ((UnionSpec) s).cls));
            case SUBCLASS:
                SubclassSpec sub = (SubclassSpec) s;
                return readInto(sub.base, instantiate(sub.cls));
            default:
                throw new DecodeException("Unknown type code " + s.typeCode);
        }
    }

    /** Reads the fields of a struct or union spec into the given object. */
    private Object readInto(TypeSpec s, Object o) throws DecodeException, ReflectiveOperationException {
        if (s instanceof StructSpec) {
            StructSpec st = (StructSpec) s;
            for (int k = 0; k < st.fields.length; k++) {
                st.fields[k].set(o, read(st.fieldSpecs[k]));
            }
        } else {
            UnionSpec u = (UnionSpec) s;
            int discrim = getInt();
            Field df = u.discrimField;
            if (u.discrimType instanceof EnumSpec) {
                df.set(o, ((EnumSpec) u.discrimType).constantFor(discrim));
            } else {
                df.set(o, discrim);
            }
            AlternateBinding arm = u.caseMap.get(discrim);
            if (arm != null) {
                arm.field.set(o, read(arm.spec));
            }
        }
        return o;
    }

    private Object instantiate(Class<?> declared) throws ReflectiveOperationException {
        Class<?> cls = declared;
        if (overrides != null && overrides.containsKey(declared)) {
            cls = overrides.get(declared);
        }
        Constructor<?> ctor = constructors.get(cls);
        if (ctor == null) {
            ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            constructors.put(cls, ctor);
        }
        return ctor.newInstance();
    }

    private int getInt() throws DecodeException {
        if (end - pos < 4) {
            throw new DecodeException("Message ends at byte " + end + ", an int was expected");
        }
        int i = (buf[pos] & 0xFF) << 24 | (buf[pos + 1] & 0xFF) << 16 | (buf[pos + 2] & 0xFF) << 8 | (buf[pos + 3] & 0xFF);
        pos += 4;
        return i;
    }

    private byte[] getOpaque() throws DecodeException {
        int n = getInt();
        int padded = (n + 3) & ~3;
        if (n < 0 || padded > end - pos) {
            throw new DecodeException("Bad opaque length " + n + " at byte " + (pos - 4));
        }
        byte[] b = new byte[n];
        System.arraycopy(buf, pos, b, 0, n);
        pos += padded;
        return b;
    }
}
