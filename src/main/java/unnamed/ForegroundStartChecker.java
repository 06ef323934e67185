/*
 * Tells whether an IllegalStateException is the platform's
 * ForegroundServiceStartNotAllowedException, which was added in API level 31.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;

public final class ForegroundStartChecker {
    public static boolean isForegroundStartNotAllowed(final IllegalStateException ex) {
        return ex instanceof ForegroundServiceStartNotAllowedException;
    }
}
