/*
 * Moves List<IncomingDeviceCommand> across a byte buffer: write puts the count and then each
 * command via FfiConverterTypeIncomingDeviceCommand, and read takes the count and decodes that
 * many commands from the current position.
 */
package mozilla.appservices.fxaclient

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeIncomingDeviceCommand : FfiConverterRustBuffer<List<IncomingDeviceCommand>> {
    override fun read(buf: ByteBuffer): List<IncomingDeviceCommand> {
        val len = buf.getInt()
        return List<IncomingDeviceCommand>(len) {
            FfiConverterTypeIncomingDeviceCommand.read(buf)
        }
    }

    override fun allocationSize(value: List<IncomingDeviceCommand>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeIncomingDeviceCommand.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<IncomingDeviceCommand>, buf: ByteBuffer) {
        // The count must come before the elements because read relies on it to know how many to
        // decode.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeIncomingDeviceCommand.write(it, buf)
        }
    }
}
