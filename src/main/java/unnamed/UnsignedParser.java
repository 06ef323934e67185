/*
 * Parses decimal text into unsigned 32- and 64-bit values, returning null rather than throwing for
 * empty text, a sign other than a leading plus, non-digits or overflow. Both methods scan digit by
 * digit, multiply the running value by ten and catch wraparound with unsigned comparisons.
 */
package unnamed;

public class UnsignedParser {
    public static final UIntHolder parseUInt(String str) {
        RadixUtils.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int i = 0;
        char charAt = str.charAt(0);
        // A first character below '0' is accepted only as a plus followed by more text; e.g. "+42"
        // gives 42, while "-1" and "+" give null.
        if (kotlin.jvm.internal.Intrinsics.compare(charAt, 48) < 0) {
            i = 1;
            if (length == 1 || charAt != '+') {
                return null;
            }
        }
        int i2 = 0;
        int i3 = 119304647;
        while (i < length) {
            int digit = Character.digit((int) str.charAt(i), 10);
            if (digit < 0) {
                return null;
            }
            // Exceeding the starting limit replaces it with the unsigned maximum divided by ten;
            // exceeding that bound, at once or on a later digit, returns null because the multiply
            // would overflow.
            if (Integer.compareUnsigned(i2, i3) > 0) {
                if (i3 != 119304647) {
                    return null;
                }
                i3 = Integer.divideUnsigned(-1, 10);
                if (Integer.compareUnsigned(i2, i3) > 0) {
                    return null;
                }
            }
            int i4 = i2 * 10;
            i2 = digit + i4;
            // An add that wraps leaves the sum below i4; e.g. "4294967296" wraps to 0, below
            // 4294967290, and returns null, while "4294967295" is accepted.
            if (Integer.compareUnsigned(i2, i4) < 0) {
                return null;
            }
            i++;
        }
        return new UIntHolder(i2);
    }

    public static final Uint64Value parseULong(String str) {
        // Throws NullPointerException at once for null input.
        str.getClass();
        RadixUtils.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int i = 0;
        char charAt = str.charAt(0);
        if (kotlin.jvm.internal.Intrinsics.compare(charAt, 48) < 0) {
            i = 1;
            if (length == 1 || charAt != '+') {
                return null;
            }
        }
        long j = 0;
        long j2 = 512409557603043100L;
        while (i < length) {
            int digit = Character.digit((int) str.charAt(i), 10);
            if (digit < 0) {
                return null;
            }
            if (Long.compareUnsigned(j, j2) > 0) {
                if (j2 != 512409557603043100L) {
                    return null;
                }
                j2 = Long.divideUnsigned(-1L, 10L);
                if (Long.compareUnsigned(j, j2) > 0) {
                    return null;
                }
            }
            long j3 = j * 10;
            j = (digit & 4294967295L) + j3;
            if (Long.compareUnsigned(j, j3) < 0) {
                return null;
            }
            i++;
        }
        return new Uint64Value(j);
    }
}
