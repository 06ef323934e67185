package unnamed;

import java.util.function.BinaryOperator;

public final class ArrayBuilderMerger implements BinaryOperator {
    @Override
    public final Object apply(Object obj, Object obj2) {
        com.google.common.collect.q.b builder = (com.google.common.collect.q.b) obj;
        com.google.common.collect.q.b other = (com.google.common.collect.q.b) obj2;
        // These calls throw NullPointerException early if either builder is null.
        builder.getClass();
        other.getClass();
        builder.d(builder.b_3 + other.b_3);
        // Each entry uses two slots of a, so the offset and length are doubled. b_3 is increased
        // only afterwards because the offset needs the old count.
        System.arraycopy(other.a, 0, builder.a, builder.b_3 * 2, other.b_3 * 2);
        builder.b_3 += other.b_3;
        return builder;
    }
}
