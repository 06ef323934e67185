package unnamed;

import android.graphics.Typeface;

public final class FontFallbackUtil {

    /**
     * Typeface.CustomFallbackBuilder exists only from API level 29.
     */
    public static void setSystemFallback(Typeface.CustomFallbackBuilder customFallbackBuilder, String familyName) {
        customFallbackBuilder.setSystemFallback(familyName);
    }
}
