/*
 * A Decoder over these types that can also seek to a given position.
 */
package unnamed;

public interface SeekableTimeline extends Decoder<TimestampedState, OffsetTimeline, DecoderFailure> {
    void seekTo(long j);
}
