/*
 * Maps RemoteSettingsException to a buffer as a 4-byte int tag (1 Network, 2 Backoff, 3 Other)
 * followed by that variant's single payload, and rebuilds the matching exception subtype when
 * reading.
 */
package mozilla.appservices.remotesettings

import java.nio.ByteBuffer

object FfiConverterTypeRemoteSettingsError : FfiConverterRustBuffer<RemoteSettingsException> {
    override fun read(buf: ByteBuffer): RemoteSettingsException =
        when (buf.getInt()) {
            1 -> RemoteSettingsException.Network(
                FfiConverterString.read(buf),
            )

            2 -> RemoteSettingsException.Backoff(
                FfiConverterULong.read(buf),
            )

            3 -> RemoteSettingsException.Other(
                FfiConverterString.read(buf),
            )

            else -> throw RuntimeException(
                "invalid error enum value, something is very wrong!!"
            )
        }

    /**
     * Four bytes for the tag plus the payload estimate. A Network reason of "timeout" gives 4 + (4
     * + 7*3) = 29.
     */
    override fun allocationSize(value: RemoteSettingsException) =
        when (value) {
            is RemoteSettingsException.Network -> (
                4UL + FfiConverterString.allocationSize(value.reason)
            )

            is RemoteSettingsException.Backoff -> (
                4UL + FfiConverterULong.allocationSize(value.seconds)
            )

            is RemoteSettingsException.Other -> (
                4UL + FfiConverterString.allocationSize(value.reason)
            )
        }

    override fun write(value: RemoteSettingsException, buf: ByteBuffer) {
        // Each tag written here must equal the one read maps back to the same subtype, or a round
        // trip yields the wrong exception.
        when (value) {
            is RemoteSettingsException.Network -> {
                buf.putInt(1)
                FfiConverterString.write(value.reason, buf)
                Unit
            }

            is RemoteSettingsException.Backoff -> {
                buf.putInt(2)
                FfiConverterULong.write(value.seconds, buf)
                Unit
            }

            is RemoteSettingsException.Other -> {
                buf.putInt(3)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
        }
    }
}
