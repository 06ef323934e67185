/*
 * Clears a render node's Z-axis rotation by setting it to zero.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeUtils {

    public static void resetRotation(RenderNode node) {
        node.setRotationZ(0);
    }
}
