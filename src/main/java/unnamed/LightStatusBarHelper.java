package unnamed;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

/**
 * Keeps a transparent navigation bar transparent: from Android 10 the system lays a contrast scrim
 * over it unless the window turns that off.
 */
public final class LightStatusBarHelper {
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void apply(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
