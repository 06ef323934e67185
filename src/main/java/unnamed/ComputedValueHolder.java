/*
 * A ValueProvider whose value is recomputed by the wrapped function on every getValue call, with
 * nothing cached. Equality and hash code depend only on the wrapped function, so two holders built
 * from the same function instance compare equal.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentMap;
public final class ComputedValueHolder<T> implements ValueProvider<T> {
    public final Function1<ValueScope, T> compute;

    public ComputedValueHolder(Function1<? super ValueScope, ? extends T> compute) {
        this.compute = (Function1<ValueScope, T>) compute;
    }

    @Override // unnamed.ValueProvider
    public final T getValue(PersistentMap persistentMap) {
        return this.compute.invoke(persistentMap);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComputedValueHolder)) {
            return false;
        }
        ComputedValueHolder<?> computedValueHolder = (ComputedValueHolder<?>) obj;
        // Compared only through the wrapped functions, using Objects2.equal.
        return Objects2.equal(this.compute, computedValueHolder.compute);
    }

    @Override
    public final int hashCode() {
        return this.compute.hashCode();
    }

    @Override
    public final String toString() {
        return "ComputedValueHolder(compute=" + this.compute + ")";
    }
}
