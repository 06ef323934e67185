/*
 * Converts an InsertableBookmark to and from a byte buffer as seven fields in a fixed order. The
 * fields are an optional guid, the parent guid string, the position, two optional timestamps (date
 * added, then last modified), the url string and an optional title. Each field goes to the shared
 * INSTANCE converter for its type, so the size, write and read methods all walk the same sequence.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterTypeInsertableBookmark implements FfiConverterRustBuffer<InsertableBookmark> {
    /**
     * The single shared converter. The constructor is private, so callers and other converters,
     * such as the item converter, reach it only through this field.
     */
    public static final FfiConverterTypeInsertableBookmark INSTANCE = new FfiConverterTypeInsertableBookmark();

    /**
     * Returns the number of bytes write will emit: the sum of each field converter's size, in the
     * same order as write. Any field added to write or read must be added here too.
     */
    public long allocationSize_I7RO_PI(InsertableBookmark insertableBookmark) {
        return FfiConverterOptionalTypeGuid.INSTANCE.allocationSize_I7RO_PI(insertableBookmark.getGuid()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(insertableBookmark.getParentGuid()) + FfiConverterTypeBookmarkPosition.INSTANCE.allocationSize_I7RO_PI(insertableBookmark.getPosition()) + FfiConverterOptionalTypePlacesTimestamp.INSTANCE.allocationSize_I7RO_PI(insertableBookmark.getDateAdded()) + FfiConverterOptionalTypePlacesTimestamp.INSTANCE.allocationSize_I7RO_PI(insertableBookmark.getLastModified()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(insertableBookmark.getUrl()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(insertableBookmark.getTitle());
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(InsertableBookmark insertableBookmark) {
        // Only forwards to the FfiConverterRustBuffer default. The other three overrides below do
        // the same.
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(insertableBookmark);
    }

    @Override
    public InsertableBookmark lift(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer lower(InsertableBookmark insertableBookmark) {
        return FfiConverterRustBuffer.super.lower(insertableBookmark);
    }

    @Override
    public InsertableBookmark liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rustBuffer);
    }

    private FfiConverterTypeInsertableBookmark() {
    }

    /**
     * Reads the fields in exactly the order write puts them. The parent guid and the url are both
     * plain strings, so swapping their order on one side would silently exchange the two values
     * rather than fail.
     */
    public InsertableBookmark read(ByteBuffer byteBuffer) {
        return new InsertableBookmark(FfiConverterOptionalTypeGuid.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterTypeBookmarkPosition.INSTANCE.read(byteBuffer), FfiConverterOptionalTypePlacesTimestamp.INSTANCE.read(byteBuffer), FfiConverterOptionalTypePlacesTimestamp.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterOptionalString.INSTANCE.read(byteBuffer));
    }

    public void write(InsertableBookmark insertableBookmark, ByteBuffer byteBuffer) {
        FfiConverterOptionalTypeGuid.INSTANCE.write(insertableBookmark.getGuid(), byteBuffer);
        FfiConverterString.INSTANCE.write(insertableBookmark.getParentGuid(), byteBuffer);
        FfiConverterTypeBookmarkPosition.INSTANCE.write(insertableBookmark.getPosition(), byteBuffer);
        FfiConverterOptionalTypePlacesTimestamp.INSTANCE.write(insertableBookmark.getDateAdded(), byteBuffer);
        FfiConverterOptionalTypePlacesTimestamp.INSTANCE.write(insertableBookmark.getLastModified(), byteBuffer);
        FfiConverterString.INSTANCE.write(insertableBookmark.getUrl(), byteBuffer);
        FfiConverterOptionalString.INSTANCE.write(insertableBookmark.getTitle(), byteBuffer);
    }
}
