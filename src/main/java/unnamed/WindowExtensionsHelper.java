/*
 * Reports the vendor API level of the window extensions. It returns 0 when reading it throws
 * NoClassDefFoundError, UnsupportedOperationException or NullPointerException, which covers a
 * missing library or an unsupported device. INSTANCE is a single shared object.
 */
package unnamed;

import androidx.window.extensions.WindowExtensionsProvider;

public final class WindowExtensionsHelper {
    public static final WindowExtensionsHelper INSTANCE = new WindowExtensionsHelper();

    static {
        // Runs once when the class is initialized; the simple name it reads is discarded.
        ClassReflection.forClass(WindowExtensionsHelper.class).getSimpleName();
    }

    public static int getVendorApiLevel2() {
        try {
            return WindowExtensionsProvider.getWindowExtensions().getVendorApiLevel();
        } catch (NoClassDefFoundError e) {
            // Window extensions are not available; fall back to level 0
            int level = LogConfig.LEVEL;
            CheckMode mode = CheckMode.STRICT;
        } catch (UnsupportedOperationException e) {
            int level = LogConfig.LEVEL;
            CheckMode mode = CheckMode.STRICT;
        } catch (NullPointerException e) {
            int level = LogConfig.LEVEL;
            CheckMode mode = CheckMode.STRICT;
        }
        return 0;
    }
}
