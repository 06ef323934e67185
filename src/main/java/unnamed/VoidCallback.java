/*
 * A FunctionModifiers specialization whose result type is Kotlin Unit, meaning no value.
 */
package unnamed;

import kotlin.Unit;

public interface VoidCallback<V> extends FunctionModifiers<Unit> {
}
