/*
 * Reads and writes object handles as longs through a UniffiBufferCursor. The boxed write unboxes
 * its argument and delegates to the primitive overload, and size() reports 8 bytes.
 */
package mozilla.appservices.relay;

final class UniffiFfiSerializerHandle implements UniffiFfiSerializer<Long> {
    public static final UniffiFfiSerializerHandle INSTANCE = new UniffiFfiSerializerHandle();

    private UniffiFfiSerializerHandle() {}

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
