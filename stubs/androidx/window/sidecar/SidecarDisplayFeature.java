// Stand-in for androidx.window.sidecar (the older device-maker window API; not served): a display feature.
package androidx.window.sidecar;

import android.graphics.Rect;

public class SidecarDisplayFeature {
    public static final int TYPE_FOLD = 1;
    public static final int TYPE_HINGE = 2;

    private Rect rect = new Rect();
    private int type;

    public Rect getRect() {
        return rect;
    }

    public int getType() {
        return type;
    }
}
