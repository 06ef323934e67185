/*
 * Reads and writes a double through a UniffiBufferCursor. The boxed write unboxes its argument and
 * delegates to the primitive overload, and size() reports 8 bytes.
 */
package mozilla.appservices.relay;

final class UniffiFfiSerializerDouble implements UniffiFfiSerializer<Double> {
    public static final UniffiFfiSerializerDouble INSTANCE = new UniffiFfiSerializerDouble();

    private UniffiFfiSerializerDouble() {}

    public Double read(UniffiBufferCursor buf) {
        return buf.readDouble();
    }

    public void write(UniffiBufferCursor buf, double value) {
        buf.writeDouble(value);
    }

    public void write(UniffiBufferCursor buf, Double value) {
        write(buf, value.doubleValue());
    }

    public long size() {
        return 8L;
    }
}
