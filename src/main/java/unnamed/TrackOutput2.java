/*
 * Receives extracted track outputs, the seek map and an end signal. The shared UNSUPPORTED
 * instance throws UnsupportedOperationException from every method.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

public interface TrackOutput2 {
    void end();

    TrackOutput track(int trackId, int trackType);

    void setFormat(SeekMap seekMap);

    /**
     * Any call on this instance fails at once instead of doing nothing.
     */
    TrackOutput2 UNSUPPORTED = new TrackOutput2() {
        @Override
        public final void end() {
           throw new UnsupportedOperationException();
        }

        @Override
        public final TrackOutput track(int trackId, int trackType) {
           throw new UnsupportedOperationException();
        }

        @Override
        public final void setFormat(SeekMap seekMap) {
           throw new UnsupportedOperationException();
        }
     };

}
