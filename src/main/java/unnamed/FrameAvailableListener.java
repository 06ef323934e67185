/*
 * Sets the renderer's frameAvailable flag to true each time the SurfaceTexture signals a frame.
 * The flag records only that frames arrived, not how many.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final VideoRenderer renderer;

    public FrameAvailableListener(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        renderer.frameAvailable.set(true);
    }
}
