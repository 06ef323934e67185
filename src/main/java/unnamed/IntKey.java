/*
 * Wraps an int as a key whose equality and hash depend only on that value; for example, value 2
 * hashes to 62.
 */
package unnamed;

public final class IntKey extends AbstractStructWriter {
    public final int value;

    public IntKey(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        return ((obj instanceof IntKey) && ((IntKey) obj).value == this.value);
    }

    @Override
    public final int hashCode() {
        return value * 31;
    }
}
