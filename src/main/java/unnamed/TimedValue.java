/*
 * Pairs a timestamp with a value. The constructor accepts the value only as a String.
 */
package unnamed;

public final class TimedValue<E> {
    public final long timestamp;
    public final E value;

    public TimedValue(long timestamp, String value) {
        this.timestamp = timestamp;
        this.value = (E) value;
    }
}
