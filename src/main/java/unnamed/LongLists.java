package unnamed;

import java.util.List;

/** Size lists of the uniffi converters: each item's byte size is collected, then summed. */
public final class LongLists {

    public static void addLong(long value, List list) {
        list.add(Long.valueOf(value));
    }

    public static void add(long value, List list) {
        list.add(Long.valueOf(value));
    }

    public static long sum(Iterable<? extends Number> values) {
        long total = 0L;
        for (Number n : values) {
            total += n.longValue();
        }
        return total;
    }
}
