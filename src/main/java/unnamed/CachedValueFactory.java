/*
 * Value factory whose default value comes from a ComputedValueHolder wrapping the given function,
 * and which wraps explicitly provided values in a ValueResult.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.ValueHolder;
public final class CachedValueFactory<T> extends ValueFactoryBase<T> {
    public final ComputedValueHolder<T> delegate;

    public CachedValueFactory(Function1<? super LocalAccessorScope, ? extends T> function1) {
        super(new DefaultProviderSupplier(0));
        this.delegate = new ComputedValueHolder<>(function1);
    }

    @Override
    public final ValueResult<T> defaultProvidedValue(T t) {
        // The third argument flags whether the provided value is null.
        return new ValueResult<>(this, t, t == null, null, true);
    }

    @Override
    public final ValueHolder getDefaultValueHolder() {
        return this.delegate;
    }
}
