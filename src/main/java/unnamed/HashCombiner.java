/*
 * Static helpers for hash accumulation and mismatch errors, plus an event that only null-checks
 * its argument.
 */
package unnamed;

public final class HashCombiner implements ListenerSet.Event {

    @Override
    public void invoke(Object event) {
        event.getClass();
    }

    public static int combineLongHash(int accumulator, int multiplier, long value) {
        // For example, with accumulator 1, multiplier 31 and value 5: (5+1)*31 = 186.
        return (Long.hashCode(value) + accumulator) * multiplier;
    }

    public static int combineIntHash(int value, int accumulator, int multiplier) {
        return (Integer.hashCode(value) + accumulator) * multiplier;
    }

    public static void throwMismatch(Object first, Object second) {
        // The "" prefix makes this string concatenation, so null arguments print as "null".
        throw new IllegalArgumentException("" + first + second);
    }

}
