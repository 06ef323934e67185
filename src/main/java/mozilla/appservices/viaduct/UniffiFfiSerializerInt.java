/*
 * Moves int values through a UniffiBufferCursor. It provides a typed write and a generic write
 * that narrows any Number to an int first.
 */
package mozilla.appservices.viaduct;

final class UniffiFfiSerializerInt implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerInt INSTANCE = new UniffiFfiSerializerInt();
    private UniffiFfiSerializerInt() {
    }
    /**
     * Reports 8 like every scalar serializer in this package, although an int is only 4 bytes
     * wide.
     */
    @Override
    public long size() {
        return (long) 8;
    }

    @Override
    public Integer read(UniffiBufferCursor cursor) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        return uniffiBufferCursor.readInt();
    }

    public void write(UniffiBufferCursor cursor, int value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        int vargs = value;
        uniffiBufferCursor.writeInt(vargs);
    }

    /**
     * Number.intValue keeps the low 32 bits, so a Long of 4294967296 is written as 0.
     */
    @Override
    public void write(UniffiBufferCursor cursor, Object value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        write(uniffiBufferCursor, ((Number) value).intValue());
    }
}
