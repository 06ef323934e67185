/*
 * Holds one static conversion of a count of days, hours, minutes, seconds or milliseconds into
 * milliseconds, with shortcuts for a count of zero or one and for a one-millisecond unit ahead of
 * the general overflow-checked multiply.
 */
package unnamed;

public class SaturatedDuration extends ReflectionSafeCall {
    // Converts a value in the given unit to milliseconds, saturating at 2^62 - 1.
    public static final long saturatedMillis(long value, DurationUnit unit) {
        long multiplier;
        unit.getClass();
        switch (unit) {
            case DAYS:
                multiplier = 86400000;
                break;
            case HOURS:
                multiplier = 3600000;
                break;
            case MINUTES:
                multiplier = 60000;
                break;
            case SECONDS:
                multiplier = 1000;
                break;
            case MILLISECONDS:
                multiplier = 1;
                break;
            default:
                ThrowHelper.throwWithMessage(unit, "Wrong unit for millisMultiplier: ");
                return 0;
        }
        if (value == 0) {
            return 0;
        }
        if (value == 1) {
            if (multiplier <= 4611686018427387903L) {
                return multiplier;
            }
            return 4611686018427387903L;
        } else if (multiplier == 1) {
            if (value <= 4611686018427387903L) {
                return value;
            }
            return 4611686018427387903L;
        } else {
            // Upper bound on the bit length of the product
            int productBits = 128 - Long.numberOfLeadingZeros(value) - Long.numberOfLeadingZeros(multiplier);
            // The product lies in [2^(n-2), 2^n), so n below 63 always fits under the cap, n of 63
            // cannot overflow a long but may exceed the cap, and n of 64 or more is at least 2^62.
            // Example: 5 DAYS gives 3 + 27 = 30 bits, so 432000000 returns directly.
            if (productBits < 63) {
                return value * multiplier;
            }
            if (productBits <= 63) {
                long product = value * multiplier;
                if (product <= 4611686018427387903L) {
                    return product;
                }
            }
            return 4611686018427387903L;
        }
    }
}
