/*
 * Stateless singleton that reads and writes a 64-bit handle as a long, the same wire form as the
 * long serializer.
 */
package mozilla.appservices.places.uniffi;

final class UniffiFfiSerializerHandle implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerHandle INSTANCE = new UniffiFfiSerializerHandle();

    private UniffiFfiSerializerHandle() {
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
        // Any Number is converted with longValue, so a Double 2.9 is written as 2; a non-Number
        // throws ClassCastException.
        write(buf, ((Number) value).longValue());
    }
}
