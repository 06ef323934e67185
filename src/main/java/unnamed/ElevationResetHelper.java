/*
 * Clears a render node's elevation by setting it to zero.
 */
package unnamed;

import android.graphics.RenderNode;

public final class ElevationResetHelper {
    public static void resetElevation(RenderNode renderNode) {
        renderNode.setElevation(0.0f);
    }
}
