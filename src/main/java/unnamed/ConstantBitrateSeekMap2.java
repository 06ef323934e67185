/*
 * Constant-bitrate seek map that also carries an explicit duration and the end of its data. Times
 * are derived from byte offsets through the bitrate. An explicit duration, when given, overrides
 * the one the parent holds.
 */
package unnamed;

public final class ConstantBitrateSeekMap2 extends ConstantBitrateSeekMap implements PositionSource {
    public final long durationUs2;
    public final long dataEndPosition;

    public ConstantBitrateSeekMap2(long endPosition, long startPosition, int bitrate, int frameSize, boolean allowSeeking, long durationUs, int extra) {
        super(endPosition, startPosition, bitrate, frameSize, allowSeeking);
        this.durationUs2 = durationUs;
        this.dataEndPosition = endPosition == -1 ? -1L : endPosition;
    }

    @Override
    public final long durationUs(long position) {
        // Offsets before the first frame clamp to zero. Bytes become bits (×8) and seconds become
        // microseconds (×1,000,000). For example, 1000 bytes past the first frame at 128000 bit/s
        // gives 8,000,000,000 / 128000 = 62500 µs.
        return (Math.max(0L, position - this.firstFramePosition) * 8000000L) / this.bitrate;
    }

    @Override
    public final int getCount() {
        return this.bitrate;
    }

    @Override
    public final long getDuration() {
        return this.dataEndPosition;
    }

    @Override
    public final long getDurationUs() {
        long durationUs = this.durationUs2;
        // Long.MIN_VALUE + 1 means no duration was given, so the parent's durationUs is used instead.
        if (durationUs != -9223372036854775807L) {
            return durationUs;
        }
        return this.durationUs;
    }
}
