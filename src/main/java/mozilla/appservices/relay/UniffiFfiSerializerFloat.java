/*
 * Reads and writes a float through a UniffiBufferCursor. The boxed write unboxes its argument and
 * delegates to the primitive overload, and size() reports 8 like the other serializers.
 */
package mozilla.appservices.relay;

final class UniffiFfiSerializerFloat implements UniffiFfiSerializer<Float> {
    public static final UniffiFfiSerializerFloat INSTANCE = new UniffiFfiSerializerFloat();

    private UniffiFfiSerializerFloat() {}

    public Float read(UniffiBufferCursor buf) {
        return buf.readFloat();
    }

    public void write(UniffiBufferCursor buf, float value) {
        buf.writeFloat(value);
    }

    public void write(UniffiBufferCursor buf, Float value) {
        write(buf, value.floatValue());
    }

    public long size() {
        return 8L;
    }
}
