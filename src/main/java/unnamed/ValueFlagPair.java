/*
 * Immutable holder that pairs a PairedValue with a boolean flag.
 */
package unnamed;

public final class ValueFlagPair {
    public final PairedValue value;
    public final boolean flag;

    public ValueFlagPair(final PairedValue value, final boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
