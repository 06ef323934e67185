/*
 * Reads and writes a long through a UniffiBufferCursor. Its code matches the handle serializer,
 * the boxed write delegates to the primitive one, and size() reports 8.
 */
package mozilla.appservices.relay;

final class UniffiFfiSerializerLong implements UniffiFfiSerializer<Long> {
    public static final UniffiFfiSerializerLong INSTANCE = new UniffiFfiSerializerLong();

    private UniffiFfiSerializerLong() {}

    public Long read(UniffiBufferCursor buf) {
        return buf.readLong();
    }

    public void write(UniffiBufferCursor buf, long value) {
        buf.writeLong(value);
    }

    public void write(UniffiBufferCursor buf, Long value) {
        write(buf, value.longValue());
    }

    public long size() {
        return 8L;
    }
}
