/*
 * Moves short values through a UniffiBufferCursor. It provides a typed write and a generic write
 * that narrows any Number to a short first.
 */
package mozilla.appservices.viaduct;

final class UniffiFfiSerializerShort implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerShort INSTANCE = new UniffiFfiSerializerShort();
    private UniffiFfiSerializerShort() {
    }
    /**
     * Reports 8 like every scalar serializer in this package, although a short needs only 2 bytes.
     */
    @Override
    public long size() {
        return (long) 8;
    }

    @Override
    public Short read(UniffiBufferCursor cursor) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        return uniffiBufferCursor.readShort();
    }

    public void write(UniffiBufferCursor cursor, short value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        short vargs = value;
        uniffiBufferCursor.writeShort(vargs);
    }

    /**
     * Number.shortValue keeps only the low 16 bits, so an Integer 70000 is written as 4464.
     */
    @Override
    public void write(UniffiBufferCursor cursor, Object value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        write(uniffiBufferCursor, ((Number) value).shortValue());
    }
}
