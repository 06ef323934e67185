/*
 * Rebuilds H.264 video samples from RTP packets and writes them to an ExoPlayer TrackOutput. The
 * packet's NAL type selects one of three paths (single NAL unit, STAP-A aggregate, or FU-A
 * fragment), and each NAL unit written is preceded by a four-byte start code. sampleSize counts
 * the bytes written for the current sample. A marker packet commits those bytes as one sample,
 * timed from the RTP clock. setTrackFormat must run before writeSample, which checks that
 * trackOutput is set.
 */
package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.TrackOutput;
import java.util.Locale;

public final class H264RtpPayloadReader implements SampleSink {
    /**
     * Static, so it is shared by every instance; its position is reset to 0 after each write so
     * the next NAL unit can write it again.
     */
    public static final ParsableByteArray FOUR_ZERO_BYTES = new ParsableByteArray(NalUnitUtil.START_CODE);
    public final TrackGroupKey format;
    /**
     * Wraps the current FU-A packet's bytes, so fragment payloads are written from the packet
     * array without copying.
     */
    public final ParsableByteArray fragmentBuffer;
    /**
     * Starts at -1; writeSample compares each FU-A continuation against it to detect gaps.
     */
    public int lastSequenceNumber;
    public long firstTimestamp;
    public long timeOffsetUs;
    public TrackOutput trackOutput;
    public int sampleFlags;
    public int sampleSize;

    public H264RtpPayloadReader(TrackGroupKey trackGroupKey) {
        this.format = trackGroupKey;
        this.fragmentBuffer = new ParsableByteArray();
        // Acts as the unset marker: the first marker packet replaces it with that packet's RTP
        // timestamp, which becomes the timing base.
        this.firstTimestamp = -9223372036854775807L;
        this.lastSequenceNumber = -1;
    }

    @Override
    public final void setTrackFormat(TrackOutput2 trackOutput2, int n) {
        TrackOutput trackOutput;
        this.trackOutput = trackOutput = trackOutput2.track(n, 2);
        int i = ArrayUtil.SDK_INT;
        trackOutput.format(this.format.format);
    }

    /**
     * Sets the timing base and the offset added to every sample time, and discards the byte count
     * of any sample still being built.
     */
    @Override
    public final void setRange(long l, long l2) {
        this.firstTimestamp = l;
        this.sampleSize = 0;
        this.timeOffsetUs = l2;
    }

    @Override
    public final void setTimeOffset(long l) {
    }

    @Override
    public final void writeSample(ParsableByteArray data, long rtpTimestamp, int sequenceNumber, boolean isMarker) throws DecodeException {
        byte dataByte;
        int packetType;
        try {
            // An empty backing array is reported as DecodeException instead of an index error.
            dataByte = data.getData()[0];
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            throw new DecodeException(indexOutOfBoundsException);
        }
        Assertions.checkNotNull(this.trackOutput);
        ParsableByteArray header = FOUR_ZERO_BYTES;

        // The type is the low five bits of byte 0: 1 to 23 is a single NAL unit, 24 is STAP-A, 28
        // is FU-A, and anything else throws. The label lets an out-of-sequence fragment skip
        // straight to marker handling.
        readPayload:
        if (0 < (packetType = dataByte & 0x1F) && packetType < 24) {
            // Single NAL
            int unitLength = data.bytesLeft();
            // Writes the start code, then everything left unread in data. Example: with 100 bytes
            // left, sampleSize grows by 104.
            int currentOffset = this.sampleSize;
            this.trackOutput.sampleData(4, header);
            header.setPosition(0);
            this.sampleSize = currentOffset + 4;
            this.trackOutput.sampleData(unitLength, data);
            this.sampleSize += unitLength;
            // NAL type 5 sets sample flag 1; any other single NAL unit sets the flags to 0.
            this.sampleFlags = (data.getData()[0] & 0x1F) == 5 ? 1 : 0;
        } else if (packetType == 24) {
            // STAP-A
            data.readUnsignedByte();
            // After the one-byte STAP-A header, each unit is a 16-bit length followed by that many
            // bytes, and the loop runs while more than four bytes remain. Example: [00 05][5
            // bytes][00 03][3 bytes] writes two units and adds 9 and then 7 to sampleSize.
            while (data.bytesLeft() > 4) {
                int unitLength = data.readUnsignedShort();
                int currentOffset = this.sampleSize;
                this.trackOutput.sampleData(4, header);
                header.setPosition(0);
                this.sampleSize = currentOffset + 4;
                this.trackOutput.sampleData(unitLength, data);
                this.sampleSize += unitLength;
            }
            this.sampleFlags = 0;
        } else {
            if (packetType != 28) {
                throw new DecodeException(String.format("RTP H264 packetization mode [%d] not supported.", packetType));
            }

            // FU-A
            ParsableByteArray fragment = this.fragmentBuffer;
            byte[] bytes = data.getData();
            byte fuIndicator = bytes[0];
            byte fuHeader = bytes[1];
            // Rebuilds the original NAL header from the top three bits of the indicator and the
            // type bits of the FU header. Example: indicator 0x7C with header 0x85 gives 0x65,
            // which is type 5, with the start bit set and the end bit clear.
            byte nalUnitType = (byte)((fuHeader & 0x1F) | (fuIndicator & 0xE0));
            boolean isStart = (fuHeader & 0x80) > 0;
            boolean isEnd = (fuHeader & 0x40) > 0;

            // On the start fragment, byte 1 of the packet array is overwritten with the rebuilt
            // header and reading starts at 1, so the written unit begins with a real NAL header.
            // Continuations start at 2, past both FU bytes.
            if (isStart) {
                int currentOffset = this.sampleSize;
                this.trackOutput.sampleData(4, header);
                header.setPosition(0);
                this.sampleSize = currentOffset + 4;
                bytes[1] = nalUnitType;
                fragment.reset(bytes.length, bytes);
                fragment.setPosition(1);
            } else {
                // A continuation must carry (last + 1) % 65536. Otherwise its payload is dropped,
                // but marker handling still runs.
                if (sequenceNumber != (this.lastSequenceNumber + 1) % 65536) {
                    int sdkInt = ArrayUtil.SDK_INT;
                    Locale locale = Locale.US;
                    // fragment out of sequence: skip its payload
                    break readPayload;
                }
                fragment.reset(bytes.length, bytes);
                fragment.setPosition(2);
            }
            // packetType is reused here to hold the number of fragment bytes left to write.
            packetType = fragment.bytesLeft();
            this.trackOutput.sampleData(packetType, fragment);
            this.sampleSize += packetType;
            // Only the end fragment sets the flags, using the rebuilt header's type.
            if (isEnd) {
                this.sampleFlags = (nalUnitType & 0x1F) == 5 ? 1 : 0;
            }
        }
        if (isMarker) {
            if (this.firstTimestamp == -9223372036854775807L) {
                this.firstTimestamp = rtpTimestamp;
            }
            // The difference in ticks from the base is scaled with 1000000 and 90000, which
            // converts the 90000-per-second RTP clock to microseconds. Example: 3000 ticks give
            // 33333, to which timeOffsetUs is added.
            long pts = this.timeOffsetUs + ArrayUtil.scaleLargeTimestamp(rtpTimestamp - this.firstTimestamp, 1000000L, 90000L);
            this.trackOutput.sampleMetadata(pts, this.sampleFlags, this.sampleSize, 0, null);
            // Only the byte count is reset; sampleFlags carries over until a later NAL unit sets
            // it.
            this.sampleSize = 0;
        }
        // Updated for every packet, including a dropped fragment, so the next fragment is checked
        // against the most recent packet, not the last accepted one.
        this.lastSequenceNumber = sequenceNumber;
    }
}
