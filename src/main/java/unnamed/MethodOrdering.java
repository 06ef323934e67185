/*
 * Supplies two comparators for reflected Method objects. NAME_ORDER sorts by method name and
 * breaks ties with toString, which includes the full signature. HASH_THEN_NAME_ORDER sorts first
 * by the name's String hash, then falls back to the same two steps. Both are raw, so non-Method
 * arguments throw ClassCastException.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * 用于给{@link Method}实例排序的比较器。
 *
 */
public final class MethodOrdering {

    public static final Comparator NAME_ORDER = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            final Method m1 = (Method) o1;
            final Method m2 = (Method) o2;
            final int nameComparison = m1.getName().compareTo(m2.getName());
            if (nameComparison != 0) {
                return nameComparison;
            } else {
                // Most likely differ on signature now.
                return m1.toString().compareTo(m2.toString());
            }
        }
    };

    public static final Comparator HASH_THEN_NAME_ORDER =
            new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    final Method m1 = (Method) o1;
                    final Method m2 = (Method) o2;
                    // Hash order is not alphabetical: "ab" hashes to 3105 and "b" to 98, so b
                    // comes first.
                    final int hash1 = m1.getName().hashCode();
                    final int hash2 = m2.getName().hashCode();
                    if (hash1 != hash2) {
                        // Returns -1 or 1 rather than subtracting, since hash1 - hash2 can
                        // overflow and flip the sign when the hashes have opposite signs.
                        return (hash1 < hash2) ? -1 : 1;
                    }
                    final int nameComparison = m1.getName().compareTo(m2.getName());
                    if (nameComparison != 0) {
                        return nameComparison;
                    } else {
                        // Most likely differ on signature now.
                        return m1.toString().compareTo(m2.toString());
                    }
                }
            };

}
