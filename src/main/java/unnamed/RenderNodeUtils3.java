/*
 * Sets whether a RenderNode clips its content to its outline.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeUtils3 {
    public static void applyClipToOutline(RenderNode node, boolean clipToOutline) {
        node.setClipToOutline(clipToOutline);
    }
}
