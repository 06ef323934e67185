/*
 * Refreshes a SurfaceTexture's image on a handler thread whenever a new frame arrives.
 * onFrameAvailable posts this object to the handler, and run then calls updateTexImage. The
 * texture and EGL fields are public and set from outside; until texture is set, posted runs do
 * nothing.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class TextureFrameListener implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public final int[] textureId;
    /* Handler the callback is run on */
    public final Handler handler;
    /**
     * Read once per run, so setting it to null stops later updates without affecting a run already
     * in progress.
     */
    public SurfaceTexture texture;
    /* Configuration for our OpenGL pbuffer */
    public static final int[] ATTRIB_CONFIG = new int[]{
            12352, 4,
            12324, 8,
            12323, 8,
            12322, 8,
            12321, 8,
            12325, 0,
            12327, 12344,
            12339, 4,
            12344};
    public EGLContext context;
    public EGLDisplay display;
    public EGLSurface surface;

    public TextureFrameListener(Handler handler) {
        this.handler = handler;
        this.textureId = new int[1];
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.handler.post(this);
    }

    @Override
    public void run() {
        SurfaceTexture texture = this.texture;
        if (texture == null) {
            return;
        }
        try {
            // updateTexImage needs the texture's GL context current on this thread. Any
            // RuntimeException it throws is dropped, so a failed frame is simply skipped.
            texture.updateTexImage();
        } catch (RuntimeException ignored) {
        }
    }

    public static final class TextureException extends RuntimeException {
        private TextureException(final String message) {
            super(message);
        }
    }
}
