/*
 * Static helpers that build lists from varargs, swap small read-only lists for shared empty or
 * singleton forms, sum the lengths of entries and report index overflow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CollectionHelpers {
    public static ArrayList newArrayListOf(Object... elements) {
        // A call with no arguments yields a plain ArrayList; otherwise the array is wrapped and
        // copied into a new, independent ArrayList.
        return elements.length == 0 ? new ArrayList() : new ArrayList(new ArrayWrapper(elements, true));
    }

    public static List singletonList(Object item) {
        List singletonList = Collections.singletonList(item);
        return singletonList;
    }

    public static List listOf(Object... elements) {
        // Non-empty input returns a fixed-size view backed by the array itself, so later writes to
        // the array show through; empty input returns the shared empty list.
        return elements.length > 0 ? Arrays.asList(elements) : EmptyReadOnlyList.INSTANCE;
    }

    public static ArrayList mutableListOf(Object... elements) {
        return elements.length == 0 ? new ArrayList() : new ArrayList(new ArrayWrapper(elements, true));
    }

    public static ValueRange createEmptyRange() {
        return new ValueRange<>(0, 1, null);
    }

    public static int getLastIndex(List list) {
        return list.size() - 1;
    }

    public static final List optimizeReadOnlyList(List list) {
        // Sizes 0 and 1 are replaced by the shared empty list or a singleton; larger lists are
        // returned as they are.
        switch (list.size()) {
            case 0:
                return EmptyReadOnlyList.INSTANCE;
            case 1:
                return singletonList(list.get(0));
            default:
                return list;
        }
    }

    public static long sumOfLengths(ArrayList collection) {
        long sum = 0l;
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            // Every element must be a LengthEntry, or this cast throws ClassCastException; an
            // empty list sums to 0.
            LengthEntry element = (LengthEntry) iterator.next();
            sum += element.length;
        }
        return sum;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
