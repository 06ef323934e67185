package mozilla.appservices.fxaclient

import java.nio.ByteBuffer

/**
 * Each event is a 4-byte Int tag (1..8) followed by its fields. Variants without fields are just
 * the tag.
 */
public object FfiConverterTypeFxaEvent : FfiConverterRustBuffer<FxaEvent> {
    override fun read(buf: ByteBuffer): FxaEvent {
        // Fields are read in the same order write() puts them. Unknown tags throw rather than
        // falling back to some variant.
        return when(buf.getInt()) {
            1 -> FxaEvent.Initialize(
                FfiConverterTypeDeviceConfig.read(buf),
                )
            // Field order differs per variant: BeginOAuthFlow has scopes then entrypoint, while
            // BeginPairingFlow has pairingUrl, then scopes, then entrypoint.
            2 -> FxaEvent.BeginOAuthFlow(
                FfiConverterSequenceString.read(buf),
                FfiConverterString.read(buf),
                )
            3 -> FxaEvent.BeginPairingFlow(
                FfiConverterString.read(buf),
                FfiConverterSequenceString.read(buf),
                FfiConverterString.read(buf),
                )
            4 -> FxaEvent.CompleteOAuthFlow(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                )
            // Tags 5 to 8 carry no payload, so only the 4 tag bytes are consumed.
            5 -> FxaEvent.CancelOAuthFlow
            6 -> FxaEvent.CheckAuthorizationStatus
            7 -> FxaEvent.Disconnect
            8 -> FxaEvent.CallGetProfile
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Must equal the bytes write() emits. For example, CancelOAuthFlow is always 4 bytes, and
     * BeginOAuthFlow is 4 plus the encoded scope list plus the entrypoint string.
     */
    override fun allocationSize(value: FxaEvent): ULong {
        return when(value) {
            is FxaEvent.Initialize -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeDeviceConfig.allocationSize(value.deviceConfig)
            )
            is FxaEvent.BeginOAuthFlow -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceString.allocationSize(value.scopes)
                + FfiConverterString.allocationSize(value.entrypoint)
            )
            is FxaEvent.BeginPairingFlow -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.pairingUrl)
                + FfiConverterSequenceString.allocationSize(value.scopes)
                + FfiConverterString.allocationSize(value.entrypoint)
            )
            is FxaEvent.CompleteOAuthFlow -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.code)
                + FfiConverterString.allocationSize(value.state)
            )
            is FxaEvent.CancelOAuthFlow -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is FxaEvent.CheckAuthorizationStatus -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is FxaEvent.Disconnect -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is FxaEvent.CallGetProfile -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
        }
    }

    override fun write(value: FxaEvent, buf: ByteBuffer) {
        // Tag numbers and field order here are the wire contract with read(). Renumbering a
        // variant or reordering its fields breaks decoding of values built on either side.
        when(value) {
            is FxaEvent.Initialize -> {
                buf.putInt(1)
                FfiConverterTypeDeviceConfig.write(value.deviceConfig, buf)
                Unit
            }
            is FxaEvent.BeginOAuthFlow -> {
                buf.putInt(2)
                FfiConverterSequenceString.write(value.scopes, buf)
                FfiConverterString.write(value.entrypoint, buf)
                Unit
            }
            is FxaEvent.BeginPairingFlow -> {
                buf.putInt(3)
                FfiConverterString.write(value.pairingUrl, buf)
                FfiConverterSequenceString.write(value.scopes, buf)
                FfiConverterString.write(value.entrypoint, buf)
                Unit
            }
            is FxaEvent.CompleteOAuthFlow -> {
                buf.putInt(4)
                FfiConverterString.write(value.code, buf)
                FfiConverterString.write(value.state, buf)
                Unit
            }
            is FxaEvent.CancelOAuthFlow -> {
                buf.putInt(5)
                Unit
            }
            is FxaEvent.CheckAuthorizationStatus -> {
                buf.putInt(6)
                Unit
            }
            is FxaEvent.Disconnect -> {
                buf.putInt(7)
                Unit
            }
            is FxaEvent.CallGetProfile -> {
                buf.putInt(8)
                Unit
            }
        }.let { /* used as an expression, so the when must be exhaustive */ }
    }
            
}
