// Stand-in for WebRTC (org.webrtc): plain stand-in, no EGL or capture; the helper that turns a SurfaceTexture into frames.
package org.webrtc;

public class SurfaceTextureHelper {
    private boolean listening;
    private boolean disposed;

    public void stopListening() {
        listening = false;
    }

    public void dispose() {
        stopListening();
        disposed = true;
    }
}
