/*
 * Maps FxaException variants to and from a four-byte tag in a ByteBuffer. read takes the tag, then
 * reads one string for each of the eight tags 1 to 8, and throws on any other tag. write emits
 * only the tag, and allocationSize reports only those 4 bytes, so this converter writes no string.
 */
package mozilla.appservices.fxaclient

import java.nio.ByteBuffer

public object FfiConverterTypeFxaError: FfiConverterRustBuffer<FxaException> {
    override fun read(buf: ByteBuffer): FxaException {

        // The tag picks the variant; for example, tag 3 followed by a string yields
        // NoExistingAuthFlow built from that string.
        return when(buf.getInt()) {
            1 -> FxaException.Authentication(
                FfiConverterString.read(buf),            )
            2 -> FxaException.Network(
                FfiConverterString.read(buf),            )
            3 -> FxaException.NoExistingAuthFlow(
                FfiConverterString.read(buf),            )
            4 -> FxaException.WrongAuthFlow(
                FfiConverterString.read(buf),            )
            5 -> FxaException.OriginMismatch(
                FfiConverterString.read(buf),            )
            6 -> FxaException.SyncScopedKeyMissingInServerResponse(
                FfiConverterString.read(buf),            )
            7 -> FxaException.Panic(
                FfiConverterString.read(buf),            )
            8 -> FxaException.Other(
                FfiConverterString.read(buf),            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: FxaException): ULong {
        // This covers only the Int tag that write puts, since write emits no string bytes.
        return 4UL
    }

    override fun write(value: FxaException, buf: ByteBuffer) {
        // Each branch writes the tag that read maps back to the same variant, so the numbers here
        // and in read must stay paired.
        when (value) {
            is FxaException.Authentication -> {
                buf.putInt(1)
                Unit
            }
            is FxaException.Network -> {
                buf.putInt(2)
                Unit
            }
            is FxaException.NoExistingAuthFlow -> {
                buf.putInt(3)
                Unit
            }
            is FxaException.WrongAuthFlow -> {
                buf.putInt(4)
                Unit
            }
            is FxaException.OriginMismatch -> {
                buf.putInt(5)
                Unit
            }
            is FxaException.SyncScopedKeyMissingInServerResponse -> {
                buf.putInt(6)
                Unit
            }
            is FxaException.Panic -> {
                buf.putInt(7)
                Unit
            }
            is FxaException.Other -> {
                buf.putInt(8)
                Unit
            }
        }.let { /* used as an expression, so the when must be exhaustive */ }
    }

}
