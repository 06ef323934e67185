/*
 * SampleBuffer built with the argument 1 that also carries a mutable long timestamp.
 */
package unnamed;

public class TimestampedState extends SampleBuffer {
    public long timestamp;

    public TimestampedState() {
        super(1);
    }
}
