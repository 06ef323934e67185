/*
 * A Guava Supplier that returns the ValueHolder given at construction on every get call.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class ValueSupplier implements Supplier {
    public final ValueHolder instance;

    public ValueSupplier(ValueHolder instance) {
        this.instance = instance;
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
