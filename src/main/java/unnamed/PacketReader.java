/*
 * Splits packet payloads into samples for one track output. Each writeSample reads two header
 * values and turns the packet timestamp into a time offset from startTimeUs. It then either passes
 * whole frames on at once or collects fragments in pendingBytes until a later packet closes them.
 * setTrackFormat must run first so that output is set, and setRange or setTimeOffset set the start
 * time that every conversion uses.
 */
package unnamed;

public final class PacketReader implements SampleSink {
    public om7 output;
    public final TrackGroupKey format;
    public int pendingBytes;
    public final BitReader scratch;
    public long lastSampleTime;
    public long sampleOffset;
    public long startTimeUs;

    public PacketReader(TrackGroupKey format) {
        this.format = format;
        scratch = new BitReader();
        // Long.MIN_VALUE + 1 marks the start time as unset; setTimeOffset checks that it is still
        // unset before storing a value.
        startTimeUs = -9223372036854775807L;
    }

    @Override
    public void setTrackFormat(TrackSource trackSource, int i) {
        om7 track = trackSource.track(i, 1);
        output = track;
        track.c(format.format);
    }

    @Override
    public void setRange(long startTime, long offset) {
        startTimeUs = startTime;
        sampleOffset = offset;
    }

    @Override
    public void setTimeOffset(long timeUs) {
        Assertions3.checkState(startTimeUs == -9223372036854775807L);
        startTimeUs = timeUs;
    }

    @Override
    public void writeSample(oa5 data, long timestamp, int sequence, boolean marker) {
        // The low two bits pick the packet mode, and the second value, masked to 0..255, is the
        // frame count.
        int mode = data.p() & 3;
        int frameCount = data.p() & 255;
        long timeUs = sampleOffset + ArrayUtil.scale(timestamp - startTimeUs, 1000000L, format.trackIndex);
        if (mode != 0) {
            if (mode != 1 && mode != 2) {
                if (mode != 3) {
                    WebPushErrorConsumer.fail(String.valueOf(mode));
                    return;
                }
            } else {
                // Modes 1 and 2 first close any fragment still pending, stamped with the time of
                // its last piece.
                int pending = pendingBytes;
                if (pending > 0) {
                    output.d(lastSampleTime, 1, pending, 0, null);
                    pendingBytes = 0;
                }
            }
            int bytes = data.a();
            om7 fragmentOutput = output;
            fragmentOutput.getClass();
            fragmentOutput.a(bytes, data);
            pendingBytes += bytes;
            lastSampleTime = timeUs;
            // Only a mode 3 packet with the marker set closes the fragment here. Other fragments
            // stay pending until a later packet closes them.
            if (marker && mode == 3) {
                output.d(timeUs, 1, pendingBytes, 0, null);
                pendingBytes = 0;
                return;
            }
            return;
        }
        // Mode 0 also closes any pending fragment before it writes whole frames.
        int pending = pendingBytes;
        if (pending > 0) {
            output.d(lastSampleTime, 1, pending, 0, null);
            pendingBytes = 0;
        }
        if (frameCount == 1) {
            int bytes = data.a();
            om7 singleOutput = output;
            singleOutput.getClass();
            singleOutput.a(bytes, data);
            output.d(timeUs, 1, bytes, 0, null);
            return;
        }
        byte[] buffer = data.a;
        BitReader reader = scratch;
        reader.getClass();
        reader.reset(buffer.length, buffer);
        reader.skip(2);
        // Each frame is written at timeUs, which then advances by that frame's duration. For
        // example, 1536 samples at 48000 Hz add 1536000000 / 48000 = 32000 microseconds.
        for (int index = 0; index < frameCount; index++) {
            SyncFrameParser.FrameInfo frameInfo = SyncFrameParser.parse(reader);
            int frameSize = frameInfo.frameSize;
            om7 frameOutput = output;
            frameOutput.getClass();
            frameOutput.a(frameSize, data);
            om7 metadataOutput = output;
            int marker2 = ArrayUtil.marker;
            metadataOutput.d(timeUs, 1, frameInfo.frameSize, 0, null);
            timeUs += (frameInfo.sampleCount * 1000000L) / frameInfo.sampleRate;
            reader.skip(frameSize);
        }
    }
}
