/*
 * Runtime-retained meta-annotation, allowed only on annotation types, that links the annotated
 * annotation to a ClassEntry subclass.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.ANNOTATION_TYPE})
public @interface BindsTo {
    Class<? extends ClassEntry> value();
}
