/*
 * Holds one shared CacheEntry whose three type parameters are all Object, with a single EntrySpec
 * built from an empty list, a DefaultFactory and a null last argument. Each instance also has a
 * SparseMap from ResourceClassKey to CacheEntry and an atomic ResourceClassKey slot.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class CacheRegistry {
    public static final CacheEntry<?, ?, ?> EMPTY_ENTRY = new CacheEntry<>(
            Object.class, Object.class, Object.class,
            Collections.singletonList(
                    new EntrySpec<>(Object.class, Object.class, Object.class, Collections.EMPTY_LIST,
                            new DefaultFactory(), null)),
            null);
    public final SparseMap<ResourceClassKey, CacheEntry<?, ?, ?>> entryCache = new SparseMap<>();
    public final AtomicReference<ResourceClassKey> lastKey = new AtomicReference<>();
}
