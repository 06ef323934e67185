/*
 * Static pass-throughs that read and write a RenderNode's ambient and spot shadow colors as ARGB
 * ints, using platform methods present from API level 29.
 */
package unnamed;

import android.graphics.RenderNode;

public final class ShadowColorHelper {
    public static int getAmbientShadowColor(RenderNode renderNode) {
        return renderNode.getAmbientShadowColor();
    }

    public static int getSpotShadowColor(RenderNode renderNode) {
        return renderNode.getSpotShadowColor();
    }

    public static void setAmbientShadowColor(RenderNode renderNode, int i) {
        renderNode.setAmbientShadowColor(i);
    }

    public static void setSpotShadowColor(RenderNode renderNode, int i) {
        renderNode.setSpotShadowColor(i);
    }
}
