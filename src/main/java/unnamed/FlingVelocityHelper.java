/*
 * Forwards to ViewConfiguration's per-device scaled fling velocity limits, passing the input
 * device id, motion axis and input source through unchanged.
 */
package unnamed;

import android.view.ViewConfiguration;

public final class FlingVelocityHelper {
    public static int getMaxFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int getMinFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }
}
