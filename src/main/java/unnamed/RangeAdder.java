/*
 * BiConsumer that adds a Range to the builder's a collection after checkArgument rejects an empty
 * range, whose text goes into the message.
 */
package unnamed;

import com.google.common.collect.Range;

import java.util.function.BiConsumer;

public final class RangeAdder implements BiConsumer {
    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        com.google.common.collect.u.c builder = (com.google.common.collect.u.c) obj;
        Range range = (Range) obj2;
        Checks.checkArgument(!range.isEmpty(), "range must not be empty, but was %s", range);
        builder.a.add(range);
    }
}
