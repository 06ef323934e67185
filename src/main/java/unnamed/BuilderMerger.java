/*
 * Merges two builders by appending the second's parallel d and e arrays onto the first's. It grows
 * the first's arrays when they are too small and returns the first, which is changed in place.
 */
package unnamed;

import java.util.Arrays;
import java.util.function.BinaryOperator;

public final class BuilderMerger implements BinaryOperator {
    @Override
    public final Object apply(Object first, Object second) {
        com.google.common.collect.x.b left = (com.google.common.collect.x.b) first;
        com.google.common.collect.x.b right = (com.google.common.collect.x.b) second;
        // Combined entry count; for example, counts 3 and 2 need 5 slots in left's arrays.
        int size = left.b_3 + right.b_3;
        Object[] entries = left.d;
        if (size > entries.length) {
            // Both parallel arrays get the same new capacity, computed from the old length and the
            // needed size, so their slots stay aligned.
            int newCapacity = com.google.common.collect.n.b.c(entries.length, size);
            left.d = Arrays.copyOf(left.d, newCapacity);
            left.e = Arrays.copyOf(left.e, newCapacity);
        }
        Object[] sourceKeys = right.d;
        Object[] targetKeys = left.d;
        int offset = left.b_3;
        int count = 0 + right.b_3;
        // Copies right's first b_3 keys into left, starting at left's current count.
        System.arraycopy(sourceKeys, 0, targetKeys, offset, count);
        System.arraycopy(right.e, 0, left.e, left.b_3, right.b_3);
        // The count is raised only after both copies, because both copies use the old left.b_3 as
        // their offset.
        left.b_3 = left.b_3 + right.b_3;
        return left;

    }
}
