/*
 * Hands out a new SurfaceControl.Builder on each call.
 */
package unnamed;

import android.view.SurfaceControl;

public final class SurfaceBuilders {
public static SurfaceControl.Builder newBuilder() {
return new SurfaceControl.Builder();
}
}
