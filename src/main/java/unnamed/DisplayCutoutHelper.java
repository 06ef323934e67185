package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;

/**
 * Display cutout (notch) facts of the current display: whether there is one and how tall it is.
 */
public final class DisplayCutoutHelper {
    /** Height in px of the cutout that {@link #hasCutout} last found; 0 when there is none. */
    public static int cutoutHeight;
    /** Bottom system inset in px that the main screen last measured (or restored from its last run). */
    public static int bottomInset;

    /** Whether the window is drawn edge to edge: API 35+ enforces it for apps targeting 35+. */
    public static boolean isEdgeToEdge(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    public static boolean hasCutout(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        try {
            Display display = context instanceof Activity
                    ? ((Activity) context).getDisplay()
                    : ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayCutout cutout = display == null ? null : display.getCutout();
            cutoutHeight = cutout == null ? 0 : cutout.getSafeInsetTop();
            return cutout != null;
        } catch (Exception e) {
            e.printStackTrace();
            cutoutHeight = 0;
            return false;
        }
    }
}
