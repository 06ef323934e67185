/*
 * Declares a reflective callable that runs with positional or keyed arguments and reports its
 * name, parameters, return type, visibility and modifiers.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface ReflectCallable<R> extends Tagged {
    R call(Object... args);

    R callBy(Map<Object, ? extends Object> args);

    String getName();

    List<Object> getParameters();

    kotlin.reflect.KType getReturnType();

    List<Object> getTypeParameters();

    kotlin.reflect.KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
