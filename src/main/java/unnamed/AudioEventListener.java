/*
 * Declares audio and video playback callbacks, each with an empty default body, so an implementer
 * overrides only the events it cares about. The nested EventListenerHandler pairs one listener
 * with an Android Handler and posts video size changes through that handler. Delivery therefore
 * happens on the handler's looper thread rather than on the caller's thread.
 */
package unnamed;


import com.google.android.exoplayer2.video.VideoSize;
import android.os.Handler;

import java.util.Objects;

public interface AudioEventListener {
    default void onAudioCodecError(CodecError error) {
    }

    default void onAudioDecoderInitialized(String str) {
    }

    default void onAudioDecoderInitializedAt(long initializedTimestamp, long initializationDuration, String str) {
    }

    default void onAudioDisabled(Payload payload) {
    }

    default void onAudioEnabled(Payload payload) {
    }

    default void onAudioInputFormatChanged(androidx.media3.common.a format, DecoderReuseInfo reuseInfo) {
    }

    default void onAudioPositionChanged(long time, Object obj) {
    }

    default void onAudioSinkError(Exception exc) {
    }

    default void onAudioUnderrun(int count, long elapsed) {
    }

    default void onVideoSizeChanged(VideoSize videoSize) {
    }

    default void onAudioFrameDropped(int count, long elapsed) {
    }

    final class EventListenerHandler {
        public final Handler handler;
        public final AudioEventListener listener;

        /**
         * A non-null listener requires a non-null handler. A null listener discards the handler,
         * so a handler-less instance never dispatches anything.
         */
        public EventListenerHandler(Handler handler, ExoPlayerImpl.Listener listener) {
            if (listener != null) {
                Objects.requireNonNull(handler);
            } else {
                handler = null;
            }
            this.handler = handler;
            this.listener = listener;
        }

        public final void dispatchVideoSize(VideoSize videoSize) {
            Handler handler = this.handler;
            // The handler is null only when the listener was null, so skipping the post here drops
            // events that have no receiver.
            if (handler != null) {
                handler.post(new TypedDispatchRunnable(this, videoSize, 1));
            }
        }
    }
}
