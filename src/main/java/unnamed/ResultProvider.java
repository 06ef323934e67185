/*
 * Kotlin Function0 whose no-argument invoke returns a value of type R.
 */
package unnamed;

import kotlin.Function;

public interface ResultProvider<R> extends kotlin.jvm.functions.Function0<R> {
	R invoke();
}
