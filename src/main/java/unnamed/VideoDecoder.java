/*
 * Contract for a video decoder's lifecycle, from preparing and starting through pausing, stopping
 * and releasing, plus draining, flushing and exposing its output Surface. DecoderFactory builds
 * instances from a context, media format, config and clock.
 */
package unnamed;

import android.content.Context;
import android.view.Surface;

public interface VideoDecoder {

    public interface DecoderConfig {
    }

    public interface DecoderFactory {
        VideoDecoder create(Context context, MediaFormat2 mediaFormat, DecoderConfig decoderConfig, Clock3 clock);
    }

    void drain() throws PresentationTimeException;

    void flush();

    int getState();

    Surface getOutputSurface();

    boolean isReady();

    void pause();

    void prepare() throws PresentationTimeException;

    void release();

    void reset();

    void resume();

    void start();

    void stop();
}
