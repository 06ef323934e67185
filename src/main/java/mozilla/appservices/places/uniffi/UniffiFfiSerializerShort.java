/*
 * Stateless singleton that reads and writes a short through a buffer cursor for native call
 * blocks.
 */
package mozilla.appservices.places.uniffi;

final class UniffiFfiSerializerShort implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerShort INSTANCE = new UniffiFfiSerializerShort();

    private UniffiFfiSerializerShort() {
    }

    @Override
    public long size() {
        // Reserves an 8-byte slot although a short needs only two bytes.
        return 8L;
    }

    @Override
    public Short read(UniffiBufferCursor buf) {
        return buf.readShort();
    }

    public void write(UniffiBufferCursor buf, short value) {
        buf.writeShort(value);
    }

    @Override
    public void write(UniffiBufferCursor buf, Object value) {
        // Any Number is narrowed with shortValue, so 70000 becomes 4464; a non-Number throws
        // ClassCastException.
        write(buf, ((Number) value).shortValue());
    }
}
