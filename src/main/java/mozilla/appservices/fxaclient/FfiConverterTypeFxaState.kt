package mozilla.appservices.fxaclient

import java.nio.ByteBuffer

/**
 * Only Authenticating (tag 3) carries a field, its oauthUrl. The other four states are a bare
 * 4-byte tag.
 */
public object FfiConverterTypeFxaState : FfiConverterRustBuffer<FxaState> {
    override fun read(buf: ByteBuffer): FxaState {
        // Tags 1..5 map to states in this order. Anything else throws, so a buffer read out of
        // step fails here instead of yielding a wrong state.
        return when(buf.getInt()) {
            1 -> FxaState.Uninitialized
            2 -> FxaState.Disconnected
            3 -> FxaState.Authenticating(
                FfiConverterString.read(buf),
                )
            4 -> FxaState.Connected
            5 -> FxaState.AuthIssues
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Authenticating is 4 bytes plus the oauthUrl encoding. Every other state is 4 bytes.
     */
    override fun allocationSize(value: FxaState): ULong {
        return when(value) {
            is FxaState.Uninitialized -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is FxaState.Disconnected -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is FxaState.Authenticating -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.oauthUrl)
            )
            is FxaState.Connected -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is FxaState.AuthIssues -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
        }
    }

    override fun write(value: FxaState, buf: ByteBuffer) {
        // Must write the same tags and field order that read() expects.
        when(value) {
            is FxaState.Uninitialized -> {
                buf.putInt(1)
                Unit
            }
            is FxaState.Disconnected -> {
                buf.putInt(2)
                Unit
            }
            is FxaState.Authenticating -> {
                buf.putInt(3)
                FfiConverterString.write(value.oauthUrl, buf)
                Unit
            }
            is FxaState.Connected -> {
                buf.putInt(4)
                Unit
            }
            is FxaState.AuthIssues -> {
                buf.putInt(5)
                Unit
            }
        }.let { /* used as an expression, so the when must be exhaustive */ }
    }
            
}
