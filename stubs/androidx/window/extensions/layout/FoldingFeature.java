// Stand-in for androidx.window.extensions.layout (the device maker's window extensions; not served): a fold or hinge
// of the display, and its state.
package androidx.window.extensions.layout;

import android.graphics.Rect;

public class FoldingFeature implements DisplayFeature {
    public static final int TYPE_FOLD = 1;
    public static final int TYPE_HINGE = 2;
    public static final int STATE_FLAT = 1;
    public static final int STATE_HALF_OPENED = 2;

    private final Rect bounds;
    private final int type;
    private final int state;

    public FoldingFeature(Rect bounds, int type, int state) {
        this.bounds = new Rect(bounds);
        this.type = type;
        this.state = state;
    }

    @Override
    public Rect getBounds() {
        return new Rect(bounds);
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }
}
