package unnamed;

import browser.ui.activities.HomeActivity;

/** Home-screen shortcuts at startup (StartupTask2). Pinned shortcuts are made by ShortcutPinner on demand. */
public final class HomeShortcutHelper {
    private HomeShortcutHelper() {
    }

    public static void init(HomeActivity activity) {
    }
}
