/*
 * Type annotation, kept at runtime, that names a ProviderNode.Factory class for
 * ProviderBindingHandler. Because of @Inherited, subclasses of an annotated class carry it too.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@HandledBy(ProviderBindingHandler.class)
public @interface ProviderBinding {

    // The factory class bound to the annotated type.
    Class<? extends ProviderNode.Factory> value();
}
