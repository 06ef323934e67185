/*
 * Merges two ImmutableMap builders in the shape a stream collector's combiner needs: the second
 * builder's built entries are appended to the first, which is returned.
 */
package unnamed;

import java.util.function.BinaryOperator;

public final class ArrayBuilderMerger implements BinaryOperator {
    @Override
    public final Object apply(Object first, Object second) {
        com.google.common.collect.ImmutableMap.Builder builder = (com.google.common.collect.ImmutableMap.Builder) first;
        com.google.common.collect.ImmutableMap.Builder other = (com.google.common.collect.ImmutableMap.Builder) second;
        // getClass on each argument throws NullPointerException for a null builder before any
        // merging happens.
        builder.getClass();
        other.getClass();
        // Appends the other builder's entries after this one's, in order.
        builder.putAll(other.build().entrySet());
        return builder;
    }
}
