/*
 * Moves byte values through a UniffiBufferCursor. It provides a typed write and a generic write
 * that narrows any Number to a byte first.
 */
package mozilla.appservices.viaduct;

final class UniffiFfiSerializerByte implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerByte INSTANCE = new UniffiFfiSerializerByte();
    private UniffiFfiSerializerByte() {
    }
    /**
     * Reports 8, the same size that every scalar serializer in this package reports, even though
     * the value is a single byte.
     */
    @Override
    public long size() {
        return (long) 8;
    }

    @Override
    public Byte read(UniffiBufferCursor cursor) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        return uniffiBufferCursor.readByte();
    }

    public void write(UniffiBufferCursor cursor, byte value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        byte vargs = value;
        uniffiBufferCursor.writeByte(vargs);
    }

    /**
     * Number.byteValue keeps only the low 8 bits, so an Integer 300 is written as 44.
     */
    @Override
    public void write(UniffiBufferCursor cursor, Object value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        write(uniffiBufferCursor, ((Number) value).byteValue());
    }
}
