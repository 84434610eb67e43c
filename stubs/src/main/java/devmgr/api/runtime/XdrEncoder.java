// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.runtime;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Appends values to an XDR message (RFC 4506) by their type specs, not by their runtime classes: a subclass is
 * sent as the declared type, boxed numbers stand for int and hyper, null is sent as the type's empty value
 * (0, false, "", no elements, a struct of empty fields, an enum's __UNDEFINED value).
 */
public class XdrEncoder {
    private byte[] buf = new byte[256];
    private int pos;

    public XdrEncoder() {
    }

    /** Appends a value; a null spec (a procedure without argument or result) appends nothing. */
    public void encode(Object value, TypeSpec spec) throws EncodeException {
        if (spec == null) {
            return;
        }
        try {
            write(value, spec);
        } catch (IllegalAccessException | RuntimeException e) {
            throw new EncodeException("Can't encode " + (value == null ? "null" : value.getClass().getName()), e);
        }
    }

    /** Bytes written so far. */
    public int getPosition() {
        return pos;
    }

    public XdrMessage getMessage() {
        XdrMessage msg = new XdrMessage();
        msg.addBuffer(Arrays.copyOf(buf, pos));
        return msg;
    }

    private void write(Object v, TypeSpec s) throws EncodeException, IllegalAccessException {
        switch (s.typeCode) {
            case VOID:
                break;
            case INT:
                putInt(v == null ? 0 : number(v, s).intValue());
                break;
            case HYPER:
                long l = v == null ? 0 : number(v, s).longValue();
                putInt((int) (l >>> 32));
                putInt((int) l);
                break;
            case BOOL:
                if (v != null && !(v instanceof Boolean)) {
                    throw new EncodeException("Not a boolean: " + v);
                }
                putInt(Boolean.TRUE.equals(v) ? 1 : 0);
                break;
            case STRING:
                if (v != null && !(v instanceof CharSequence)) {
                    throw new EncodeException("Not a string: " + v.getClass().getName());
                }
                putOpaque(v == null ? new byte[0] : v.toString().getBytes(StandardCharsets.UTF_8));
                break;
            case OPAQUE:
                putOpaque(v == null ? new byte[0] : (byte[]) v);
                break;
            case ENUM:
                putInt(((EnumSpec) s).valueFor(v));
                break;
            case ARRAY:
                TypeSpec.ArraySpec a = (TypeSpec.ArraySpec) s;
                if (v != null && !v.getClass().isArray()) {
                    throw new EncodeException("Not an array: " + v.getClass().getName());
                }
                int n = v == null ? 0 : Array.getLength(v);
                putInt(n);
                for (int i = 0; i < n; i++) {
                    write(Array.get(v, i), a.elementSpec);
                }
                break;
            case STRUCT:
                StructSpec st = (StructSpec) s;
                for (int i = 0; i < st.fields.length; i++) {
                    write(v == null ? null : st.fields[i].get(v), st.fieldSpecs[i]);
                }
                break;
            case UNION:
                writeUnion(v, (UnionSpec) s);
                break;
            case SUBCLASS:
                write(v, ((SubclassSpec) s).base);
                break;
            default:
                throw new EncodeException("Unknown type code " + s.typeCode);
        }
    }

    private void writeUnion(Object v, UnionSpec u) throws EncodeException, IllegalAccessException {
        Object d = v == null ? null : u.discrimField.get(v);
        int discrim = u.discrimType instanceof EnumSpec ? ((EnumSpec) u.discrimType).valueFor(d)
                : d == null ? 0 : number(d, u.discrimType).intValue();
        putInt(discrim);
        AlternateBinding arm = u.caseMap.get(discrim);
        if (arm != null) {
            write(v == null ? null : arm.field.get(v), arm.spec);
        }
    }

    private static Number number(Object v, TypeSpec s) throws EncodeException {
        if (!(v instanceof Number)) {
            throw new EncodeException("Not a number for " + s.typeCode + ": " + v.getClass().getName());
        }
        return (Number) v;
    }

    private void putInt(int i) {
        ensure(4);
        buf[pos++] = (byte) (i >>> 24);
        buf[pos++] = (byte) (i >>> 16);
        buf[pos++] = (byte) (i >>> 8);
        buf[pos++] = (byte) i;
    }

    private void putOpaque(byte[] b) {
        putInt(b.length);
        int padded = (b.length + 3) & ~3;
        ensure(padded);
        System.arraycopy(b, 0, buf, pos, b.length);
        Arrays.fill(buf, pos + b.length, pos + padded, (byte) 0);
        pos += padded;
    }

    private void ensure(int n) {
        if (pos + n > buf.length) {
            buf = Arrays.copyOf(buf, Math.max(pos + n, buf.length * 2));
        }
    }
}
