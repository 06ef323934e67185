package unnamed;

/**
 * Display vsync timing used to line video frame releases up with the screen: one vsync period and
 * the offset into it at which a frame is released, in nanoseconds (Long.MIN_VALUE + 1 when the
 * display is unknown).
 */
public final class FrameTimingHelper {
    public long vsyncDurationNs = -9223372036854775807L;
    public long vsyncOffsetNs = -9223372036854775807L;
}
