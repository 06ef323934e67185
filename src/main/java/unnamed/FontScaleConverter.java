/*
 * Maps font sizes in sp to dp through a piecewise linear table. Sizes inside the table interpolate
 * between neighbouring points, sizes below the first point interpolate from (0, 0), and sizes past
 * the last point scale by the last point's ratio. Negative input is looked up by its absolute
 * value and gets its sign back.
 */
package unnamed;

import java.util.Arrays;

public final class FontScaleConverter implements FontScaler {
    public final float[] fromSpValues;
    public final float[] toDpValues;

    /**
     * Both arrays need the same nonzero length, and fromSpValues must be sorted ascending for
     * binarySearch; if fail returns, throw null still ends construction with a
     * NullPointerException.
     */
    public FontScaleConverter(float fromSpValues[], float toDpValues[]) {
        if (fromSpValues.length != toDpValues.length) {
            WebPushErrorConsumer.fail("Array lengths must match and be nonzero");
            throw null;
        }
        if (fromSpValues.length == 0) {
            WebPushErrorConsumer.fail("Array lengths must match and be nonzero");
            throw null;
        }
        this.fromSpValues = fromSpValues;
        this.toDpValues = toDpValues;
    }

    @Override
    public final float convert(float sp) {
        float absSp = Math.abs(sp);
        float sign = Math.signum(sp);
        int index = Arrays.binarySearch(this.fromSpValues, absSp);
        if (index >= 0) {
            return this.toDpValues[index] * sign;
        }

        // Example with fromSp [1, 2] and toDp [10, 30]: sp 1.5 gives insertion point 1 and
        // interpolates to 20; sp 0.5 gives 0 and interpolates from (0, 0) to 5; sp 3 gives 2, the
        // array length, so it takes the branch below.
        int insertionPoint = -(index + 1);
        if (insertionPoint - 1 >= this.fromSpValues.length - 1) {
            float fromLast = this.fromSpValues[this.fromSpValues.length - 1];
            if (fromLast == 0.0f) {
                return 0.0f;
            }
            // Past the table the last ratio is applied to the signed sp, so 3 maps to 3 * 30 / 2 =
            // 45.
            float scale = this.toDpValues[this.fromSpValues.length - 1] / fromLast;
            return sp * scale;
        } else {
            float fromRangeStart = 0.0f;
            float toRangeStart = 0.0f;

            if (insertionPoint - 1 == -1) {
                fromRangeStart = 0.0f;
                toRangeStart = 0.0f;
            } else {
                fromRangeStart = this.fromSpValues[insertionPoint - 1];
                toRangeStart = this.toDpValues[insertionPoint - 1];
            }

            float fromRangeEnd = this.fromSpValues[insertionPoint];
            float toRangeEnd = this.toDpValues[insertionPoint];
            float folting;
            // Equal neighbouring points would divide by zero, so the start value is used.
            if (fromRangeStart == fromRangeEnd) {
                folting = 0.0F;
            } else {
                folting = (absSp - fromRangeStart) / (fromRangeEnd - fromRangeStart);
            }

            float result = toRangeStart + (Math.max(0.0f, Math.min(1.0f, folting)) * (toRangeEnd - toRangeStart));

            return result * sign;
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if ((object != null) && (object instanceof FontScaleConverter)) {
                FontScaleConverter other = (FontScaleConverter) object;

                if (Arrays.equals(this.fromSpValues, other.fromSpValues) && Arrays.equals(this.toDpValues, other.toDpValues)) {
                    return true;
                }

            }

            return false;
        }
    }

    public int hashCode() {
        return 31 * Arrays.hashCode(this.fromSpValues) + Arrays.hashCode(this.toDpValues);
    }

    public String toString() {
        String fromSpString = Arrays.toString(this.fromSpValues);
        fromSpString.getClass();
        String toDpString = Arrays.toString(this.toDpValues);
        toDpString.getClass();
        return "FontScaleConverter{fromSpValues=" + fromSpString + ", toDpValues=" + toDpString + "}";
    }
}
