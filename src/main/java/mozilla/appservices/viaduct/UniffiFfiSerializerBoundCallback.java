/*
 * Serializes a UniffiBoundCallback as two consecutive cursor values: the callback through
 * UniffiFfiSerializerCallback, then the data value through the handle serializer. The read and
 * write methods must keep that order so the pair round-trips.
 */
package mozilla.appservices.viaduct;

final class UniffiFfiSerializerBoundCallback implements UniffiFfiSerializer<UniffiBoundCallback> {
    public static final UniffiFfiSerializerBoundCallback INSTANCE = new UniffiFfiSerializerBoundCallback();
    private UniffiFfiSerializerBoundCallback() {
    }
    /**
     * The 16 equals two of the 8-unit sizes reported by the scalar serializers in this package,
     * one for the callback and one for the data value.
     */
    @Override
    public long size() {
        return (long) 16;
    }

    @Override
    public UniffiBoundCallback read(UniffiBufferCursor cursor) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        // Java evaluates arguments left to right, so the callback is read before the data value,
        // the same order write uses.
        return new UniffiBoundCallback(UniffiFfiSerializerCallback.INSTANCE.read(uniffiBufferCursor), UniffiFfiSerializerHandle.INSTANCE.read(uniffiBufferCursor));
    }

    @Override
    public void write(UniffiBufferCursor cursor, UniffiBoundCallback value) {
        UniffiBufferCursor uniffiBufferCursor = cursor;
        UniffiBoundCallback uniffiBoundCallbackargs = value;
        UniffiFfiSerializerCallback.INSTANCE.write(uniffiBufferCursor, uniffiBoundCallbackargs.getCallback$httpconfig_release());
        UniffiFfiSerializerHandle.INSTANCE.write(uniffiBufferCursor, uniffiBoundCallbackargs.getData$httpconfig_release());
    }
}
