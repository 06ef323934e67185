// Stand-in for WebRTC (org.webrtc): plain stand-in, no EGL or capture; the thread that owns an EGL context.
package org.webrtc;

public class EglThread {
    public interface ReleaseMonitor {
        /** Returns whether the thread may be released now. */
        boolean onRelease(EglThread eglThread);
    }

    private boolean released;

    /** Stops the thread; returns true, as nothing else holds it. */
    public boolean release() {
        released = true;
        return true;
    }
}
