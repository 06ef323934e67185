/*
 * Stateless singleton that reads and writes an int through a buffer cursor for native call blocks.
 */
package mozilla.appservices.places.uniffi;

final class UniffiFfiSerializerInt implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerInt INSTANCE = new UniffiFfiSerializerInt();

    private UniffiFfiSerializerInt() {
    }

    @Override
    public long size() {
        // Reserves an 8-byte slot although an int needs only four bytes.
        return 8L;
    }

    @Override
    public Integer read(UniffiBufferCursor buf) {
        return buf.readInt();
    }

    public void write(UniffiBufferCursor buf, int value) {
        buf.writeInt(value);
    }

    @Override
    public void write(UniffiBufferCursor buf, Object value) {
        // A Long is truncated by intValue, so 4294967297L is written as 1; a non-Number throws
        // ClassCastException.
        write(buf, ((Number) value).intValue());
    }
}
