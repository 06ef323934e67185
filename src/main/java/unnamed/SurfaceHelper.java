/*
 * Static helpers that create a new SurfaceControl transaction and turn on a compositing layer with
 * the given paint for a RenderNode.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.RenderNode;
import android.view.SurfaceControl;

public final class SurfaceHelper {
    public static SurfaceControl.Transaction createTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void setUseCompositingLayer(RenderNode renderNode, Paint paint) {
        renderNode.setUseCompositingLayer(true, paint);
    }
}
