/*
 * Callback contract for a stream reader that gets data, progress, start and result calls. pause
 * and resume do nothing unless overridden.
 */
package unnamed;


import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.ParsableByteArray;
public interface ElementaryStreamReader2 {
    void onData(ParsableByteArray data) throws ParserException;

    default void onPause() {
    }

    default void onResume() {
    }

    void onResult(ExtractorSink sink, PayloadReaders.TrackIdSource idSource);

    void onProgress(int flags, long timeUs);

    void onStart();
}
