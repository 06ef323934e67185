/*
 * A runtime-retained type annotation naming a ModuleComponent subclass. Because it is @Inherited,
 * subclasses of an annotated class report the same value through reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ModuleAnnotation {
    Class<? extends ModuleComponent> value();
}
