/*
 * Lets a window lay out into the display cutout along the short screen edges by setting the cutout
 * mode on its layout params; that field exists on API 28 and later.
 */
package unnamed;

import android.view.WindowManager;

public final class CutoutModeHelper {
    public static void setShortEdgesCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
