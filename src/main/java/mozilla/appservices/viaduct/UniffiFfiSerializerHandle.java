/*
 * Moves handle values, represented as Java longs, through a UniffiBufferCursor. The handle
 * serializer uses the same cursor calls as the Long serializer, and
 * UniffiFfiSerializerBoundCallback relies on it for the data value.
 */
package mozilla.appservices.viaduct;

final class UniffiFfiSerializerHandle implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerHandle INSTANCE = new UniffiFfiSerializerHandle();
    private UniffiFfiSerializerHandle() {
    }
    /**
     * Reports 8, the width of the long that holds each handle.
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
     * Number.longValue truncates fractions, so a Double 2.9 becomes the handle 2.
     */
    @Override
    public void write(UniffiBufferCursor cursor, Object value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        write(uniffiBufferCursor, ((Number) value).longValue());
    }
}
