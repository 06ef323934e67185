/*
 * Adapts a NativeCleaner cleanable to UniffiCleaner.Cleanable. The stored reference must be a
 * NativeCleaner.Registration, or clean() throws ClassCastException.
 */
package mozilla.appservices.relay;

import unnamed.NativeCleaner;

final class UniffiJnaCleanable implements UniffiCleaner.Cleanable {
    private final NativeCleaner.Cleanable cleanable;

    public UniffiJnaCleanable(NativeCleaner.Cleanable cleanable) {
        this.cleanable = cleanable;
    }

    @Override
    public void clean() {
        ((NativeCleaner.Registration) this.cleanable).clean();
    }
}
