// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.runtime;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * An XDR discriminated union (a class marked {@link XdrUnion}): the discriminator is the class's first declared
 * field ({@link #discrimName}); {@link #caseMap} maps a discriminator value to the arm that is sent with it.
 * Values that aren't in the map have a void arm.
 */
public class UnionSpec extends TypeSpec {
    public final Class<?> cls;
    public TypeSpec discrimType;
    public String discrimName;
    public Map<Integer, AlternateBinding> caseMap = new HashMap<>();

    Field discrimField;

    UnionSpec(Class<?> cls) {
        super(TypeCode.UNION, null);
        this.cls = cls;
    }
}
