/*
 * Converts an FxaConfig to and from bytes in a ByteBuffer by handing each field to its own
 * converter, and allocationSize adds up the sizes of those same fields so a buffer can be sized
 * before write fills it.
 */
package mozilla.appservices.fxaclient

import java.nio.ByteBuffer

public object FfiConverterTypeFxaConfig: FfiConverterRustBuffer<FxaConfig> {
    override fun read(buf: ByteBuffer): FxaConfig {
        // The constructor arguments are read in the same order that write emits the fields,
        // because the buffer carries no field names.
        return FxaConfig(
            FfiConverterTypeFxaServer.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: FxaConfig) = (
            FfiConverterTypeFxaServer.allocationSize(value.server) +
            FfiConverterString.allocationSize(value.clientId) +
            FfiConverterString.allocationSize(value.redirectUri) +
            FfiConverterOptionalString.allocationSize(value.tokenServerUrlOverride)
    )

    override fun write(value: FxaConfig, buf: ByteBuffer) {
            FfiConverterTypeFxaServer.write(value.server, buf)
            FfiConverterString.write(value.clientId, buf)
            FfiConverterString.write(value.redirectUri, buf)
            FfiConverterOptionalString.write(value.tokenServerUrlOverride, buf)
    }
}
