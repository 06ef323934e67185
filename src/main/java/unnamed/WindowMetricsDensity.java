/*
 * DensityProvider that reads the density from the current window metrics of the context's
 * WindowManager, exposed as one shared instance.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

public final class WindowMetricsDensity implements DensityProvider {
    public static final WindowMetricsDensity instance = new WindowMetricsDensity();

    @Override
    public final float getDensity(Context context) {
        return context.getSystemService(WindowManager.class).getCurrentWindowMetrics().getDensity();
    }
}
