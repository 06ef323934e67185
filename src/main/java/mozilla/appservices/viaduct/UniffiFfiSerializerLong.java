/*
 * Moves long values through a UniffiBufferCursor. It provides a typed write and a generic write
 * that converts any Number to a long first.
 */
package mozilla.appservices.viaduct;

final class UniffiFfiSerializerLong implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerLong INSTANCE = new UniffiFfiSerializerLong();
    private UniffiFfiSerializerLong() {
    }
    /**
     * Reports 8, the width of a long and the size shared by all scalar serializers in this
     * package.
     */
    @Override
    public long size() {
        return (long) 8;
    }

    @Override
    public Long read(UniffiBufferCursor cursor) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        return uniffiBufferCursor.readLong();
    }

    public void write(UniffiBufferCursor cursor, long value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        long vargs = value;
        uniffiBufferCursor.writeLong(vargs);
    }

    /**
     * Number.longValue truncates any fraction, so a Double 7.99 is written as 7.
     */
    @Override
    public void write(UniffiBufferCursor cursor, Object value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        write(uniffiBufferCursor, ((Number) value).longValue());
    }
}
