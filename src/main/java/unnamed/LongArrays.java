/*
 * Helpers for primitive long arrays: joining arrays, finding the largest value, hashing a long, a
 * table of ASCII digit values, and a fixed-size List<Long> view over a slice of an array.
 * LongArrayList reads and writes the backing array directly between start and end. As a result,
 * set changes the caller's array and subList shares it rather than copying; only toLongArray makes
 * a copy.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LongArrays {
    /**
     * Returns a new array of primitive longs containing as elements all arguments passed in order.
     *
     * @param arrays an array of arrays of primitive longs
     * @return a new array of primitive longs containing as elements all arguments passed in order
     */
    public static long[] concat(long[]... arrays) {
        // Summed as a long so that a total above Integer.MAX_VALUE is caught by the check instead
        // of wrapping to a negative size.
        long length = 0L;
        for (long[] a : arrays) {
            length += a.length;
        }
        com.google.common.base.Preconditions.checkArgument(
                length == (int) length,
                "the total number of elements (%s) in the arrays must fit in an int",
                length);
        // A second pass copies each array in turn at the running offset. With no arguments, the
        // result is an empty array.
        long[] result = new long[(int) length];
        int currentIndex = 0;
        for (long[] a : arrays) {
            System.arraycopy(a, 0, result, currentIndex, a.length);
            currentIndex += a.length;
        }
        return result;
    }

    public static long max(long... array) {
        // An empty array fails with IllegalArgumentException, since there is no first element to
        // start from.
        com.google.common.base.Preconditions.checkArgument(array.length > 0);
        long max = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        return max;
    }

    /** Returns a hash code for {@code value}, folding its high and low 32 bits together. */
    public static int hashLong(long value) {
        // For example, 1L << 32 hashes to 1, and -1L hashes to 0.
        return (int) (value ^ (value >>> 32));
    }

    /**
     * Maps each ASCII code below 128 to its digit value for bases up to 36, with -1 for any
     * character that is not a digit.
     */
    public static final class DigitTable {
        public static final byte[] DIGIT_VALUES;

        static {
            byte[] digits = new byte[128];
            Arrays.fill(digits, (byte) -1);
            for (int i = 0; i < 10; i++) {
                digits[i + '0'] = (byte) i;
            }
            // Letters of either case get 10 to 35, so 'a' and 'A' both map to 10 and 'z' maps to
            // 35.
            for (int i = 0; i < 26; i++) {
                byte value = (byte) (i + 10);
                digits[i + 'A'] = value;
                digits[i + 'a'] = value;
            }
            DIGIT_VALUES = digits;
        }
    }

    /**
     * add and remove are not overridden, so AbstractList makes them throw
     * UnsupportedOperationException, while set writes through to the array.
     */
    public static class LongArrayList extends AbstractList<Long>
            implements Serializable, RandomAccess {
        private static final long serialVersionUID = 0L;
        final long[] array;
        final int start;
        final int end;

        public LongArrayList(long[] array) {
            this(array, 0, array.length);
        }

        /**
         * No bounds are checked here, so callers must pass 0 <= start <= end <= array.length.
         */
        public LongArrayList(long[] array, int start, int end) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        @Override
        public int size() {
            return end - start;
        }

        @Override
        public boolean isEmpty() {
            return end == start;
        }

        @Override
        public Long get(int index) {
            com.google.common.base.Preconditions.checkElementIndex(index, size());
            // The index is relative to the slice, so index 0 reads array[start].
            return array[start + index];
        }

        @Override
        public boolean contains(Object target) {
            // Only Long targets can match; an Integer 5 is not found even when 5L is present.
            if (target instanceof Long) {
                long[] a = array;
                long value = (Long) target;
                for (int i = start; i < end; i++) {
                    if (a[i] == value) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public int indexOf(Object target) {
            if (target instanceof Long) {
                long[] a = array;
                long value = (Long) target;
                for (int i = start; i < end; i++) {
                    if (a[i] == value) {
                        // Returns the position within the slice, not within the backing array.
                        return i - start;
                    }
                }
            }
            return -1;
        }

        @Override
        public int lastIndexOf(Object target) {
            if (target instanceof Long) {
                long[] a = array;
                long value = (Long) target;
                for (int i = end - 1; i >= start; i--) {
                    if (a[i] == value) {
                        return i - start;
                    }
                }
            }
            return -1;
        }

        @Override
        public Long set(int index, Long element) {
            com.google.common.base.Preconditions.checkElementIndex(index, size());
            long oldValue = array[start + index];
            // Unboxing a null element throws NullPointerException before the array is changed.
            array[start + index] = element;
            return oldValue;
        }

        @Override
        public List<Long> subList(int fromIndex, int toIndex) {
            com.google.common.base.Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
            // An empty range returns the shared immutable empty list. Any other range is a view
            // whose writes reach the same array.
            return (fromIndex == toIndex)
                    ? Collections.emptyList()
                    : new LongArrayList(array, start + fromIndex, start + toIndex);
        }

        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            // Two LongArrayLists are compared element by element on primitives. Any other object
            // falls back to AbstractList's boxed comparison.
            if (object instanceof LongArrays.LongArrayList) {
                LongArrays.LongArrayList that = (LongArrays.LongArrayList) object;
                int size = size();
                if (that.size() != size) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    if (this.array[start + i] != that.array[that.start + i]) {
                        return false;
                    }
                }
                return true;
            }
            return super.equals(object);
        }

        @Override
        public int hashCode() {
            // Applies the List hash formula with hashLong per element, which equals Long.hashCode.
            // The result therefore matches any List<Long> holding the same values, consistent with
            // the super.equals path.
            int result = 1;
            for (int i = start; i < end; i++) {
                result = 31 * result + hashLong(array[i]);
            }
            return result;
        }

        @Override
        public String toString() {
            if (isEmpty()) {
                return "[]";
            }
            // Capacity assumes about ten characters per element, and the builder grows if that is
            // too few.
            StringBuilder builder = new StringBuilder(size() * 10);
            builder.append('[').append(array[start]);
            for (int i = start + 1; i < end; i++) {
                builder.append(", ").append(array[i]);
            }
            builder.append(']');
            return builder.toString();
        }

        public long[] toLongArray() {
            // Copies only the slice, so the returned array is independent of this view.
            return Arrays.copyOfRange(array, start, end);
        }
    }
}
