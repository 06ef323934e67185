/*
 * Small static helpers: one hash-combining step, a method that always throws, and a two-entry map
 * put.
 */
package unnamed;

import java.util.HashMap;

public final class MiscUtils {
    public static int combineHash(int base, int multiplier, boolean extraFactor) {
        // Example: base 5, multiplier 31, true gives (1231 + 5) * 31 = 38316.
        return (Boolean.hashCode(extraFactor) + base) * multiplier;
    }

    public static void throwWithMessage(Object value, String prefix) {
        throw new RuntimeException(new StringBuilder(prefix).append(value).toString());
    }

    public static void putPair(HashMap map, String key1, Integer value1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, Integer.valueOf(value2));
    }
}
