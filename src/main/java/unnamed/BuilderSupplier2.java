/*
 * Supplier that returns the result of w.builder() on every get call.
 */
package unnamed;

import java.util.function.Supplier;

public final class BuilderSupplier2 implements Supplier {
    @Override
    public final Object get() {
        return com.google.common.collect.w.builder();
    }
}
