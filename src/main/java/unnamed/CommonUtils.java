/*
 * Unrelated static helpers: two composable lambdas built once with fixed keys, an argument check,
 * a loop over a slot writer, a null check over an array prefix, and float-to-text formatting.
 */
package unnamed;


import androidx.compose.runtime.SlotWriter;
public final class CommonUtils {
    public static final RecomposeScopeLambda FIRST_CONFIG;
    public static final RecomposeScopeLambda SECOND_CONFIG;

    static {
        FirstContent firstContent = new FirstContent();
        FIRST_CONFIG = new RecomposeScopeLambda(954879418, false, firstContent);
        SecondContent secondContent = new SecondContent(0);
        SECOND_CONFIG = new RecomposeScopeLambda(1918065384, false, secondContent);
    }

    public static void checkArgument(boolean z, String str, Object... objArr) {
        if (!z) {
            throw new IllegalArgumentException(String.format(str, objArr));
        }
    }

    public static final void skipTo(SlotWriter slotWriter, MessageFormatter messageFormatter, int i) {
        while (true) {
            int i2 = slotWriter.v;
            // Stops when i lies strictly between v and u, or when both v and i are 0; v is read
            // again on every pass of the loop.
            if ((i > i2 && i < slotWriter.u) || (i2 == 0 && i == 0)) {
                return;
            }
            slotWriter.N();
            if (slotWriter.x(slotWriter.v)) {
                messageFormatter.up();
            }
            slotWriter.j();
        }
    }

    /**
     * Only the first i entries are checked; the first null found is reported with its index, and
     * entries at i or beyond are never examined.
     */
    public static final void checkNoNulls(int i, Object[] objArr) {
        for (int i2 = 0; i2 < i; i2++) {
            if (objArr[i2] == null) {
                SessionValueMapper.throwNullPointer(DirNameBuilder.withIndex(i2, "at index "));
                return;
            }
        }
    }

    /**
     * Rounds to one decimal place by scaling by 10, truncating, and adding one when the dropped
     * part is at least 0.5; for example, 2.36 becomes 23.6, truncates to 23, and rounds up to 24,
     * giving "2.4".
     */
    public static final String formatFloat(float f) {
        if (Float.isNaN(f)) {
            return "";
        }
        if (Float.isInfinite(f)) {
            if (f < 0.0f) {
                return "-Infinity";
            }
            return "Infinity";
        }
        // This is always 1, so pow is 10.
        int coerceAtLeast = Math.max(1, 0);
        float pow = (float) Math.pow(10.0d, (double) coerceAtLeast);
        float f2 = f * pow;
        int i = (int) f2;
        float f3 = (float) i;
        float f4 = f2 - f3;
        float f5 = f3;
        // Negative inputs truncate toward zero and their fraction is negative, so -2.36 gives
        // -2.3.
        if (f4 >= 0.5f) {
            f5 = (float) (i + 1);
        }
        float f6 = f5 / pow;
        if (coerceAtLeast > 0) {
            return String.valueOf(f6);
        }
        return String.valueOf((int) f6);
    }
}
