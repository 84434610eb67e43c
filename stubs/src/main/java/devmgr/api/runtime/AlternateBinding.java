// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.runtime;

import java.lang.reflect.Field;

/** One arm of a union: the field (named {@link #itemName}) that holds it and its type. */
public class AlternateBinding {
    public final String itemName;

    final Field field;
    final TypeSpec spec;

    AlternateBinding(Field field, TypeSpec spec) {
        this.itemName = field.getName();
        this.field = field;
        this.spec = spec;
    }
}
