/*
 * Immutable pair of an int index and a value, with equality, hashing and text over both.
 */
package unnamed;

public final class IndexedValue<T> {
    public final int index;
    public final T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedValue)) {
            return false;
        }
        IndexedValue other = (IndexedValue) obj;
        return this.index == other.index && Objects2.areEqual(this.value, other.value);
    }

    @Override
    public final int hashCode() {
        // The hash is index times 31 plus the value's hash, with 0 for a null value; index 2 with
        // a null value gives 62.
        int hashCode = Integer.hashCode(this.index) * 31;
        T t = this.value;
        return hashCode + (t == null ? 0 : t.hashCode());
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }
}
