/*
 * Combine step that appends every item from the right accumulator's list into the left one and
 * returns the left one, leaving the right unchanged. Each item is checked to be non-empty before
 * it is added. Because it mutates and reuses its first argument, callers must treat the left input
 * as consumed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.BinaryOperator;

public final class RangeMerger implements BinaryOperator {
    @Override
    public final Object apply(final Object left, final Object right) {
        final com.google.common.collect.u.c acc = (com.google.common.collect.u.c) left;
        final com.google.common.collect.u.c that = (com.google.common.collect.u.c) right;
        final Iterator iterator = ((ArrayList) that.a).iterator();
        while (iterator.hasNext()) {
            final com.google.common.collect.l0 range = (com.google.common.collect.l0) iterator.next();
            Assertions.checkArgument(!range.isEmpty(), "range must not be empty, but was %s", range);
            acc.a.add(range);
        }
        return acc;
    }
}
