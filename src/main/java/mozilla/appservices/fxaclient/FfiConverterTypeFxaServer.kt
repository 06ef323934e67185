package mozilla.appservices.fxaclient

import java.nio.ByteBuffer

/**
 * The five fixed servers are tag-only. Custom (tag 6) is the only variant with a payload, its url
 * string.
 */
public object FfiConverterTypeFxaServer : FfiConverterRustBuffer<FxaServer> {
    override fun read(buf: ByteBuffer): FxaServer {
        // Tag 6 consumes one extra string after the tag. Any tag outside 1..6 throws.
        return when(buf.getInt()) {
            1 -> FxaServer.Release
            2 -> FxaServer.Stable
            3 -> FxaServer.Stage
            4 -> FxaServer.China
            5 -> FxaServer.LocalDev
            6 -> FxaServer.Custom(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Fixed servers need 4 bytes. Custom needs 4 plus the encoded url size.
     */
    override fun allocationSize(value: FxaServer): ULong {
        return when(value) {
            is FxaServer.Release -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is FxaServer.Stable -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is FxaServer.Stage -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is FxaServer.China -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is FxaServer.LocalDev -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is FxaServer.Custom -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.url)
            )
        }
    }

    override fun write(value: FxaServer, buf: ByteBuffer) {
        // Tag values here must match those in read() one for one.
        when(value) {
            is FxaServer.Release -> {
                buf.putInt(1)
                Unit
            }
            is FxaServer.Stable -> {
                buf.putInt(2)
                Unit
            }
            is FxaServer.Stage -> {
                buf.putInt(3)
                Unit
            }
            is FxaServer.China -> {
                buf.putInt(4)
                Unit
            }
            is FxaServer.LocalDev -> {
                buf.putInt(5)
                Unit
            }
            is FxaServer.Custom -> {
                buf.putInt(6)
                FfiConverterString.write(value.url, buf)
                Unit
            }
        }.let { /* used as an expression, so the when must be exhaustive */ }
    }
            
}
