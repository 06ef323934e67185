/*
 * Wrappers around the force-dark settings. One opts a View out, and the other two switch a
 * WebSettings' force dark on or off. Both APIs exist only from Android 10 (API 29) on.
 */
package unnamed;

import android.view.View;
import android.webkit.WebSettings;

public final class ForceDarkCompat {
    public static void disableViewForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    public static void applyWebForceDark(WebSettings webSettings) {
        webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
    }

    public static void restoreWebSettings(WebSettings webSettings) {
        webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
    }
}
