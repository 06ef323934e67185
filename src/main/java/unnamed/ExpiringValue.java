/*
 * Carries one mutable long value as a Condition implementation.
 */
package unnamed;

public final class ExpiringValue implements Condition {
    public long value;

    @Override
    public final boolean isMet() {
        throw null;
    }
}
