/*
 * Formats a size packed into one long, with the width's float bits in the high 32 and the height's
 * in the low 32. The instance methods all use a fixed value of 0, so any two PackedSize objects
 * are equal, share one hash and print the same zero size.
 */
package unnamed;

public final class PackedSize {
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof PackedSize)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long seed = 0L;
        return Long.hashCode(seed);
    }

    @Override
    public final String toString() {
        long value = 0L;
        return formatPackedSize(value);
    }

    public static String formatPackedSize(long value) {
        // both halves hold the NaN bit pattern
        if (value == 9205357640488583168L) {
            return "Size.Unspecified";
        }
        // For example, 0x3F80000040000000 splits into a width of 1.0f and a height of 2.0f.
        int width = (int) (value >> 32);
        float floatWidth = Float.intBitsToFloat(width);

        int height = (int) (value & 0xFFFFFFFFL);
        float floatHeight = Float.intBitsToFloat(height);

        return "Size(" + CommonUtils.formatFloat(floatWidth) + ", " + CommonUtils.formatFloat(floatHeight) + ")";
    }
}
