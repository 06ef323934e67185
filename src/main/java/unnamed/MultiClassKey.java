/*
 * Key made of up to three classes for use in hash-based collections. equals and hashCode both
 * compare first and second, and treat third as nullable.
 */
package unnamed;

public final class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    /**
     * Leaves every field null, so first and second must be set before equals or hashCode is
     * called, since both methods dereference them.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(Class<?> cls, Class<?> cls2) {
        this.first = cls;
        this.second = cls2;
        this.third = null;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || MultiClassKey.class != other.getClass()) {
            return false;
        }
        MultiClassKey otherKey = (MultiClassKey) other;
        // first and second must be non-null here, while third may be null on either side, as the
        // two-class constructor leaves it.
        if (this.first.equals(otherKey.first) && this.second.equals(otherKey.second) && java.util.Objects.equals(this.third, otherKey.third)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computes (first·31 + second)·31 + third, using 0 for a null third, so keys that are
        // equal get equal hashes.
        int hc = this.first.hashCode() * 31;
        int hc2 = this.second.hashCode();
        int newHc = (hc2 + hc) * 31;
        Class<?> cls = this.third;
        return newHc + (cls != null ? cls.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        // third is left out of the text.
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }

    public MultiClassKey(int i) {
    }
}
