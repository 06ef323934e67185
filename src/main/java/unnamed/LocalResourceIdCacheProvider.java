/*
 * Default provider for LocalResourceIdCache whose invoke always throws an IllegalStateException
 * naming that local.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class LocalResourceIdCacheProvider
        extends Lambda<TypedValueCache>
        implements ResultProvider<TypedValueCache> {
    public static final LocalResourceIdCacheProvider INSTANCE = new LocalResourceIdCacheProvider();

    public LocalResourceIdCacheProvider() {
        super(0);
    }

    @Override
    public final TypedValueCache invoke() {
        CompositionLocals.throwNotPresent("LocalResourceIdCache");
        // Unreachable; ends the method since the call above returns void.
        throw null;
    }
}
