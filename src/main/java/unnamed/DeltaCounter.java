/*
 * Mutable integer counter with value-based equality, hashing and a readable string form.
 */
package unnamed;

public final class DeltaCounter {
    /**
     * equals and hashCode both depend on count, so changing it while the counter sits in a
     * hash-based collection makes it unfindable.
     */
    public int count;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeltaCounter)) {
            return false;
        }
        return this.count == ((DeltaCounter) obj).count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return new StringBuilder("DeltaCounter(count=").append(this.count).append(')').toString();
    }
}
