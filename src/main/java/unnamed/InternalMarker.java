package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type or member as internal to the library it came with; it carries no values.
 */
@Retention(RetentionPolicy.CLASS)
public @interface InternalMarker {
}
