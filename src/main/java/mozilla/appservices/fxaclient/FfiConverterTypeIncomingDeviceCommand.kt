package mozilla.appservices.fxaclient

import java.nio.ByteBuffer

/**
 * Both commands share one layout after the tag: an optional sending device, then a payload whose
 * type depends on the tag.
 */
public object FfiConverterTypeIncomingDeviceCommand : FfiConverterRustBuffer<IncomingDeviceCommand> {
    override fun read(buf: ByteBuffer): IncomingDeviceCommand {
        // The tag is read first because it decides whether the payload is a SendTabPayload (1) or
        // a CloseTabsPayload (2). Other tags throw.
        return when(buf.getInt()) {
            1 -> IncomingDeviceCommand.TabReceived(
                FfiConverterOptionalTypeDevice.read(buf),
                FfiConverterTypeSendTabPayload.read(buf),
                )
            2 -> IncomingDeviceCommand.TabsClosed(
                FfiConverterOptionalTypeDevice.read(buf),
                FfiConverterTypeCloseTabsPayload.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Size is the 4-byte tag plus the optional sender plus the payload, matching write() byte for
     * byte.
     */
    override fun allocationSize(value: IncomingDeviceCommand): ULong {
        return when(value) {
            is IncomingDeviceCommand.TabReceived -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterOptionalTypeDevice.allocationSize(value.sender)
                + FfiConverterTypeSendTabPayload.allocationSize(value.payload)
            )
            is IncomingDeviceCommand.TabsClosed -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterOptionalTypeDevice.allocationSize(value.sender)
                + FfiConverterTypeCloseTabsPayload.allocationSize(value.payload)
            )
        }
    }

    override fun write(value: IncomingDeviceCommand, buf: ByteBuffer) {
        // Sender is written before payload, the order in which read() consumes them.
        when(value) {
            is IncomingDeviceCommand.TabReceived -> {
                buf.putInt(1)
                FfiConverterOptionalTypeDevice.write(value.sender, buf)
                FfiConverterTypeSendTabPayload.write(value.payload, buf)
                Unit
            }
            is IncomingDeviceCommand.TabsClosed -> {
                buf.putInt(2)
                FfiConverterOptionalTypeDevice.write(value.sender, buf)
                FfiConverterTypeCloseTabsPayload.write(value.payload, buf)
                Unit
            }
        }.let { /* used as an expression, so the when must be exhaustive */ }
    }
            
}
