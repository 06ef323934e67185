/*
 * Creates a new platform RenderNode named graphicsLayer; the name only helps with debugging.
 */
package unnamed;

import android.graphics.RenderNode;

public final class GraphicsLayerFactory
{
    public static RenderNode createLayerNode() {
        RenderNode layerNode = new RenderNode("graphicsLayer");
        return layerNode;
    }
}
