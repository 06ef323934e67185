package unnamed;

import com.google.android.exoplayer2.Player;

/**
 * Passes the fixed width and height to each Player listener it is invoked with.
 */
public final class SurfaceSizeAction implements ListenerSet.Event {
    public final int width;
    public final int height;

    public SurfaceSizeAction(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void invoke(Object listener) {
        int height = this.height;
        ((Player.Listener) listener).onSurfaceSizeChanged(this.width, height);
    }
}
