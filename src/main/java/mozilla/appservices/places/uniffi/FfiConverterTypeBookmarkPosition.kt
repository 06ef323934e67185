package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeBookmarkPosition : FfiConverterRustBuffer<BookmarkPosition> {
    override fun read(buf: ByteBuffer): BookmarkPosition {
        // Tag 1 is followed by a UInt position, while tag 2 (Append) carries nothing. Any other
        // tag throws.
        return when(buf.getInt()) {
            1 -> BookmarkPosition.Specific(
                FfiConverterUInt.read(buf),
                )
            2 -> BookmarkPosition.Append
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Append is only its 4-byte tag because it has no fields. Specific adds the UInt that follows
     * the tag.
     */
    override fun allocationSize(value: BookmarkPosition): ULong {
        return when(value) {
            is BookmarkPosition.Specific -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (FfiConverterUInt.allocationSize(value.pos) + 4UL)
            )
            is BookmarkPosition.Append -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
        }
    }

    override fun write(value: BookmarkPosition, buf: ByteBuffer) {
        when(value) {
            is BookmarkPosition.Specific -> {
                buf.putInt(1)
                FfiConverterUInt.write(value.pos, buf)
                Unit
            }
            is BookmarkPosition.Append -> {
                // Nothing follows this tag, so read must not consume further bytes for Append.
                buf.putInt(2)
                Unit
            }
        }
    }

}
