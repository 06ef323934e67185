/*
 * Receiver for parsed media data: it takes format changes, sample bytes from a ParsableByteArray
 * or a MediaInput, and per-sample metadata. readSample and appendBufferNoCrypto are defaults that
 * forward to readFromInput and appendBuffer, so an implementer supplies four methods. SampleData
 * bundles a track id with bytes, a size and an offset, and compares them by content.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import com.google.android.exoplayer2.util.ParsableByteArray;

public interface FrameSink {

    void onSampleMetadata(long timeUs, int flags, int size, int offset, SampleData sampleData);

    void appendBuffer(ParsableByteArray byteReader, int totalSize, int trackId);

    void onFormat(androidx.media3.common.a format);

    default int readSample(MediaInput input, int maxSize, boolean isMediaData) throws IOException {
        return readFromInput(input, maxSize, isMediaData);
    }

    int readFromInput(MediaInput input, int maxSize, boolean isMediaData) throws IOException;

    default void appendBufferNoCrypto(int totalSize, ParsableByteArray byteReader) {
        // Forwards with 0 as the trackId argument.
        appendBuffer(byteReader, totalSize, 0);
    }

    final class SampleData {
        public final int trackId;
        public final byte[] data;
        public final int size;
        public final int offset;

        /**
         * The argument order differs from the field order: trackId, size, offset, then data.
         */
        public SampleData(int trackId, int size, int offset, byte[] data) {
            this.trackId = trackId;
            this.data = data;
            this.size = size;
            this.offset = offset;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean z = true;
            if (this == obj) {
                return true;
            }
            if (obj == null || SampleData.class != obj.getClass()) {
                return false;
            }
            SampleData sampleData = (SampleData) obj;
            // Arrays.equals compares the bytes by content, so two instances holding equal copies
            // of the same bytes are equal.
            if (this.trackId != sampleData.trackId || this.size != sampleData.size || this.offset != sampleData.offset || !Arrays.equals(this.data, sampleData.data)) {
                z = false;
            }
            return z;
        }

        @Override
        public final int hashCode() {
            // Combines the data hash, trackId, size and offset with factor 31; these are the same
            // four values equals compares, so equal instances hash alike.
            return ((Arrays.hashCode(this.data) + (this.trackId * 31)) * 31 + this.size) * 31 + this.offset;
        }
    }
}
