/*
 * Default provider for LocalImageVectorCache whose invoke always throws an IllegalStateException
 * naming that local.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class LocalImageVectorCacheProvider
        extends Lambda<VectorImageCache>
        implements ResultProvider<VectorImageCache> {
    public static final LocalImageVectorCacheProvider INSTANCE = new LocalImageVectorCacheProvider();

    public LocalImageVectorCacheProvider() {
        super(0);
    }

    @Override
    public final VectorImageCache invoke() {
        CompositionLocals.throwNotPresent("LocalImageVectorCache");
        // Unreachable; ends the method since the call above returns void.
        throw null;
    }
}
