/*
 * Supplier that returns a fresh, empty Guava ImmutableList builder on each get call.
 */
package unnamed;

import java.util.function.Supplier;

public final class BuilderSupplier implements Supplier {
    @Override
    public final Object get() {
        return com.google.common.collect.ImmutableList.builder();
    }
}
