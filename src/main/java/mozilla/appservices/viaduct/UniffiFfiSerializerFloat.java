/*
 * Moves float values through a UniffiBufferCursor. It provides a typed write and a generic write
 * that converts any Number to a float first.
 */
package mozilla.appservices.viaduct;

final class UniffiFfiSerializerFloat implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerFloat INSTANCE = new UniffiFfiSerializerFloat();
    private UniffiFfiSerializerFloat() {
    }
    /**
     * Reports 8 like every scalar serializer in this package, although a float is only 4 bytes
     * wide.
     */
    @Override
    public long size() {
        return (long) 8;
    }

    @Override
    public Float read(UniffiBufferCursor cursor) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        return uniffiBufferCursor.readFloat();
    }

    public void write(UniffiBufferCursor cursor, float value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        float vargs = value;
        uniffiBufferCursor.writeFloat(vargs);
    }

    /**
     * Number.floatValue narrows the input, so a Double of 1e40 is written as positive infinity
     * because it exceeds the float range.
     */
    @Override
    public void write(UniffiBufferCursor cursor, Object value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        write(uniffiBufferCursor, ((Number) value).floatValue());
    }
}
