// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.runtime;

import java.lang.reflect.Field;

/** An XDR struct: the declared non-static, non-transient fields of {@link #cls}, superclass fields first. */
public class StructSpec extends TypeSpec {
    public final Class<?> cls;

    // Filled in after the spec is cached, so that types can refer to each other.
    Field[] fields = new Field[0];
    TypeSpec[] fieldSpecs = new TypeSpec[0];

    StructSpec(Class<?> cls) {
        super(TypeCode.STRUCT, null);
        this.cls = cls;
    }
}
