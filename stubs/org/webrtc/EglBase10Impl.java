// Stand-in for WebRTC (org.webrtc): plain stand-in, no EGL or capture; the EGL 1.0 base.
package org.webrtc;

public class EglBase10Impl {
    public static class EglConnection {
        /** Leaves no EGL context current on the calling thread; there is none here. */
        public static void detachCurrent() {
        }
    }
}
