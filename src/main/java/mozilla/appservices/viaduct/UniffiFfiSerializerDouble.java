/*
 * Moves double values through a UniffiBufferCursor. It provides a typed write and a generic write
 * that converts any Number to a double first.
 */
package mozilla.appservices.viaduct;

final class UniffiFfiSerializerDouble implements UniffiFfiSerializer {
    public static final UniffiFfiSerializerDouble INSTANCE = new UniffiFfiSerializerDouble();
    private UniffiFfiSerializerDouble() {
    }
    /**
     * Reports 8, the same size used by every scalar serializer in this package, which here equals
     * the width of a double.
     */
    @Override
    public long size() {
        return (long) 8;
    }

    @Override
    public Double read(UniffiBufferCursor cursor) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        return uniffiBufferCursor.readDouble();
    }

    public void write(UniffiBufferCursor cursor, double value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        double vargs = value;
        uniffiBufferCursor.writeDouble(vargs);
    }

    /**
     * Number.doubleValue widens integers without change, so an Integer 3 is written as 3.0. A very
     * large Long may lose low-order digits.
     */
    @Override
    public void write(UniffiBufferCursor cursor, Object value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        write(uniffiBufferCursor, ((Number) value).doubleValue());
    }
}
