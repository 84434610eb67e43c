// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.runtime;

/**
 * A devmgr.api.model class: on the wire it is its nearest devmgr.api.symbol superclass ({@code base}, a struct or
 * a union), but it decodes to an instance of {@link #cls}.
 */
public class SubclassSpec extends TypeSpec {
    public final Class<?> cls;

    final TypeSpec base;

    SubclassSpec(Class<?> cls, TypeSpec base) {
        super(TypeCode.SUBCLASS, null);
        this.cls = cls;
        this.base = base;
    }
}
