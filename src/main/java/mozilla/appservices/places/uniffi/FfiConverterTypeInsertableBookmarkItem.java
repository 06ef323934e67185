/*
 * Encodes an InsertableBookmarkItem as a 4-byte int tag followed by the payload of its variant.
 * The tag is 1 for Bookmark, 2 for Folder and 3 for Separator. The size, write and read methods
 * each dispatch on the variant and hand the payload to the matching converter, so the tag numbers
 * used in write and in read must stay paired.
 */
package mozilla.appservices.places.uniffi;

import java.nio.ByteBuffer;

import unnamed.LogUtil;
import unnamed.Unreachable;

public final class FfiConverterTypeInsertableBookmarkItem implements FfiConverterRustBuffer<InsertableBookmarkItem> {
    /**
     * The single shared converter, used by the folder and sequence encodings for each child item.
     */
    public static final FfiConverterTypeInsertableBookmarkItem INSTANCE = new FfiConverterTypeInsertableBookmarkItem();

    /**
     * Adds 4 bytes for the tag to the payload size. For example, a Separator whose payload
     * converter reports 30 bytes gives 34. A value that is none of the three variants, including
     * null, fails every instanceof test, reaches Unreachable.fail(), and then returns 0.
     */
    public long allocationSize_I7RO_PI(InsertableBookmarkItem insertableBookmarkItem) {
        if (insertableBookmarkItem instanceof InsertableBookmarkItem.Bookmark) {
            return ((long) 4) + FfiConverterTypeInsertableBookmark.INSTANCE.allocationSize_I7RO_PI(((InsertableBookmarkItem.Bookmark) insertableBookmarkItem).getB());
        } else {
            if (insertableBookmarkItem instanceof InsertableBookmarkItem.Folder) {
                return ((long) 4) + FfiConverterTypeInsertableBookmarkFolder.INSTANCE.allocationSize_I7RO_PI(((InsertableBookmarkItem.Folder) insertableBookmarkItem).getF());
            }
            if (insertableBookmarkItem instanceof InsertableBookmarkItem.Separator) {
                return ((long) 4) + FfiConverterTypeInsertableBookmarkSeparator.INSTANCE.allocationSize_I7RO_PI(((InsertableBookmarkItem.Separator) insertableBookmarkItem).getS());
            }
            Unreachable.fail();
            return 0;
        }
    }

    @Override
    public RustBuffer lowerIntoRustBuffer(InsertableBookmarkItem insertableBookmarkItem) {
        return FfiConverterRustBuffer.super.lowerIntoRustBuffer(insertableBookmarkItem);
    }

    @Override
    public InsertableBookmarkItem lift(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.lift(rustBuffer);
    }

    @Override
    public RustBuffer lower(InsertableBookmarkItem insertableBookmarkItem) {
        return FfiConverterRustBuffer.super.lower(insertableBookmarkItem);
    }

    @Override
    public InsertableBookmarkItem liftFromRustBuffer(RustBuffer rustBuffer) {
        return FfiConverterRustBuffer.super.liftFromRustBuffer(rustBuffer);
    }

    private FfiConverterTypeInsertableBookmarkItem() {
    }

    public InsertableBookmarkItem read(ByteBuffer byteBuffer) {
        // The tag is consumed first, so the buffer position is 4 bytes further on before any
        // payload is read.
        int i = byteBuffer.getInt();
        if (i == 1) {
            return new InsertableBookmarkItem.Bookmark(FfiConverterTypeInsertableBookmark.INSTANCE.read(byteBuffer));
        }
        if (i == 2) {
            return new InsertableBookmarkItem.Folder(FfiConverterTypeInsertableBookmarkFolder.INSTANCE.read(byteBuffer));
        }
        // Any tag other than 1, 2 or 3 is logged and yields null without reading a payload. The
        // buffer is left just past the tag.
        if (i != 3) {
            LogUtil.error("invalid enum value, something is very wrong!!");
            return null;
        }
        return new InsertableBookmarkItem.Separator(FfiConverterTypeInsertableBookmarkSeparator.INSTANCE.read(byteBuffer));
    }

    /**
     * Writes the tag before the payload so that read can choose the variant before parsing.
     * Bookmark returns early, and the other two variants are handled in the following chain.
     */
    public void write(InsertableBookmarkItem insertableBookmarkItem, ByteBuffer byteBuffer) {
        if (insertableBookmarkItem instanceof InsertableBookmarkItem.Bookmark) {
            byteBuffer.putInt(1);
            FfiConverterTypeInsertableBookmark.INSTANCE.write(((InsertableBookmarkItem.Bookmark) insertableBookmarkItem).getB(), byteBuffer);
            return;
        }
        if (insertableBookmarkItem instanceof InsertableBookmarkItem.Folder) {
            byteBuffer.putInt(2);
            FfiConverterTypeInsertableBookmarkFolder.INSTANCE.write(((InsertableBookmarkItem.Folder) insertableBookmarkItem).getF(), byteBuffer);
        } else if (insertableBookmarkItem instanceof InsertableBookmarkItem.Separator) {
            byteBuffer.putInt(3);
            FfiConverterTypeInsertableBookmarkSeparator.INSTANCE.write(((InsertableBookmarkItem.Separator) insertableBookmarkItem).getS(), byteBuffer);
        } else {
            // A null or unrecognised variant writes no bytes and reaches Unreachable.fail().
            Unreachable.fail();
        }
    }
}
