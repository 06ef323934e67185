/*
 * Forwards MediaCodec frame-rendered callbacks to a listener. Below API level 30 the presentation
 * time is posted to the front of the listener's handler queue as message 0; from level 30 on, the
 * listener is called directly. The second time argument is not passed on.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    public final RendererHost.FrameRenderedListener listener;

    public FrameRenderedListener(TaskOwner taskOwner, RendererHost.FrameRenderedListener frameRenderedListener) {
        this.listener = frameRenderedListener;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long j, long j2) {
        RendererHost.FrameRenderedListener frameRenderedListener = this.listener;
        Handler handler = frameRenderedListener.handler;
        // The older path rebuilds the long from the message's two int arguments on the handler
        // side, so both halves must be sent.
        if (Build.VERSION.SDK_INT < 30) {
            // Split the 64-bit presentation time across the two int message arguments
            handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (j >> 32), (int) j));
        } else {
            frameRenderedListener.onFrameRendered(j);
        }
    }
}
