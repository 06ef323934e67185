/*
 * Combiner that merges the second builder into the first and returns the first argument itself
 * rather than a new object.
 */
package unnamed;

import java.util.function.BinaryOperator;

public final class MergeBuilders implements BinaryOperator {
    @Override // java.util.function.BinaryOperator
    public final Object apply(Object obj, Object obj2) {
        com.google.common.collect.s.c aVar = (com.google.common.collect.p.a) obj;
        aVar.a((com.google.common.collect.p.a) obj2);
        return aVar;
    }
}
