package unnamed;

import android.view.WindowInsetsController;

public final class SystemBarsHelper {
    /**
     * Only the light status bar bit changes. Pass 8 to set it or 0 to clear it.
     */
    public static void setLightStatusBars(WindowInsetsController view, int appearance) {
        // 8 is the mask of the light status bar appearance.
        view.setSystemBarsAppearance(appearance, 8);
    }
}
