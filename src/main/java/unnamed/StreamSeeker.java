/*
 * Abstract base that holds the per-stream reading state: seeker, outputs, seek time, state, track
 * setup and a packet buffer. Subclasses supply readSampleLength and readSample. resetSeek returns
 * the fields to a start or restart position, and UnseekableSeekMap is a seeker whose read always
 * returns -1 and whose seek does nothing.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.IOException;

public abstract class StreamSeeker {
    public SeekableExtractor seeker;
    public om7 trackOutput;
    public TrackOutput2 sampleStream;
    public long seekTimeUs;
    public int state;
    public TrackSetup setupData = new TrackSetup();
    /**
     * Final, so the same PacketBuffer survives every resetSeek.
     */
    public final PacketBuffer buffer = new PacketBuffer();
    public long searchStartUs;
    public int outputIndex;
    public boolean hasOutputFormat;
    public long position;
    public long lastFrameTs;
    public boolean seekingDone;

    public static final class TrackSetup {
        public Format format;
        public CodecConfig.Entry extractorOutput;
    }

    public static final class UnseekableSeekMap implements SeekableExtractor {
        @Override
        public final long read(te2 extractorInput) {
            return -1L;
        }

        @Override
        public final hk6 getSeekMap() {
            // Built from a fixed constant; the seek map does not depend on the input.
            return new hk6.b(-9223372036854775807L);
        }

        @Override
        public final void seek(long j) {
        }
    }

    public abstract long readSampleLength(oa5 buffer);

    public abstract boolean readSample(oa5 buffer, long timeUs, TrackSetup setupData) throws IOException;

    public void resetSeek(boolean full) {
        // A full reset drops the track setup, sets searchStartUs to 0 and sets state to 0; a
        // partial one keeps the setup and sets state to 1.
        if (full) {
            setupData = new TrackSetup();
            searchStartUs = 0;
            state = 0;
        } else {
            state = 1;
        }
        // Both kinds clear seekTimeUs to -1 and position to 0.
        seekTimeUs = -1;
        position = 0;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
