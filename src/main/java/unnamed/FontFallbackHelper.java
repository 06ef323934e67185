/*
 * Creates a Typeface.CustomFallbackBuilder starting from the given font family.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;

public final class FontFallbackHelper {
    public static Typeface.CustomFallbackBuilder createFallbackBuilder(FontFamily font) {
        return new Typeface.CustomFallbackBuilder(font);
    }
}
