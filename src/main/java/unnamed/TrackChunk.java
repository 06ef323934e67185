/*
 * A ChunkBase subclass that adds only the nested Slot type. Each Slot pairs an index and a
 * SampleTimestampAdjuster with a ParsableByteArray of its own.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class TrackChunk extends ChunkBase {

    public static final class Slot {

        public final SampleTimestampAdjuster source;

        public final ParsableByteArray buffer;

        public final int index;

        public Slot(int i, SampleTimestampAdjuster sampleTimestampAdjuster) {
            index = i;
            source = sampleTimestampAdjuster;
            // Each slot starts with an empty buffer of its own, so slots never share buffer state.
            buffer = new ParsableByteArray ();
        }
    }

    public TrackChunk(ChunkBase.Config config, Slot slot, long j, long j2) {
        super (config, slot, j, j2);
    }
}
