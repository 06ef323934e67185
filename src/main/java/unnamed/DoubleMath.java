/*
 * Floating-point helpers that read a double's exponent and significand bits. One tests for an
 * integral value, one tests for an exact power of two, and log2 returns the base-2 exponent
 * rounded up. log2 uses isPowerOfTwo to decide whether to round, and handles subnormal inputs by
 * rescaling into the normal range and recursing.
 */
package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import com.google.common.math.DoubleUtils;
import java.math.RoundingMode;

public final class DoubleMath {
    public static final int DEFAULT_ZERO;

    static {
        DEFAULT_ZERO = 0;
        Math.log(2.0d);
    }

    public static boolean isMathematicalInteger(double d) {
        // A value is integral when every set bit of its significand lies at or above the binary
        // point: for 6.0 the check is 52 - 51 = 1 <= exponent 2, true; for 2.5 it is 52 - 50 = 2 >
        // exponent 1, false.
        return DoubleUtils.isFinite(d) && (d == 0.0d || 52 - Long.numberOfTrailingZeros(DoubleUtils.getSignificand(d)) <= Math.getExponent(d));
    }

    public static boolean isPowerOfTwo(double d) {
        // Zero, negatives, NaN and infinities return false before the significand is read.
        if (d <= 0.0d || !DoubleUtils.isFinite(d)) {
            return false;
        }
        long c = DoubleUtils.getSignificand(d);
        // Clearing the lowest set bit leaves zero only when the significand has a single bit, as
        // for 8.0; 6.0 has two bits and fails.
        long j10 = c & (c - 1);
        if (j10 == 0) {
            return true;
        }
        return false;
    }

    public static int log2(double d) {
        // The mode is fixed, so the switch always takes the CEILING case.
        RoundingMode mode = RoundingMode.CEILING;
        boolean increment = false;
        // Zero, negatives, NaN and infinities are rejected before their exponent is used.
        Assertions.checkArgument("x must be positive and finite", d > 0.0d && DoubleUtils.isFinite(d));
        int exponent = Math.getExponent(d);
        // Exponents from -1022 up belong to normal values; smaller ones mean a subnormal input.
        if (Math.getExponent(d) >= -1022) {
            switch (mode) {
                case UNNECESSARY:
                    Checks.checkRoundingUnnecessary(isPowerOfTwo(d));
                    break;
                case FLOOR:
                    break;
                case CEILING:
                    // Rounding up adds one unless the value is an exact power of two: 8.0 has
                    // exponent 3 and returns 3, while 9.0 also has exponent 3 but returns 4.
                    increment = !isPowerOfTwo(d);
                    break;
                case DOWN:
                    if (exponent < 0) {
                        increment = true;
                    }
                    increment &= !isPowerOfTwo(d);
                    break;
                case UP:
                    if (exponent >= 0) {
                        increment = true;
                    }
                    increment &= !isPowerOfTwo(d);
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN: {
                    double normalized = Double.longBitsToDouble((Double.doubleToRawLongBits(d) & 0xfffffffffffffL) | 4607182418800017408L);
                    if (normalized * normalized > 2.0d) {
                        increment = true;
                    }
                    break;
                }
                default:
                    Unreachable.fail();
                    return 0;
            }
            return increment ? exponent + 1 : exponent;
        }
        // Subnormal values are scaled by 2^52 first.
        return log2(d * 4.503599627370496E15d) - 52;
    }
}
