package unnamed;

import android.view.WindowManager;

public final class WindowCutoutHelper {
    /**
     * Keeps the window's layout out of the display cutout area. The field is only present from API
     * 28 on.
     */
    public static void setCutoutModeNever(final WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }

    /** Lets a full-screen window lay out into the cutout on the short edges (API 28 on). */
    public static void setCutoutShortEdges(final WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
