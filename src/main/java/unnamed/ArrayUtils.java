/*
 * Static helpers over arrays: linear searches for ints, chars and objects, null filtering,
 * summing, and conversion to lists and sets. containsObject delegates to indexOf, so object
 * membership uses equals, with a null element matching only a null slot.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ArrayUtils extends uj {
    /**
     * The index is set to -1 once it passes the end, so only a match leaves it non-negative; an
     * empty array gives false.
     */
    public static boolean containsInt(int value, int[] array) {
        int length = array.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                index = -1;
                break;
            } else if (value == array[index]) {
                break;
            } else {
                index++;
            }
        }
        return index >= 0;
    }

    public static boolean containsObject(Object element, Object[] array) {
        return indexOf(array, element) >= 0;
    }

    public static boolean containsChar(char[] array, char value) {
        int length = array.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                index = -1;
                break;
            } else if (value == array[index]) {
                break;
            } else {
                index++;
            }
        }
        return index >= 0;
    }

    /**
     * Order is kept and a raw ArrayList is returned, so callers get no element type: {a, null, b}
     * gives [a, b].
     */
    public static ArrayList filterNotNull(Object[] array) {
        ArrayList list = new ArrayList<>();
        for (Object element : array) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }

    public static int getLastIndex(long[] array) {
        return array.length - 1;
    }

    /**
     * Array slots may be null in both branches; the first match wins, so indexOf({"x","y","y"},
     * "y") is 1, and no match gives -1.
     */
    public static <T> int indexOf(T[] array, T element) {
        int i = 0;
        if (element == null) {
            int length = array.length;
            while (i < length) {
                if (array[i] == null) {
                    return i;
                }
                i++;
            }
        } else {
            int length2 = array.length;
            while (i < length2) {
                if (element.equals(array[i])) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    public static int sumOf(int[] array) {
        int sum = 0;
        for (int value : array) {
            sum += value;
        }
        return sum;
    }

    public static <T> List<T> asListOf(T[] array) {
        int length = array.length;
        if (length != 0) {
            // Two or more elements are copied before wrapping, so later writes to the array do not
            // show in the list; a single element goes to pr0.d instead.
            return length != 1 ? Arrays.asList(Arrays.copyOf(array, array.length)) : pr0.d(array[0]);
        }
        return z72.INSTANCE;
    }

    public static <T> Set<T> toSetOf(T[] array) {
        int length = array.length;
        if (length == 0) {
            return g82.INSTANCE;
        }
        if (length != 1) {
            // Duplicates collapse in first-seen order, so {a, b, a} gives [a, b]; the initial
            // capacity passed to the LinkedHashSet comes from se4.a applied to the length.
            LinkedHashSet<T> set = new LinkedHashSet<>(se4.a(array.length));
            for (int i = 0; i < array.length; i++) {
                set.add(array[i]);
            }
            return set;
        }
        return hq6.c(array[0]);
    }
}
