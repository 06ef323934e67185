/*
 * Contract for a media sample source: reporting readiness, surfacing errors, reading samples into
 * buffers and skipping.
 */
package unnamed;

import java.io.IOException;

public interface MediaSampleSource {
    boolean isReady();

    void maybeThrowError() throws IOException;

    int readData(MediaPlaybackState formatHolder, SampleBuffer buffer, int readFlags);

    int skipData(long positionUs);
}
