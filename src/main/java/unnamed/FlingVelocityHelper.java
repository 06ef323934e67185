/*
 * Forwards to ViewConfiguration's per-device scaled fling velocity limits, passing the input
 * device id, motion axis and input source through unchanged.
 */
package unnamed;

import android.view.ViewConfiguration;

public final class FlingVelocityHelper {
    public static int getMaxFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMaximumFlingVelocity(i, i2, i3);
    }

    public static int getMinFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMinimumFlingVelocity(i, i2, i3);
    }
}
