/*
 * Stateless singleton that reads and writes a float through a buffer cursor for native call
 * blocks.
 */
package mozilla.appservices.places.uniffi;

final class UniffiFfiSerializerFloat implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerFloat INSTANCE = new UniffiFfiSerializerFloat();

    private UniffiFfiSerializerFloat() {
    }

    @Override
    public long size() {
        // Reserves an 8-byte slot although a float needs only four bytes.
        return 8L;
    }

    @Override
    public Float read(UniffiBufferCursor buf) {
        return buf.readFloat();
    }

    public void write(UniffiBufferCursor buf, float value) {
        buf.writeFloat(value);
    }

    @Override
    public void write(UniffiBufferCursor buf, Object value) {
        // A Double passes through floatValue and loses precision, so 0.1 is written as the nearest
        // float.
        write(buf, ((Number) value).floatValue());
    }
}
