// Stand-in for WebRTC (org.webrtc): plain stand-in, no EGL or capture; the screen capturer (MediaProjection).
package org.webrtc;

public class ScreenCapturerAndroid {
    private boolean capturing;

    public void stopCapture() {
        capturing = false;
    }
}
