/*
 * A serializable singleton ordering that compares non-null Comparables by their own compareTo and
 * builds each null-tolerant variant only once.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends e85<Comparable<?>> implements Serializable {
    static final NaturalOrdering INSTANCE = new NaturalOrdering();
    private static final long serialVersionUID = 0;

    public transient e85<Comparable<?>> cachedNullsFirst;

    public transient e85<Comparable<?>> cachedNullsLast;

    /**
     * Deserialization yields INSTANCE, so there is one instance and one pair of cached variants.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public int compare(Comparable<?> left, Comparable<?> right) {
        // These calls throw NullPointerException for a null argument before compareTo runs.
        left.getClass();
        right.getClass();
        return ((Comparable) left).compareTo(right);
    }

    @Override
    public <S extends Comparable<?>> e85<S> nullsFirst() {
        // Built lazily without locking; racing threads may each build one, and the last write
        // stays.
        e85<Comparable<?>> cached = this.cachedNullsFirst;
        if (cached != null) {
            return (e85<S>) (e85) cached;
        }
        e85<Comparable<?>> created = super.nullsFirst();
        this.cachedNullsFirst = created;
        return (e85<S>) (e85) created;
    }

    @Override
    public <S extends Comparable<?>> e85<S> nullsLast() {
        e85<Comparable<?>> cached = this.cachedNullsLast;
        if (cached != null) {
            return (e85<S>) (e85) cached;
        }
        e85<Comparable<?>> created = super.nullsLast();
        this.cachedNullsLast = created;
        return (e85<S>) (e85) created;
    }

    @Override
    public <S extends Comparable<?>> e85<S> reverse() {
        // The reverse ordering is the shared i66.INSTANCE rather than a new object.
        return (e85<S>) (e85) i66.INSTANCE;
    }

    @Override
    public String toString() {
        return "Ordering.natural()";
    }
}
