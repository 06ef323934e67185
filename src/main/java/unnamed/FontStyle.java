/*
 * Wraps an int font style. toString prints 0 as Normal, 1 as Italic and any other value as
 * Invalid; equals and hashCode use only style.
 */
package unnamed;

public final class FontStyle {
    public final int style;

    @InternalMarker
    public FontStyle(int style) {
        this.style = style;
    }

    public final String toString() {
        int value = this.style;
        return value == 0 ? "Normal" : (value == 1 ? "Italic" : "Invalid");
    }

    public final int hashCode() {
        return Integer.hashCode(this.style);
    }

    public final boolean equals(Object other) {
        if (!(other instanceof FontStyle)) {
            return false;
        } else {
            return this.style == ((FontStyle) other).style;
        }
    }
}
