/*
 * Null-tolerant string helpers for abbreviation, searching, joining, suffix removal, replacement,
 * splitting on "=http", and substrings whose negative indices count from the end. Most helpers
 * return null (or -1 for indexOfFrom) on null input instead of throwing.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Pattern;

public final class StringUtils5 {
    /**
     * Lower clamp for indices that are still negative after the string length is added.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }

    /**
     * A null or empty str is returned as is. A maxWidth below 4 goes to Validation.fail and then
     * returns null. A longer string is cut to maxWidth - 3 characters plus "...", e.g.
     * ("abcdefghij", 6) gives "abc...".
     */
    public static String abbreviate(int maxWidth, String str) {
        isEmpty(str);
        CharSequence[] values = {str, "..."};
        if (Array.getLength(values) != 0) {
            for (int i2 = 0; i2 < 2; i2++) {
                if (isEmpty(values[i2])) {
                    return str;
                }
            }
        }
        if (maxWidth >= 4) {
            int length = str.length();
            if (length <= maxWidth) {
                return str;
            }
            int index = 0;
            if (length < 0) {
                index = length;
            }
            if (length - index < maxWidth - 3) {
                index = length - (maxWidth - 3);
            }
            if (index <= 4) {
                return str.substring(0, maxWidth - 3) + "...";
            }
            if (maxWidth >= 7) {
                if (index + (maxWidth - 3) < length) {
                    return "..." + abbreviate(maxWidth - 3, str.substring(index));
                }
                return "..." + str.substring(length - (maxWidth - 3));
            }
            Validation.fail("Minimum abbreviation width with offset is %d", new Object[]{7});
            return null;
        }
        Validation.fail("Minimum abbreviation width is %d", new Object[]{4});
        return null;
    }

    /**
     * A null in either string gives -1 instead of throwing. Otherwise String.indexOf searches from
     * i.
     */
    public static int indexOfFrom(int i, String str, String str2) {
        if (str == null || str2 == null) {
            return -1;
        }
        return str.indexOf(str2.toString(), i);
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * A null iterable or iterator gives null, and no elements give "". A lone element is returned
     * without a separator, with null as "". Null elements add nothing between separators, e.g. ","
     * with [a, null, b] gives "a,,b".
     */
    public static String join(String str, Iterable<?> iterable) {
        if (iterable == null) {
            return null;
        }
        Iterator<?> it = iterable.iterator();
        if (it == null) {
            return null;
        }
        if (!it.hasNext()) {
            return "";
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return Objects.toString(next, "");
        }
        StringBuilder sb = new StringBuilder(256);
        if (next != null) {
            sb.append(next);
        }
        while (it.hasNext()) {
            sb.append(str);
            Object next2 = it.next();
            if (next2 != null) {
                sb.append(next2);
            }
        }
        return sb.toString();
    }

    /**
     * Removes the suffix only when both strings are non-empty and str ends with it, e.g.
     * ("file.txt", ".txt") gives "file".
     */
    public static String removeEnd(String str, String str2) {
        if (isEmpty(str) || isEmpty(str2) || !str.endsWith(str2)) {
            return str;
        }
        return str.substring(0, str.length() - str2.length());
    }

    /**
     * Replaces every occurrence from left to right without rescanning inserted text, e.g.
     * ("a.b.c", ".", "-") gives "a-b-c". Empty text, an empty search, a null replacement or no
     * match returns text unchanged.
     */
    public static String replaceLimited(String text, String searchString, String replacement) {
        if (!isEmpty(text) && !isEmpty(searchString) && replacement != null) {
            int start = 0;
            int end = indexOfFrom(0, text, searchString);
            if (end != -1) {
                int searchLength = searchString.length();
                // Capacity guess: each match may grow the text by the replacement length minus the
                // search length, budgeted for 16 matches. The builder still grows past this if
                // needed.
                int increase = Math.max(replacement.length() - searchLength, 0) * 16;
                StringBuilder replaceLimitedSB = new StringBuilder(text.length() + increase);
                int max = -1;
                for (; end != -1; end = indexOfFrom(start, text, searchString)) {
                    replaceLimitedSB.append(text, start, end);
                    replaceLimitedSB.append(replacement);
                    start = end + searchLength;
                    if (--max == 0) {
                        break;
                    }
                }
                text = replaceLimitedSB.append(text, start, text.length()).toString();
                return text;
            }
        }
        return text;
    }

    /**
     * Splits on each "=http" separator, e.g. "a=httpb=httpc" gives [a, b, c]. A separator at the
     * start, or right after another, adds no empty piece, but one at the very end adds a trailing
     * empty string. Null gives null and "" gives an empty array.
     */
    public static String[] splitOnHttpParam(String str) {
        if (str == null) {
            return null;
        }
        int length = str.length();
        String[] empty = EmptyArrays.EMPTY_STRINGS;
        if (length == 0) {
            return empty;
        }
        ArrayList arrayList = new ArrayList();
        int i = 0;
        int start = 0;
        int count = 0;
        while (i < length) {
            String requiredString = "=http";
            i = str.indexOf(requiredString, start);
            if (i > -1) {
                if (i <= start) {
                    start = i + 5;
                    continue;
                }
                if (++count != -1) {
                    arrayList.add(str.substring(start, i));
                    start = i + 5;
                    continue;
                }
                arrayList.add(str.substring(start));
            } else {
                arrayList.add(str.substring(start));
            }
            i = length;
        }
        return (String[]) arrayList.toArray(empty);
    }

    /**
     * A negative i counts from the end and is clamped to 0, and an i past the end gives "". For
     * example, ("hello", -2) gives "lo" and ("hello", -9) gives "hello".
     */
    public static String substringFrom(String str, int i) {
        if (str == null) {
            return null;
        }
        if (i < 0) {
            i += str.length();
        }
        if (i < 0) {
            i = DEFAULT_INDEX;
        }
        if (i > str.length()) {
            return "";
        }
        return str.substring(i);
    }

    /**
     * Both indices may count from the end. The end is capped at the length, and a start beyond the
     * end gives "", e.g. ("hello", 1, -1) gives "ell".
     */
    public static String substringRange(String str, int i, int i2) {
        if (str == null) {
            return null;
        }
        if (i2 < 0) {
            i2 += str.length();
        }
        if (i < 0) {
            i += str.length();
        }
        if (i2 > str.length()) {
            i2 = str.length();
        }
        if (i > i2) {
            return "";
        }
        if (i < 0) {
            i = DEFAULT_INDEX;
        }
        if (i2 < 0) {
            i2 = DEFAULT_INDEX;
        }
        return str.substring(i, i2);
    }
}
