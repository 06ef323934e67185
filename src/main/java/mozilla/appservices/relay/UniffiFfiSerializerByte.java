/*
 * Reads and writes one byte through a UniffiBufferCursor. The boxed write unboxes its argument and
 * delegates to the primitive one, and size() reports 8 like every other serializer here.
 */
package mozilla.appservices.relay;

final class UniffiFfiSerializerByte implements UniffiFfiSerializer<Byte> {
    public static final UniffiFfiSerializerByte INSTANCE = new UniffiFfiSerializerByte();

    private UniffiFfiSerializerByte() {}

    public Byte read(UniffiBufferCursor buf) {
        return buf.readByte();
    }

    public void write(UniffiBufferCursor buf, byte value) {
        buf.writeByte(value);
    }

    public void write(UniffiBufferCursor buf, Byte value) {
        write(buf, value.byteValue());
    }

    public long size() {
        return 8L;
    }
}
