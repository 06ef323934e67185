/*
 * Accessor type that adds getSetter, which returns a Setter: a two-argument function from a target
 * and a value to Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public interface PropertyAccessor<T, V> extends DelegatingAccessor<T, V>, ValueSource2 {

    interface Setter<T, V> extends VoidCallback<V>, Function2<T, V, Unit> {
    }

    Setter<T, V> getSetter();
}
