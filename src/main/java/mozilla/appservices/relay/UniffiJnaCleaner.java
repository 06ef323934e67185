/*
 * The fallback cleaner that create picks when java.lang.ref.Cleaner is absent. It registers each
 * object with NativeCleaner.DEFAULT and wraps the result in UniffiJnaCleanable.
 */
package mozilla.appservices.relay;

import unnamed.NativeCleaner;

final class UniffiJnaCleaner implements UniffiCleaner {
    private final NativeCleaner cleaner = NativeCleaner.DEFAULT;

    @Override
    public Cleanable register(Object obj, Runnable runnable) {
        return new UniffiJnaCleanable(this.cleaner.register(obj, runnable));
    }
}
