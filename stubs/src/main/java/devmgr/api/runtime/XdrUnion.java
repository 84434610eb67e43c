// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an XDR union. Its first declared field is the discriminator; each entry "value=field" names
 * the field that holds the arm for that discriminator value (an enum constant's name, or an int).
 * A value that isn't listed has a void arm.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface XdrUnion {
    String[] value();
}
