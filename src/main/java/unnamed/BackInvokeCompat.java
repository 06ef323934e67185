/*
 * Registers a back-invocation callback on the given dispatcher, passing 1000000 as the priority
 * argument.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public final class BackInvokeCompat {
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, android.window.OnBackInvokedCallback backCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backCallback);
    }
}
