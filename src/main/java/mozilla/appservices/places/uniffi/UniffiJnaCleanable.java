/*
 * Wraps a JnaCleaner registration as a UniffiCleaner.Cleanable; clean() casts it to
 * JnaCleaner.CleanableRef and runs it, so any other registration type throws ClassCastException.
 */
package mozilla.appservices.places.uniffi;

import unnamed.JnaCleaner;

final class UniffiJnaCleanable implements UniffiCleaner.Cleanable {
    private final JnaCleaner.Cleanable cleanable;

    public UniffiJnaCleanable(JnaCleaner.Cleanable cleanable) {
        this.cleanable = cleanable;
    }

    @Override
    public void clean() {
        ((JnaCleaner.CleanableRef) this.cleanable).clean();
    }
}
