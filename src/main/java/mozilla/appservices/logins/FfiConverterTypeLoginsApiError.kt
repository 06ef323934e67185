/*
 * Turns a LoginsApiException into bytes and back, so a failure can cross the same buffer boundary
 * as the record types. Each variant is a 4-byte Int tag from 1 to 13, followed by a single reason
 * string for the variants that carry one. NssUninitialized, AuthenticationCanceled, MissingKey and
 * InvalidKey carry nothing after their tag. read chooses the variant from the tag, allocationSize
 * adds the tag to the reason's size, and write puts the tag then the reason, so all three must
 * give each variant the same number.
 */
package mozilla.appservices.logins

import java.nio.ByteBuffer

public object FfiConverterTypeLoginsApiError : FfiConverterRustBuffer<LoginsApiException> {
    override fun read(buf: ByteBuffer): LoginsApiException {

            // getInt consumes the tag in the buffer's byte order, and the reason string, when
            // present, must follow it at once. For example, tag 5 builds InvalidRecord from the
            // next string, while tag 7 builds MissingKey and reads nothing more.
            return when(buf.getInt()) {
            1 -> LoginsApiException.NssUninitialized()
            2 -> LoginsApiException.NssAuthenticationException(
                FfiConverterString.read(buf),
                )
            3 -> LoginsApiException.AuthenticationException(
                FfiConverterString.read(buf),
                )
            4 -> LoginsApiException.AuthenticationCanceled()
            5 -> LoginsApiException.InvalidRecord(
                FfiConverterString.read(buf),
                )
            6 -> LoginsApiException.NoSuchRecord(
                FfiConverterString.read(buf),
                )
            7 -> LoginsApiException.MissingKey()
            8 -> LoginsApiException.InvalidKey()
            9 -> LoginsApiException.EncryptionFailed(
                FfiConverterString.read(buf),
                )
            10 -> LoginsApiException.DecryptionFailed(
                FfiConverterString.read(buf),
                )
            11 -> LoginsApiException.Interrupted(
                FfiConverterString.read(buf),
                )
            12 -> LoginsApiException.SyncAuthInvalid(
                FfiConverterString.read(buf),
                )
            // 13 is the highest tag. Any other value, including 0 or a negative Int, falls to the
            // else branch and throws RuntimeException instead of returning an error object, with
            // the tag already consumed from the buffer.
            13 -> LoginsApiException.UnexpectedLoginsApiException(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * This when is an expression with no else, so a new LoginsApiException subtype will not
     * compile until a size is given here. For example, MissingKey takes 4 bytes, while
     * InvalidRecord takes 4 plus whatever FfiConverterString reports for its reason.
     */
    override fun allocationSize(value: LoginsApiException): ULong {
        // Every variant starts with a 4-byte Int tag, followed by its fields
        return when(value) {
            is LoginsApiException.NssUninitialized -> 4UL
            is LoginsApiException.NssAuthenticationException -> (
                    4UL +
                    FfiConverterString.allocationSize(value.`reason`)
                )
            is LoginsApiException.AuthenticationException -> (
                    4UL +
                    FfiConverterString.allocationSize(value.`reason`)
                )
            is LoginsApiException.AuthenticationCanceled -> 4UL
            is LoginsApiException.InvalidRecord -> (
                    4UL +
                    FfiConverterString.allocationSize(value.`reason`)
                )
            is LoginsApiException.NoSuchRecord -> (
                    4UL +
                    FfiConverterString.allocationSize(value.`reason`)
                )
            is LoginsApiException.MissingKey -> 4UL
            is LoginsApiException.InvalidKey -> 4UL
            is LoginsApiException.EncryptionFailed -> (
                    4UL +
                    FfiConverterString.allocationSize(value.`reason`)
                )
            is LoginsApiException.DecryptionFailed -> (
                    4UL +
                    FfiConverterString.allocationSize(value.`reason`)
                )
            is LoginsApiException.Interrupted -> (
                    4UL +
                    FfiConverterString.allocationSize(value.`reason`)
                )
            is LoginsApiException.SyncAuthInvalid -> (
                    4UL +
                    FfiConverterString.allocationSize(value.`reason`)
                )
            is LoginsApiException.UnexpectedLoginsApiException -> (
                    4UL +
                    FfiConverterString.allocationSize(value.`reason`)
                )
        }
    }

    /**
     * Each branch writes exactly the bytes allocationSize counted for that variant, so a buffer
     * sized from allocationSize is filled with nothing left over.
     */
    override fun write(value: LoginsApiException, buf: ByteBuffer) {
        when(value) {
            is LoginsApiException.NssUninitialized -> {
                buf.putInt(1)
                // The trailing Unit gives every branch the same Unit result and writes nothing.
                Unit
            }
            is LoginsApiException.NssAuthenticationException -> {
                buf.putInt(2)
                // The reason follows the tag directly, with no length or marker of its own beyond
                // what FfiConverterString writes.
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
            is LoginsApiException.AuthenticationException -> {
                buf.putInt(3)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
            is LoginsApiException.AuthenticationCanceled -> {
                buf.putInt(4)
                Unit
            }
            is LoginsApiException.InvalidRecord -> {
                buf.putInt(5)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
            is LoginsApiException.NoSuchRecord -> {
                buf.putInt(6)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
            is LoginsApiException.MissingKey -> {
                buf.putInt(7)
                Unit
            }
            is LoginsApiException.InvalidKey -> {
                buf.putInt(8)
                Unit
            }
            is LoginsApiException.EncryptionFailed -> {
                buf.putInt(9)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
            is LoginsApiException.DecryptionFailed -> {
                buf.putInt(10)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
            is LoginsApiException.Interrupted -> {
                buf.putInt(11)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
            is LoginsApiException.SyncAuthInvalid -> {
                buf.putInt(12)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
            is LoginsApiException.UnexpectedLoginsApiException -> {
                buf.putInt(13)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
        }
    }

}
