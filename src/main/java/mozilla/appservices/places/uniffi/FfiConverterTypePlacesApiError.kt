/*
 * Encodes a PlacesApiException as a 4-byte tag from 1 to 6 naming the error kind, followed by its
 * reason string. Every kind carries only a reason, so the branches differ in tag alone. Reordering
 * branches is harmless, but renumbering a tag on one side only would decode an error as a
 * different kind. allocationSize mirrors write by adding 4 bytes for the tag to the string's size.
 */
package mozilla.appservices.places.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypePlacesApiError : FfiConverterRustBuffer<PlacesApiException> {
    override fun read(buf: ByteBuffer): PlacesApiException {

        // The tag is read before the reason, matching write. A value outside 1 to 6 has no
        // matching kind and throws a RuntimeException rather than a PlacesApiException.
        return when(buf.getInt()) {
            1 -> PlacesApiException.UnexpectedPlacesException(
                FfiConverterString.read(buf),
                )
            2 -> PlacesApiException.UrlParseFailed(
                FfiConverterString.read(buf),
                )
            3 -> PlacesApiException.PlacesConnectionBusy(
                FfiConverterString.read(buf),
                )
            4 -> PlacesApiException.OperationInterrupted(
                FfiConverterString.read(buf),
                )
            5 -> PlacesApiException.UnknownBookmarkItem(
                FfiConverterString.read(buf),
                )
            6 -> PlacesApiException.InvalidBookmarkOperation(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: PlacesApiException): ULong {
        // Each branch costs 4 bytes for the tag plus the reason's own size; a reason measured at
        // 10 bytes gives 14. The `when` is returned without an else branch, so it must cover every
        // subtype and a new kind will not compile until a branch is added here.
        return when(value) {
            is PlacesApiException.UnexpectedPlacesException -> (
                4UL +
                FfiConverterString.allocationSize(value.reason)
            )
            is PlacesApiException.UrlParseFailed -> (
                4UL +
                FfiConverterString.allocationSize(value.reason)
            )
            is PlacesApiException.PlacesConnectionBusy -> (
                4UL +
                FfiConverterString.allocationSize(value.reason)
            )
            is PlacesApiException.OperationInterrupted -> (
                4UL +
                FfiConverterString.allocationSize(value.reason)
            )
            is PlacesApiException.UnknownBookmarkItem -> (
                4UL +
                FfiConverterString.allocationSize(value.reason)
            )
            is PlacesApiException.InvalidBookmarkOperation -> (
                4UL +
                FfiConverterString.allocationSize(value.reason)
            )
        }
    }

    override fun write(value: PlacesApiException, buf: ByteBuffer) {
        // Tag and reason must be written in that order because read consumes them the same way.
        when(value) {
            is PlacesApiException.UnexpectedPlacesException -> {
                buf.putInt(1)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is PlacesApiException.UrlParseFailed -> {
                buf.putInt(2)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is PlacesApiException.PlacesConnectionBusy -> {
                buf.putInt(3)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is PlacesApiException.OperationInterrupted -> {
                buf.putInt(4)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is PlacesApiException.UnknownBookmarkItem -> {
                buf.putInt(5)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is PlacesApiException.InvalidBookmarkOperation -> {
                buf.putInt(6)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
        }.let { /* makes the `when` an expression, so it must be exhaustive */ }
    }
}
