package unnamed;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper3 {
    // 16 is the light navigation bars appearance flag
    public static void applySystemBarsAppearance(WindowInsetsController windowInsetsController, int i) {
        // The mask limits the change to that one flag; other appearance bits stay as they are.
        windowInsetsController.setSystemBarsAppearance(i, 16);
    }
}
