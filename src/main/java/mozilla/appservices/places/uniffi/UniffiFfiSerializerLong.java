/*
 * Stateless singleton that reads and writes a long through a buffer cursor for native call blocks.
 */
package mozilla.appservices.places.uniffi;

final class UniffiFfiSerializerLong implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerLong INSTANCE = new UniffiFfiSerializerLong();

    private UniffiFfiSerializerLong() {
    }

    @Override
    public long size() {
        return 8L;
    }

    @Override
    public Long read(UniffiBufferCursor buf) {
        return buf.readLong();
    }

    public void write(UniffiBufferCursor buf, long value) {
        buf.writeLong(value);
    }

    @Override
    public void write(UniffiBufferCursor buf, Object value) {
        // An Integer 5 widens to 5L, and a Double drops its fraction; a non-Number throws
        // ClassCastException.
        write(buf, ((Number) value).longValue());
    }
}
