/*
 * Cleaner used when java.lang.ref.Cleaner is absent; it registers each cleanup task with the
 * shared JnaCleaner.DEFAULT and wraps the registration in UniffiJnaCleanable.
 */
package mozilla.appservices.places.uniffi;

import unnamed.JnaCleaner;

final class UniffiJnaCleaner implements UniffiCleaner {
    private final JnaCleaner cleaner = JnaCleaner.DEFAULT;

    public UniffiJnaCleaner() {
    }

    @Override
    public UniffiCleaner.Cleanable register(Object value, Runnable cleanUpTask) {
        return new UniffiJnaCleanable(this.cleaner.register(value, cleanUpTask));
    }
}
