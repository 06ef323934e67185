/*
 * Resets the given window attributes' display cutout mode to 0, the Android default mode.
 */
package unnamed;

import android.view.WindowManager;

public final class DisplayCutoutHelper2 {
    public static void setDefaultCutoutMode(WindowManager.LayoutParams attrs) {
        attrs.layoutInDisplayCutoutMode = 0;
    }
}
