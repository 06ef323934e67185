/*
 * Stateless singleton that reads and writes a double through a buffer cursor for native call
 * blocks.
 */
package mozilla.appservices.places.uniffi;

final class UniffiFfiSerializerDouble implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerDouble INSTANCE = new UniffiFfiSerializerDouble();

    private UniffiFfiSerializerDouble() {
    }

    @Override
    public long size() {
        return 8L;
    }

    @Override
    public Double read(UniffiBufferCursor buf) {
        return buf.readDouble();
    }

    public void write(UniffiBufferCursor buf, double value) {
        buf.writeDouble(value);
    }

    @Override
    public void write(UniffiBufferCursor buf, Object value) {
        // Any Number is accepted, so an Integer 3 is written as 3.0; a non-Number throws
        // ClassCastException.
        write(buf, ((Number) value).doubleValue());
    }
}
