/*
 * Converts an InsertableBookmarkFolder to and from a byte buffer as seven fields. The first five
 * are the same as a bookmark's: optional guid, parent guid string, position, and the date-added
 * and last-modified timestamps. They are followed by an optional title and the list of child
 * items. The child list goes through the sequence converter for InsertableBookmarkItem, whose item
 * converter calls back into this class for nested folders, so a whole subtree is encoded inline.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

public final class FfiConverterTypeInsertableBookmarkFolder implements FfiConverterRustBuffer<InsertableBookmarkFolder> {
    /**
     * The single shared converter, reached only through this field because the constructor is
     * private.
     */
    public static final FfiConverterTypeInsertableBookmarkFolder INSTANCE = new FfiConverterTypeInsertableBookmarkFolder();

    /**
     * The size is the sum of the seven field sizes in write order. The children term grows with
     * the whole subtree, because a nested folder's size includes its own children.
     */
    public long allocationSize_I7RO_PI(InsertableBookmarkFolder insertableBookmarkFolder) {
        return FfiConverterOptionalTypeGuid.INSTANCE.allocationSize_I7RO_PI(insertableBookmarkFolder.getGuid()) + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(insertableBookmarkFolder.getParentGuid()) + FfiConverterTypeBookmarkPosition.INSTANCE.allocationSize_I7RO_PI(insertableBookmarkFolder.getPosition()) + FfiConverterOptionalTypePlacesTimestamp.INSTANCE.allocationSize_I7RO_PI(insertableBookmarkFolder.getDateAdded()) + FfiConverterOptionalTypePlacesTimestamp.INSTANCE.allocationSize_I7RO_PI(insertableBookmarkFolder.getLastModified()) + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(insertableBookmarkFolder.getTitle()) + FfiConverterSequenceTypeInsertableBookmarkItem.INSTANCE.allocationSize_I7RO_PI(insertableBookmarkFolder.getChildren());
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(InsertableBookmarkFolder insertableBookmarkFolder) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(insertableBookmarkFolder);
    }

    @Override
    public InsertableBookmarkFolder lift(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer lower(InsertableBookmarkFolder insertableBookmarkFolder) {
        return FfiConverterRustBuffer.super.lower(insertableBookmarkFolder);
    }

    @Override
    public InsertableBookmarkFolder liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rustBuffer);
    }

    private FfiConverterTypeInsertableBookmarkFolder() {
    }

    /**
     * The constructor arguments are read in write order. The children are read last, after the
     * title, so a folder's own fields always precede the bytes of its descendants.
     */
    public InsertableBookmarkFolder read(ByteBuffer byteBuffer) {
        return new InsertableBookmarkFolder(FfiConverterOptionalTypeGuid.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterTypeBookmarkPosition.INSTANCE.read(byteBuffer), FfiConverterOptionalTypePlacesTimestamp.INSTANCE.read(byteBuffer), FfiConverterOptionalTypePlacesTimestamp.INSTANCE.read(byteBuffer), FfiConverterOptionalString.INSTANCE.read(byteBuffer), FfiConverterSequenceTypeInsertableBookmarkItem.INSTANCE.read(byteBuffer));
    }

    /**
     * The title is written before the children. This mirrors read, where a mismatch would make the
     * title parse from the start of the child list.
     */
    public void write(InsertableBookmarkFolder insertableBookmarkFolder, ByteBuffer byteBuffer) {
        FfiConverterOptionalTypeGuid.INSTANCE.write(insertableBookmarkFolder.getGuid(), byteBuffer);
        FfiConverterString.INSTANCE.write(insertableBookmarkFolder.getParentGuid(), byteBuffer);
        FfiConverterTypeBookmarkPosition.INSTANCE.write(insertableBookmarkFolder.getPosition(), byteBuffer);
        FfiConverterOptionalTypePlacesTimestamp.INSTANCE.write(insertableBookmarkFolder.getDateAdded(), byteBuffer);
        FfiConverterOptionalTypePlacesTimestamp.INSTANCE.write(insertableBookmarkFolder.getLastModified(), byteBuffer);
        FfiConverterOptionalString.INSTANCE.write(insertableBookmarkFolder.getTitle(), byteBuffer);
        FfiConverterSequenceTypeInsertableBookmarkItem.INSTANCE.write(insertableBookmarkFolder.getChildren(), byteBuffer);
    }
}
