/*
 * Adds permission for unsafe intent launches to a StrictMode VM policy builder and returns the
 * builder.
 */
package unnamed;

import android.os.StrictMode;

public final class StrictModeHelper {

    public static StrictMode.VmPolicy.Builder allowUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
