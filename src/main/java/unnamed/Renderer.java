/*
 * Contract for a media renderer driven by a player. The renderer is enabled with formats and a
 * sample stream, rendered repeatedly at a position, and can swap streams, reset its position, and
 * be started, stopped, disabled or reset. It also handles player messages and reports its state,
 * readiness, end of stream and track type.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;

import java.io.IOException;

public interface Renderer extends PlayerMessage2.MessageHandler {

    /**
     * Callbacks a renderer can use to report position updates and readiness.
     */
    public interface Listener {
        void onPositionUpdate(long timeUs);
        void onReady();
    }

    void disable();

    void enable(RendererConfig configuration, Format[] formats, SampleStream stream, long positionUs, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs) throws RendererException;

    RendererCapabilities getCapabilities();

    PlaybackClock getMediaClock();

    String getName();

    long getReadingPositionUs();

    int getState();

    SampleStream getStream();

    int getTrackType();

    boolean hasReadStreamToEnd();

    boolean isCurrentStreamFinal();

    boolean isEnded();

    boolean isReady();

    void maybeThrowStreamError() throws IOException;

    void render(long positionUs, long elapsedRealtimeUs) throws RendererException;

    void replaceStream(Format[] formats, SampleStream stream, long startPositionUs, long offsetUs) throws RendererException;

    void reset();

    void resetPosition(long positionUs) throws RendererException;

    void setCurrentStreamFinal();

    void setIndex(int index);

    /**
     * Does nothing by default, so renderers that ignore speed changes need not override it.
     */
    default void setPlaybackSpeed(float currentSpeed, float targetSpeed) throws RendererException {
    }

    void start() throws RendererException;

    void stop();
}
