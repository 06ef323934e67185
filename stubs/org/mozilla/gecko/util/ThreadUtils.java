// Stand-in for GeckoView (the page engine, not rebuilt): ThreadUtils, the engine's thread helpers.
package org.mozilla.gecko.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    /** The handler of the engine's own thread, set by the app before the runtime is created. */
    public static Handler sGeckoHandler;

    private ThreadUtils() {
    }

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void assertOnUiThread() {
        if (!isOnUiThread()) {
            throw new IllegalThreadStateException("Expected the UI thread, but running on " + Thread.currentThread().getName());
        }
    }
}
