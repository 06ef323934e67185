/*
 * Value wrapper for a long that packs two 32-bit ints; equality and hash use the whole long, and
 * the text form shows the high half, " x ", then the low half, so (3L << 32) | 4 prints "3 x 4".
 */
package unnamed;

public final class PackedSize2 {
    public final long packed;

    public PackedSize2(long packed) {
        this.packed = packed;
    }

    public static boolean equalsBoxed(long packed, Object other) {
        if (!(other instanceof PackedSize2)) {
            return false;
        }
        return packed == ((PackedSize2) other).packed;
    }

    public static final boolean equalsPacked(long first, long second) {
        return first == second;
    }

    // upper 32 bits, then lower 32 bits
    public static String format(long packed) {
        // Each half is cast to int, so a half of 0x80000000 or above prints as a negative number.
        return (int) (packed >> 32) + " x " + (int) (packed & 0xffffffffL);
    }

    @Override
    public final boolean equals(Object other) {
        return equalsBoxed(packed, other);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packed);
    }

    @Override
    public final String toString() {
        return format(packed);
    }
}
