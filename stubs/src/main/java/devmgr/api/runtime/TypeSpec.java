// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.runtime;

/**
 * How one Java type is laid out in XDR (RFC 4506). Specs are built by {@link ApiDefinition#getTypeSpec} and
 * walked by {@link XdrEncoder} and {@link XdrDecoder}.
 */
public class TypeSpec {

    public enum TypeCode {
        VOID, INT, HYPER, BOOL, STRING, OPAQUE, ENUM, STRUCT, UNION, SUBCLASS, ARRAY
    }

    public final TypeCode typeCode;

    /** For INT, HYPER, BOOL, STRING and OPAQUE: the Java type a decoded value takes (int, short, byte, ...). */
    final Class<?> javaType;

    static final TypeSpec INT = new TypeSpec(TypeCode.INT, int.class);
    static final TypeSpec SHORT = new TypeSpec(TypeCode.INT, short.class);
    static final TypeSpec BYTE = new TypeSpec(TypeCode.INT, byte.class);
    static final TypeSpec HYPER = new TypeSpec(TypeCode.HYPER, long.class);
    static final TypeSpec BOOL = new TypeSpec(TypeCode.BOOL, boolean.class);
    static final TypeSpec STRING = new TypeSpec(TypeCode.STRING, String.class);
    static final TypeSpec OPAQUE = new TypeSpec(TypeCode.OPAQUE, byte[].class);

    TypeSpec(TypeCode typeCode, Class<?> javaType) {
        this.typeCode = typeCode;
        this.javaType = javaType;
    }

    /** A variable-length array (also XDR optional data, sent as a 0- or 1-element array). */
    static final class ArraySpec extends TypeSpec {
        final Class<?> componentType;
        final TypeSpec elementSpec;

        ArraySpec(Class<?> componentType, TypeSpec elementSpec) {
            super(TypeCode.ARRAY, null);
            this.componentType = componentType;
            this.elementSpec = elementSpec;
        }
    }
}
