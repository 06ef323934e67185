/*
 * Immutable wrapper of one packed long color that serves its alpha and raw value through
 * ColorValue. Equality, hashing and text form all come from that long through ColorMath and Long.
 */
package unnamed;

/**
 * The color in a text style applied to text.
 */
public final class ColorStyle implements ColorValue {
    public final long value;

    /**
     * Creates a ColorStyle with color `value`.
     */
    public ColorStyle(long value) {
        this.value = value;
        // The field is assigned before this check, and only the exact value 16 is reported through
        // Checks2.illegalArgument.
        if (value == 16) {
            Checks2.illegalArgument("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
        }
    }

    /**
     * The alpha value of the color.
     */
    @Override
    public float getAlpha() {
        return ColorMath.alphaOf(value);
    }

    @Override
    public long getColor() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {

            if (!(other instanceof ColorStyle)) {
                return false;
            }
            ColorStyle thatColor = (ColorStyle) other;
            // Colors are matched with ColorMath.sameColor rather than ==, and a ColorStyle is
            // always equal to itself.
            if (!ColorMath.sameColor(value, thatColor.value)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return "ColorStyle(value=" + ColorMath.colorToString(value) + ")";
    }

}
