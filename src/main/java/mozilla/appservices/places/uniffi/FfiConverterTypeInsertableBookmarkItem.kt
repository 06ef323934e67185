/*
 * Converts an InsertableBookmarkItem to and from a ByteBuffer as a 4-byte integer tag followed by
 * the chosen variant's payload. The payload is handled by the bookmark, folder or separator
 * converter. The tag numbers in read and write must stay paired, and allocationSize must count the
 * same 4 bytes that write puts before the payload.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeInsertableBookmarkItem: FfiConverterRustBuffer<InsertableBookmarkItem> {
    override fun read(buf: ByteBuffer): InsertableBookmarkItem {
        // The tag is consumed first, so the buffer position then sits at the variant's payload. A
        // tag outside 1 to 3 throws instead of guessing a variant.
        return when(buf.getInt()) {
            1 -> InsertableBookmarkItem.Bookmark(
                FfiConverterTypeInsertableBookmark.read(buf),
                )
            2 -> InsertableBookmarkItem.Folder(
                FfiConverterTypeInsertableBookmarkFolder.read(buf),
                )
            3 -> InsertableBookmarkItem.Separator(
                FfiConverterTypeInsertableBookmarkSeparator.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }    }

    override fun allocationSize(value: InsertableBookmarkItem): ULong {
        // Each variant costs 4 bytes for the tag plus its payload; for example, a Separator whose
        // payload measures 20 bytes gives 4 + 20 = 24.
        return when(value) {
            is InsertableBookmarkItem.Bookmark -> (4UL + FfiConverterTypeInsertableBookmark.allocationSize(value.`b`))
            is InsertableBookmarkItem.Folder -> (4UL + FfiConverterTypeInsertableBookmarkFolder.allocationSize(value.`f`))
            is InsertableBookmarkItem.Separator -> (4UL + FfiConverterTypeInsertableBookmarkSeparator.allocationSize(value.`s`))
        }
    }

    override fun write(value: InsertableBookmarkItem, buf: ByteBuffer) {
        when(value) {
            is InsertableBookmarkItem.Bookmark -> {
                buf.putInt(1)
                FfiConverterTypeInsertableBookmark.write(value.`b`, buf)
                Unit
            }
            is InsertableBookmarkItem.Folder -> {
                buf.putInt(2)
                FfiConverterTypeInsertableBookmarkFolder.write(value.`f`, buf)
                Unit
            }
            is InsertableBookmarkItem.Separator -> {
                buf.putInt(3)
                FfiConverterTypeInsertableBookmarkSeparator.write(value.`s`, buf)
                Unit
            }
        }.let { /* makes the `when` an expression, so it must be exhaustive */ }
    }
}
