package unnamed;

/**
 * A position on a plane, with its horizontal and vertical components packed as two floats
 * into a single long.
 */
public final class PackedOffset {
    /**
     * The high 32 bits hold the float bits of x, and the low 32 bits hold y.
     */
    public final long packedValue;

    public PackedOffset(
            long value
    ) {
        this.packedValue = value;
    }

    public static String describe(long $receiver) {
        // Unspecified is NaN in both components, sign bits ignored.
        if ((0x7fffffff7fffffffL & $receiver) == 9205357640488583168L) {
            return ("Offset.Unspecified");
        }
        else {
            return ("Offset(" + CommonUtils.formatFloat(Float.intBitsToFloat((int) ($receiver >> 32))) + ", " + CommonUtils.formatFloat(Float.intBitsToFloat((int) ($receiver & 4294967295L))) + ')');
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof PackedOffset) {
            // Comparison is on raw bits, so 0.0 and −0.0 differ, and identical NaN bit patterns
            // are equal.
            return this.packedValue == ((PackedOffset) other).packedValue;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.packedValue);
    }


    @Override
    public String toString() {
        return describe(packedValue);
    }

    /**
     * Subtraction operator: the component-wise difference of two packed offsets.
     */
    public static final long minus_impl/* $c$ */(long $this, long other) {
        float x = Float.intBitsToFloat((int) ($this >> 32)) - Float.intBitsToFloat((int) (other >> 32));
        float y = Float.intBitsToFloat((int) ($this & 4294967295L)) - Float.intBitsToFloat((int) (other & 4294967295L));
        // y's bits are masked to 32 so a negative y cannot sign-extend over x. For example, −1f is
        // 0xBF800000, and unmasked it would set all of the high bits.
        return (long)Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L;
    }

    /**
     * Addition operator: the component-wise sum of two packed offsets.
     */
    public static final long plus_impl/* $c$ */(long $this, long other) {
        float x = Float.intBitsToFloat((int) ($this >> 32)) + Float.intBitsToFloat((int) (other >> 32));
        float y = Float.intBitsToFloat((int) ($this & 4294967295L)) + Float.intBitsToFloat((int) (other & 4294967295L));
        return (long)Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 4294967295L;
    }

    /**
     * Compares two Offsets for equality.
     */
    public static final boolean areEqual(long lhs, long rhs) {
        // Same raw-bit comparison as equals, with the same rules for zero signs and NaN.
        return lhs == rhs;
    }
}
