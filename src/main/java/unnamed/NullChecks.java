/*
 * Checks that the first arraySize entries of an array are non-null and throws NullPointerException
 * at the first null one.
 */
package unnamed;

public final class NullChecks {
    public static void checkAllNotNull(int arraySize, Object[] array) {

        for (int i = 0; i < arraySize; ++i) {
            Object item = array[i];
            NullChecks.checkNotNullAt(i, item);
        }

    }

    public static void checkNotNullAt(int index, Object value) {
        if (value == null) {
            // The builder's capacity is the 9 characters of "at index " plus the digits, for
            // example 11 for index 12.
            int strLength = String.valueOf(index).length();

            throw new NullPointerException(new StringBuilder(strLength + 9).append("at index ").append(index).toString());
        }
    }
}
