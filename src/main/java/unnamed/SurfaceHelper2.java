/*
 * Wrappers for platform graphics calls: reparentSurface queues a reparent of the surface to a null
 * parent on the given transaction and returns that transaction, and setRenderOutline sets a render
 * node's outline.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.RenderNode;
import android.view.SurfaceControl;

public final class SurfaceHelper2 {
    public static SurfaceControl.Transaction reparentSurface(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        return transaction.reparent(surfaceControl, null);
    }

    public static void setRenderOutline(RenderNode renderNode, Outline outline) {
        renderNode.setOutline(outline);
    }
}
