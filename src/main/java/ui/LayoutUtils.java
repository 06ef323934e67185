package ui;

import android.os.Build;
import android.view.WindowManager;

/**
 * Window layout helpers.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /**
     * Sets how the window lays out around a display cutout (a LAYOUT_IN_DISPLAY_CUTOUT_MODE_*
     * value); before Android P there is no cutout mode and nothing changes.
     */
    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode;
        }
    }
}
