/*
 * Static helper that forwards clip-to-bounds to an Android RenderNode.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeUtils2 {
	public static void setClipToBounds(RenderNode node, boolean flag) {
		node.setClipToBounds(flag);
	}
}
