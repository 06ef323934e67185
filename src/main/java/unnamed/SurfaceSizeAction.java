package unnamed;

/**
 * Passes the fixed width and height to each PlaybackHost listener it is invoked with.
 */
public final class SurfaceSizeAction implements Callbacks.Action {
    public final int width;
    public final int height;

    public SurfaceSizeAction(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void invoke(Object listener) {
        int height = this.height;
        ((PlaybackHost.Listener) listener).onSurfaceSizeChanged(this.width, height);
    }
}
