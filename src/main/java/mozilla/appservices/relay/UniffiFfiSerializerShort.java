/*
 * Reads and writes a short through a UniffiBufferCursor. The boxed write unboxes its argument and
 * delegates to the primitive overload, and size() reports 8 like the other serializers.
 */
package mozilla.appservices.relay;

final class UniffiFfiSerializerShort implements UniffiFfiSerializer<Short> {
    public static final UniffiFfiSerializerShort INSTANCE = new UniffiFfiSerializerShort();

    private UniffiFfiSerializerShort() {}

    public Short read(UniffiBufferCursor buf) {
        return buf.readShort();
    }

    public void write(UniffiBufferCursor buf, short value) {
        buf.writeShort(value);
    }

    public void write(UniffiBufferCursor buf, Short value) {
        write(buf, value.shortValue());
    }

    public long size() {
        return 8L;
    }
}
