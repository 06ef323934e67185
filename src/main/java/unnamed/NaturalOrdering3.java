/*
 * A singleton natural ordering that compares two Comparable values with compareTo, is
 * serializable, and reports itself as Ordering.natural().
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering3 extends oj9 implements Serializable {
    static final NaturalOrdering3 INSTANCE = new NaturalOrdering3();

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        // The getClass calls throw NullPointerException on a null argument before compareTo runs.
        comparable.getClass();
        comparable2.getClass();
        return comparable.compareTo(comparable2);
    }

    @Override
    public final oj9 zza() {
        return xj9.zza;
    }

    @Override
    public final String toString() {
        return "Ordering.natural()";
    }
}
