/*
 * Resolves one boolean flag whose provider sits in slot 11 of a shared SlotRegistry built from
 * FlagKeys.factory at class load. The first call creates the provider and later calls reuse it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class LazyFlagHolder implements FlagResolver
{
    public static final SlotRegistry cache;

    static {
        final KeyFactory2 factory2 = FlagKeys.factory;
        cache = new SlotRegistry(factory2);
    }

    @Override
    public final boolean isEnabled() {
        SlotRegistry cache = LazyFlagHolder.cache;
        AtomicReferenceArray slots = cache.slots;
        LazyProvider existing = (FlagValueProvider) slots.get(11);
        if (existing == null) {
            FlagStore store = (FlagStore) cache.keyFactory.source;
            StreamState2 fresh = new StreamState2(store);
            fresh.context = -1;
            do {
                // compareAndSet publishes the new provider only if the slot is still empty. If
                // another thread filled the slot first, the loop ends and that thread's provider
                // is read and resolved instead, so all callers share one instance.
                if (slots.compareAndSet(11, null, fresh)) {
                    existing = fresh;
                    return (Boolean) existing.resolve();
                }
            } while (slots.get(11) == null);
            existing = (FlagValueProvider) slots.get(11);
            existing.getClass();
        }
        return ((Boolean) existing.resolve()).booleanValue();
    }
}
