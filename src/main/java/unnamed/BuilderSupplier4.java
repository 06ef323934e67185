/*
 * A Supplier whose get returns whatever com.google.common.collect.v.builder() returns, calling it
 * once per get.
 */
package unnamed;

import java.util.function.Supplier;

public final class BuilderSupplier4 implements Supplier {

    @Override
    public final Object get() {
        return com.google.common.collect.v.builder();
    }
}
