/*
 * Picks a PendingIntent flag once, when the class loads: the mutable flag on Android 12 (S) and
 * later, and 0 on earlier versions.
 */
package unnamed;

import android.os.Build;

public final class PendingIntentFlags {
    public static final int FLAG_MUTABLE_COMPAT;

    static {
        int i;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // PendingIntent.FLAG_MUTABLE
            i = 33554432;
        } else {
            i = 0;
        }
        FLAG_MUTABLE_COMPAT = i;
    }
}
