package unnamed;

import android.util.Log;

public final class BlurLogger {
    public static void log(String message, Throwable t) {
        Log.w("BlurView", message, t);
    }
}
