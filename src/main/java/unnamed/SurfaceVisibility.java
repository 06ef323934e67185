/*
 * Adds a show step for a surface to a transaction and returns that transaction for chaining.
 * Nothing changes until the transaction is applied.
 */
package unnamed;

import android.view.SurfaceControl;

public final class SurfaceVisibility {

    public static SurfaceControl.Transaction showSurface(SurfaceControl.Transaction t, SurfaceControl surfaceControl) {
        return t.setVisibility(surfaceControl, true);
    }
}
