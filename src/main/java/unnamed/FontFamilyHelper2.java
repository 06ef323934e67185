/*
 * Creates a FontFamily.Builder that starts with the given font; these platform font classes exist
 * from API 29.
 */
package unnamed;

import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

public final class FontFamilyHelper2 {
    public static FontFamily.Builder newFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }
}
