/*
 * Singleton Ordering that compares objects by their toString text.
 */
package unnamed;

import java.io.Serializable;

public final class ToStringOrdering extends com.google.common.collect.Ordering<Object> implements Serializable {
    private static final long serialVersionUID = 0;
    static final ToStringOrdering INSTANCE = new ToStringOrdering();

    /**
     * Deserialization replaces any copy it reads with INSTANCE, so only one instance exists.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        // Uses plain String order, so 10 sorts before 9 because "10" < "9". A null argument throws
        // NullPointerException.
        return a.toString().compareTo(b.toString());
    }

    @Override
    public final String toString() {
        return "Ordering.usingToString()";
    }
}
