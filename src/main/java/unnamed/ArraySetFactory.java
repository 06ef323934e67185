/*
 * Returns whatever set of int arrays ArraySetSource.createSet builds, passing it through
 * unchanged.
 */
package unnamed;

import java.util.Set;

public final class ArraySetFactory {

    public static Set<int[]> createIntArraySet() {
        return ArraySetSource.createSet();
    }
}
