/*
 * Holds one process-wide ValueWrapperFactory, built once at class load around a
 * ProviderSupplier2(0).
 */
package unnamed;

public final class SharedCacheHolder {
    public static final ValueWrapperFactory sharedCache;

    static {
        ProviderSupplier2 supplier = new ProviderSupplier2(0);
        sharedCache = new ValueWrapperFactory(supplier);
    }
}
