/*
 * Stateless singleton that reads and writes one byte through a buffer cursor for native call
 * blocks.
 */
package mozilla.appservices.places.uniffi;

final class UniffiFfiSerializerByte implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerByte INSTANCE = new UniffiFfiSerializerByte();

    private UniffiFfiSerializerByte() {
    }

    @Override
    public long size() {
        // Reserves an 8-byte slot although only one byte is written, like the other serializers
        // here.
        return 8L;
    }

    @Override
    public Byte read(UniffiBufferCursor buf) {
        return buf.readByte();
    }

    public void write(UniffiBufferCursor buf, byte value) {
        buf.writeByte(value);
    }

    @Override
    public void write(UniffiBufferCursor buf, Object value) {
        // Any Number is narrowed with byteValue, so 300 becomes 44; a non-Number throws
        // ClassCastException.
        write(buf, ((Number) value).byteValue());
    }
}
