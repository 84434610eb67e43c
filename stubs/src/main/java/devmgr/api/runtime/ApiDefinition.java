// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.runtime;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An RPC interface: the type specs of the classes in its packages, built by reflection and cached.
 * <ul>
 * <li>struct: the declared non-static, non-transient fields, superclass fields first, in declaration order;</li>
 * <li>union ({@link XdrUnion}): the first declared field is the discriminator (an enum or int), each entry
 * "value=field" names the arm sent with that value;</li>
 * <li>enum: each constant's public int {@code value};</li>
 * <li>int/short/byte (and boxes) as XDR int, long as hyper, boolean as bool, String as string, byte[] as
 * variable opaque, any other array as a variable array (XDR optional data is a 0/1-element array);</li>
 * <li>a devmgr.api.model class is laid out as its nearest devmgr.api.symbol superclass but decodes to itself.</li>
 * </ul>
 */
public abstract class ApiDefinition {

    /** One procedure of an API. argType is null for a procedure without argument. */
    public static class ProcTableEntry {
        public String procName;
        public int procNumber;
        public TypeSpec argType;
        public TypeSpec resultType;
        public boolean requiresAuthentication;
    }

    private static final Logger log = Logger.getLogger(ApiDefinition.class.getName());
    private static final String SYMBOL_PACKAGE = "devmgr.api.symbol";
    private static final String MODEL_PACKAGE = "devmgr.api.model";

    // All specs, shared by every API; guarded by itself. Struct and union specs are cached before their fields
    // are filled, so recursive types resolve; they are filled before the lock is released.
    private static final Map<Class<?>, TypeSpec> specs = new HashMap<>();

    private final String[] packages;

    protected ApiDefinition(String... packages) {
        this.packages = packages.clone();
    }

    /** The spec of a class of this API, or null for a class outside it (e.g. a request bean of the caller). */
    public TypeSpec getTypeSpec(Class<?> cls) {
        if (cls == null || cls.isPrimitive() || cls.isArray() || cls.isInterface() || !inApi(cls)) {
            return null;
        }
        synchronized (specs) {
            return specFor(cls);
        }
    }

    /**
     * The spec of a type named in a procedure table: void (null), int, long, boolean, String, or a class of
     * this API (simple names are looked up in its first package).
     */
    protected TypeSpec typeByName(String name) {
        switch (name) {
            case "void":
                return null;
            case "int":
            case "Integer":
                return TypeSpec.INT;
            case "long":
            case "Long":
                return TypeSpec.HYPER;
            case "boolean":
            case "Boolean":
                return TypeSpec.BOOL;
            case "String":
                return TypeSpec.STRING;
            default:
                try {
                    String className = name.contains(".") ? name : packages[0] + "." + name;
                    TypeSpec spec = getTypeSpec(Class.forName(className));
                    if (spec == null) {
                        throw new IllegalArgumentException("Not a type of this API: " + name);
                    }
                    return spec;
                } catch (ClassNotFoundException e) {
                    throw new IllegalArgumentException("Unknown type: " + name, e);
                }
        }
    }

    private boolean inApi(Class<?> cls) {
        for (String p : packages) {
            if (cls.getPackageName().equals(p)) {
                return true;
            }
        }
        return false;
    }

    // --- spec building, with the specs lock held ---

    private static TypeSpec specFor(Class<?> c) {
        TypeSpec spec = specs.get(c);
        if (spec != null) {
            return spec;
        }
        if (c == int.class || c == Integer.class) {
            return TypeSpec.INT;
        } else if (c == short.class || c == Short.class) {
            return TypeSpec.SHORT;
        } else if (c == byte.class || c == Byte.class) {
            return TypeSpec.BYTE;
        } else if (c == long.class || c == Long.class) {
            return TypeSpec.HYPER;
        } else if (c == boolean.class || c == Boolean.class) {
            return TypeSpec.BOOL;
        } else if (c == String.class) {
            return TypeSpec.STRING;
        } else if (c == byte[].class) {
            return TypeSpec.OPAQUE;
        }
        if (c.isArray()) {
            TypeSpec element = specFor(c.getComponentType());
            if (element == null) {
                return null;
            }
            spec = new TypeSpec.ArraySpec(c.getComponentType(), element);
            specs.put(c, spec);
            return spec;
        }
        if (c.isEnum()) {
            try {
                spec = new EnumSpec(c);
            } catch (ReflectiveOperationException | RuntimeException e) {
                log.log(Level.WARNING, "Enum without an int value field: " + c.getName(), e);
                return null;
            }
            specs.put(c, spec);
            return spec;
        }
        if (c.isInterface() || c.isPrimitive() || c == Object.class || Modifier.isAbstract(c.getModifiers())) {
            return null;
        }
        if (c.getPackageName().equals(MODEL_PACKAGE)) {
            Class<?> base = c.getSuperclass();
            while (base != null && !base.getPackageName().equals(SYMBOL_PACKAGE)) {
                base = base.getSuperclass();
            }
            if (base != null) {
                TypeSpec baseSpec = specFor(base);
                if (baseSpec == null) {
                    return null;
                }
                spec = new SubclassSpec(c, baseSpec);
                specs.put(c, spec);
                return spec;
            }
        }
        XdrUnion union = c.getAnnotation(XdrUnion.class);
        return union != null ? buildUnion(c, union) : buildStruct(c);
    }

    private static StructSpec buildStruct(Class<?> c) {
        StructSpec spec = new StructSpec(c);
        specs.put(c, spec);
        Deque<Class<?>> chain = new ArrayDeque<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            chain.push(k);
        }
        List<Field> fields = new ArrayList<>();
        List<TypeSpec> fieldSpecs = new ArrayList<>();
        for (Class<?> k : chain) {
            for (Field f : wireFields(k)) {
                TypeSpec fs = specFor(f.getType());
                if (fs == null) {
                    log.warning("Field left off the wire, its type has no XDR form: " + f);
                    continue;
                }
                fields.add(f);
                fieldSpecs.add(fs);
            }
        }
        spec.fields = fields.toArray(new Field[0]);
        spec.fieldSpecs = fieldSpecs.toArray(new TypeSpec[0]);
        return spec;
    }

    private static UnionSpec buildUnion(Class<?> c, XdrUnion annotation) {
        List<Field> fields = wireFields(c);
        TypeSpec discrimType = fields.isEmpty() ? null : specFor(fields.get(0).getType());
        if (discrimType == null || (discrimType.typeCode != TypeSpec.TypeCode.ENUM && discrimType != TypeSpec.INT)) {
            log.warning("Union without an enum or int discriminator as its first field: " + c.getName());
            return null;
        }
        UnionSpec spec = new UnionSpec(c);
        specs.put(c, spec);
        spec.discrimField = fields.get(0);
        spec.discrimName = spec.discrimField.getName();
        spec.discrimType = discrimType;
        for (String entry : annotation.value()) {
            int eq = entry.indexOf('=');
            String value = eq < 0 ? entry : entry.substring(0, eq).trim();
            String item = eq < 0 ? "" : entry.substring(eq + 1).trim();
            Integer discrim;
            if (discrimType instanceof EnumSpec) {
                discrim = ((EnumSpec) discrimType).nameToValueMap.get(value);
            } else {
                try {
                    discrim = Integer.decode(value);
                } catch (NumberFormatException e) {
                    discrim = null;
                }
            }
            Field arm = null;
            for (Field f : fields) {
                if (f.getName().equals(item)) {
                    arm = f;
                }
            }
            TypeSpec armSpec = arm == null ? null : specFor(arm.getType());
            if (discrim == null || armSpec == null) {
                log.warning("Union arm ignored in " + c.getName() + ": " + entry);
                continue;
            }
            spec.caseMap.put(discrim, new AlternateBinding(arm, armSpec));
        }
        return spec;
    }

    private static List<Field> wireFields(Class<?> k) {
        List<Field> ret = new ArrayList<>();
        for (Field f : k.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()) {
                f.setAccessible(true);
                ret.add(f);
            }
        }
        return ret;
    }
}
