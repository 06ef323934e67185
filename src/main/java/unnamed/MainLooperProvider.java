/*
 * Supplies a HandlerHolder wrapping an async handler on the main looper; if getMainLooper returns
 * null it calls throwIllegalState, and returns null only if that call comes back.
 */
package unnamed;

import android.os.Looper;

public final class MainLooperProvider implements ContentSource {
    public MainLooperProvider() {
    }

    @Override
    public final HandlerHolder getSource() {
        Looper looper = Looper.getMainLooper();
        if (looper != null) {
            return new HandlerHolder(LooperHandlers.asyncHandler(looper));
        } else {
            ThrowingConsumer.throwIllegalState("The main looper is not available");
            return null;
        }
    }
}
