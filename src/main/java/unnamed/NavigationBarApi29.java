package unnamed;

import android.view.Window;

/**
 * API 29 navigation bar setting: the system draws no contrast scrim behind a transparent bar.
 */
public final class NavigationBarApi29 {
    public static void configure(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
