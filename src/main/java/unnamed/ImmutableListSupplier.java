/*
 * Adapts the static u.builder() factory to the Supplier interface, calling it once per get().
 */
package unnamed;

import java.util.function.Supplier;

public final class ImmutableListSupplier implements Supplier {
    @Override // java.util.function.Supplier
    public final Object get() {
        return com.google.common.collect.ImmutableList.builder();
    }
}
