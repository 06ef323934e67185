/*
 * Runnable that tears down the Surface held in h and the SurfaceTexture held in g of a
 * SphericalGLSurfaceView. When h holds a Surface, it first calls j() on each element of a, then
 * releases the texture and the surface, and clears both fields.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

import java.util.Iterator;

public final class SurfaceReleaser implements Runnable {
    public final SphericalGLSurfaceView surfaceView;

    public SurfaceReleaser(SphericalGLSurfaceView sphericalGLSurfaceView) {
        this.surfaceView = sphericalGLSurfaceView;
    }

    @Override
    public final void run() {
        SphericalGLSurfaceView sphericalGLSurfaceView = this.surfaceView;
        Surface surface = sphericalGLSurfaceView.h;
        if (surface != null) {
            Iterator it = sphericalGLSurfaceView.a.iterator();
            while (it.hasNext()) {
                ((SphericalGLSurfaceView.b) it.next()).j();
            }
        }
        SurfaceTexture surfaceTexture = sphericalGLSurfaceView.g;
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        if (surface != null) {
            surface.release();
        }
        // Nulling both fields makes a later run skip every step.
        sphericalGLSurfaceView.g = null;
        sphericalGLSurfaceView.h = null;
    }
}
