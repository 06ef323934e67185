/*
 * Kotlin-style range helpers. They clamp a value into bounds, apply a positive step to an existing
 * range, and build a half-open range.
 */
package unnamed;

public class RangesKt extends UnsignedParser {
    public static int coerceIn(int i, int minimumValue, int maximumValue) {
        // An empty range, with the minimum above the maximum, throws instead of clamping.
        // coerceIn(15, 0, 10) gives 10 and coerceIn(-3, 0, 10) gives 0.
        if (minimumValue <= maximumValue) {
            return i < minimumValue ? minimumValue : i > maximumValue ? maximumValue : i;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
    }

    public static long coerceIn(long j, long minimumValue, long maximumValue) {
        if (minimumValue <= maximumValue) {
            return j < minimumValue ? minimumValue : j > maximumValue ? maximumValue : j;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
    }

    public static double coerceIn(double d, double minimumValue, double maximumValue) {
        if (minimumValue <= maximumValue) {
            return d < minimumValue ? minimumValue : d > maximumValue ? maximumValue : d;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
    }

    public static IntProgression step(IntRange $this$step, int step) {
        boolean z = true;
        if (step <= 0) {
            z = false;
        }
        Integer num = step;
        if (!z) {
            throw new IllegalArgumentException("Step must be positive, was: " + num + '.');
        }
        int first = $this$step.first;
        int last = $this$step.last;
        // The new step takes the sign of the range's own step. A descending range with step -1 and
        // a requested step of 2 gets -2.
        if ($this$step.step <= 0) {
            step = -step;
        }
        return new IntProgression(first, last, step);
    }

    public static IntRange until(int from, int to) {
        // Nothing lies below Integer.MIN_VALUE, so the range is empty.
        if (to <= Integer.MIN_VALUE) {
            IntRange empty = IntRange.EMPTY;
            return IntRange.EMPTY;
        }
        // to - 1 makes the end inclusive: until(0, 5) gives 0..4. The guard above keeps to - 1
        // from wrapping to Integer.MAX_VALUE.
        return new IntRange(from, to - 1, 1);
    }
}
