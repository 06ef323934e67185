/*
 * Copies a platform BackEvent's swipe edge, progress and touch coordinates into an fv4; the frame
 * time is read only on SDK 36 and above and is 0 otherwise.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.window.BackEvent;

public final class BackEventConverter {
    @SuppressLint("WrongConstant")
    public static final fv4 fromBackEvent(BackEvent backEvent) {
        return new fv4(backEvent.getSwipeEdge(), backEvent.getProgress(), backEvent.getTouchX(), backEvent.getTouchY(), Build.VERSION.SDK_INT >= 36 ? backEvent.getFrameTimeMillis() : 0L);
    }
}
