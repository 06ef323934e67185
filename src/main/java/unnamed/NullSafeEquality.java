/*
 * Equality strategy that treats two nulls as equal and hashes null to zero; for any other value it
 * defers to equals and hashCode.
 */
package unnamed;

public final class NullSafeEquality extends EqualityStrategy {
    public static final NullSafeEquality INSTANCE = new NullSafeEquality();

    @Override
    public final boolean areEqual(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    @Override
    public final int hashOf(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    public NullSafeEquality() {
        super(0);
    }
}
