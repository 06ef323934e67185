/*
 * Returns a new Guava ImmutableMap.Builder on each get call.
 */
package unnamed;

import java.util.function.Supplier;

public final class BuilderSupplier3 implements Supplier {
    @Override
    public final Object get() {
        return new com.google.common.collect.ImmutableMap.Builder<>();
    }
}
