/*
 * Wraps a long read as an unsigned 64-bit number, with unsigned ordering and decimal text.
 */
package unnamed;

public final class Uint64Value implements Comparable {
    public final long value;

    public Uint64Value(long value) {
        this.value = value;
    }

    public static String toDecimalString(long value) {
        if (value >= 0L) {
            RadixChecks.checkRadix(10);
            return Long.toString(value, 10);
        }
        // unsigned division by ten: halve first so the value fits in a signed long
        long quotient = (value >>> 1) / 10L << 1;
        // For -1, read as 18446744073709551615, the quotient estimate 1844674407370955160 leaves
        // remainder 15. That is corrected to 5 with quotient 1844674407370955161, so the text is
        // 18446744073709551615.
        long rem = value - quotient * 10L;
        if (rem >= 10L) {
            rem -= 10L;
            quotient++;
        }
        RadixChecks.checkRadix(10);
        String high = Long.toString(quotient, 10);
        RadixChecks.checkRadix(10);
        String low = Long.toString(rem, 10);
        return high.concat(low);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        long other2 = ((Uint64Value) other).value;
        // Adding Long.MIN_VALUE flips the sign bit so a signed comparison gives unsigned order: -1
        // becomes Long.MAX_VALUE and sorts above 0, which becomes Long.MIN_VALUE.
        return kotlin.jvm.internal.Intrinsics.compare(this.value + Long.MIN_VALUE, other2 + Long.MIN_VALUE);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof Uint64Value) && this.value == ((Uint64Value) obj).value;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override // java.lang.Object
    public final String toString() {
        return toDecimalString(this.value);
    }
}
