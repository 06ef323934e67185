/*
 * A Kotlin function type that can also report how many parameters it takes.
 */
package unnamed;

import kotlin.Function;

public interface ArityFunction<R> extends Function<R> {
    int getArity();
}
