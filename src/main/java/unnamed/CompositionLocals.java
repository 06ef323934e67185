/*
 * Holds process-wide composition locals for configuration, context, image vector cache, resource
 * id cache and view. Each is built in the static initializer around a provider whose invoke always
 * throws through throwNotPresent with that local's name.
 */
package unnamed;

import kotlin.LazyKt;

public final class CompositionLocals {
    public static final ValueWrapperFactory localConfiguration;
    public static final StaticValueLocal localContext;
    public static final StaticValueLocal localImageVectorCache;
    public static final StaticValueLocal localResourceIdCache;
    public static final StaticValueLocal localView;

    static {
        localConfiguration = new ValueWrapperFactory<>(LocalConfigurationProvider.INSTANCE);
        localContext = new StaticValueLocal<>(LocalContextProvider.INSTANCE);
        LazyKt.lazy(new DefaultProviderSupplier(0));
        localImageVectorCache = new StaticValueLocal<>(LocalImageVectorCacheProvider.INSTANCE);
        localResourceIdCache = new StaticValueLocal<>(LocalResourceIdCacheProvider.INSTANCE);
        localView = new StaticValueLocal<>(LocalViewProvider.INSTANCE);
    }

    /**
     * Always throws; because it is declared void, callers add their own throw to end their method.
     */
    public static final void throwNotPresent(String string) {
        throw new IllegalStateException("CompositionLocal " + string + " not present");
    }
}
