package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeBookmarkItem : FfiConverterRustBuffer<BookmarkItem> {
    override fun read(buf: ByteBuffer): BookmarkItem {
        // The leading Int picks the variant: 1 is a bookmark, 2 a separator and 3 a folder. These
        // numbers must agree with the ones in write below. Any other tag means the buffer is out
        // of step, and decoding stops with an exception.
        return when(buf.getInt()) {
            1 -> BookmarkItem.Bookmark(
                FfiConverterTypeBookmarkData.read(buf),
                )
            2 -> BookmarkItem.Separator(
                FfiConverterTypeBookmarkSeparator.read(buf),
                )
            // A folder's own read pulls its child nodes from the same buffer, so the bytes after
            // this tag can span a whole subtree.
            3 -> BookmarkItem.Folder(
                FfiConverterTypeBookmarkFolder.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: BookmarkItem): ULong {
        return when(value) {
            is BookmarkItem.Bookmark -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (FfiConverterTypeBookmarkData.allocationSize(value.b) + 4UL)
            )
            is BookmarkItem.Separator -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (FfiConverterTypeBookmarkSeparator.allocationSize(value.s) + 4UL)
            )
            is BookmarkItem.Folder -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (FfiConverterTypeBookmarkFolder.allocationSize(value.f) + 4UL)
            )
        }
    }

    override fun write(value: BookmarkItem, buf: ByteBuffer) {
        when(value) {
            is BookmarkItem.Bookmark -> {
                // The tag goes out before the payload, in the order read consumes them.
                buf.putInt(1)
                FfiConverterTypeBookmarkData.write(value.b, buf)
                Unit
            }
            is BookmarkItem.Separator -> {
                buf.putInt(2)
                FfiConverterTypeBookmarkSeparator.write(value.s, buf)
                Unit
            }
            is BookmarkItem.Folder -> {
                buf.putInt(3)
                FfiConverterTypeBookmarkFolder.write(value.f, buf)
                Unit
            }
        }
    }

}
