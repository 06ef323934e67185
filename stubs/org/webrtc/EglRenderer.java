// Stand-in for WebRTC (org.webrtc): plain stand-in, no EGL or capture; the renderer that hands drawn frames to its listeners.
package org.webrtc;

import android.graphics.Bitmap;

import java.util.concurrent.CopyOnWriteArrayList;

public class EglRenderer {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private final CopyOnWriteArrayList<FrameListener> frameListeners = new CopyOnWriteArrayList<>();

    public void removeFrameListener(FrameListener listener) {
        frameListeners.remove(listener);
    }
}
