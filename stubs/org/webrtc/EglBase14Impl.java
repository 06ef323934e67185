// Stand-in for WebRTC (org.webrtc): plain stand-in, no EGL or capture; the EGL 1.4 base.
package org.webrtc;

public class EglBase14Impl {
    public static class EglConnection {
        private boolean released;

        public void release() {
            released = true;
        }
    }
}
