package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Type annotation carrying a list of classes; inherited by subclasses. */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DependsOn {
  /**
   * Kept at runtime, so the listed classes can be read by reflection.
   */
  Class<?>[] value();
}
