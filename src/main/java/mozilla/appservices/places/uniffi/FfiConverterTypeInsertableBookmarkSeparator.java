/*
 * Converts an InsertableBookmarkSeparator to and from a byte buffer as five fields: an optional
 * guid, the parent guid string, the position, and the date-added and last-modified timestamps.
 * These are the same leading fields, in the same order, that the bookmark and folder converters
 * write. A separator simply stops after the timestamps, with no url, title or children. The item
 * converter places this payload after tag 3.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterTypeInsertableBookmarkSeparator implements FfiConverterRustBuffer<InsertableBookmarkSeparator> {
    /**
     * The single shared converter. The constructor is private, so it is reached only through this
     * field.
     */
    public static final FfiConverterTypeInsertableBookmarkSeparator INSTANCE = new FfiConverterTypeInsertableBookmarkSeparator();

    public long allocationSize_I7RO_PI(InsertableBookmarkSeparator insertableBookmarkSeparator) {
        // The size is the sum of the five field sizes in write order, and nothing else. Extending
        // the separator's fields requires changing this, read and write together.
        return FfiConverterOptionalTypeGuid.INSTANCE.allocationSize_I7RO_PI(insertableBookmarkSeparator.getGuid()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(insertableBookmarkSeparator.getParentGuid()) + FfiConverterTypeBookmarkPosition.INSTANCE.allocationSize_I7RO_PI(insertableBookmarkSeparator.getPosition()) + FfiConverterOptionalTypePlacesTimestamp.INSTANCE.allocationSize_I7RO_PI(insertableBookmarkSeparator.getDateAdded()) + FfiConverterOptionalTypePlacesTimestamp.INSTANCE.allocationSize_I7RO_PI(insertableBookmarkSeparator.getLastModified());
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(InsertableBookmarkSeparator insertableBookmarkSeparator) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(insertableBookmarkSeparator);
    }

    @Override
    public InsertableBookmarkSeparator lift(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer lower(InsertableBookmarkSeparator insertableBookmarkSeparator) {
        return FfiConverterRustBuffer.super.lower(insertableBookmarkSeparator);
    }

    @Override
    public InsertableBookmarkSeparator liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rustBuffer);
    }

    private FfiConverterTypeInsertableBookmarkSeparator() {
    }

    public InsertableBookmarkSeparator read(ByteBuffer byteBuffer) {
        // Reads the guid, parent guid, position, date added and last modified in that order. The
        // two timestamps use the same converter, so only their position tells them apart.
        return new InsertableBookmarkSeparator(FfiConverterOptionalTypeGuid.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterTypeBookmarkPosition.INSTANCE.read(byteBuffer), FfiConverterOptionalTypePlacesTimestamp.INSTANCE.read(byteBuffer), FfiConverterOptionalTypePlacesTimestamp.INSTANCE.read(byteBuffer));
    }

    /**
     * The fields are written in the order read expects. The last-modified timestamp must stay
     * after date added, or the two values are exchanged on the other side.
     */
    public void write(InsertableBookmarkSeparator insertableBookmarkSeparator, ByteBuffer byteBuffer) {
        FfiConverterOptionalTypeGuid.INSTANCE.write(insertableBookmarkSeparator.getGuid(), byteBuffer);
        FfiConverterString.INSTANCE.write(insertableBookmarkSeparator.getParentGuid(), byteBuffer);
        FfiConverterTypeBookmarkPosition.INSTANCE.write(insertableBookmarkSeparator.getPosition(), byteBuffer);
        FfiConverterOptionalTypePlacesTimestamp.INSTANCE.write(insertableBookmarkSeparator.getDateAdded(), byteBuffer);
        FfiConverterOptionalTypePlacesTimestamp.INSTANCE.write(insertableBookmarkSeparator.getLastModified(), byteBuffer);
    }
}
