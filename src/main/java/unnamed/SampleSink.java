/*
 * Receives track setup, sample bytes with a time and index, a range and a time offset; writeSample
 * may throw DecodeException.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public interface SampleSink {

    void setTrackFormat(TrackOutput2 trackOutput, int sampleIndex);

    void writeSample(ParsableByteArray data, long timeUs, int sampleIndex, boolean descSection) throws DecodeException;

    void setRange(long start, long angle);

    void setTimeOffset(long j);
}
