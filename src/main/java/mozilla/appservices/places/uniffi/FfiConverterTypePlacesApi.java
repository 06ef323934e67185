/*
 * Converts PlacesApi objects to and from a 64-bit handle instead of copying any data. Lowering
 * asks the object for a handle through uniffiCloneHandle. Lifting wraps a handle in a new
 * PlacesApi together with UniffiWithHandle.INSTANCE.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterTypePlacesApi implements FfiConverter<PlacesApi, Long> {
    public static final FfiConverterTypePlacesApi INSTANCE = new FfiConverterTypePlacesApi();

    public long allocationSize_I7RO_PI(PlacesApi placesApi) {
        // A constant 8, matching the single putLong in write regardless of which object is passed.
        return 8;
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(PlacesApi placesApi) {
        return FfiConverter.super.lowerIntoRustBuffer(placesApi);
    }

    @Override
    public PlacesApi liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverter.super.liftFromRustBuffer(rustBuffer);
    }

    private FfiConverterTypePlacesApi() {
    }

    public PlacesApi lift(long j) {
        return new PlacesApi(UniffiWithHandle.INSTANCE, j);
    }

    @Override
    public PlacesApi lift(Long handle) {
        return lift(handle.longValue());
    }

    public Long lower(PlacesApi placesApi) {
        return placesApi.uniffiCloneHandle();
    }

    public PlacesApi read(ByteBuffer byteBuffer) {
        return lift(byteBuffer.getLong());
    }

    public void write(PlacesApi placesApi, ByteBuffer byteBuffer) {
        // Goes through lower, so each write requests a handle from the object via
        // uniffiCloneHandle.
        byteBuffer.putLong(lower(placesApi).longValue());
    }
}
