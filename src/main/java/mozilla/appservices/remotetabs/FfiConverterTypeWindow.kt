/*
 * Converts Window to and from a byte buffer by passing id, lastUsed, index and windowType, in that
 * order, to each field's converter. read and write must keep this order in step, since fields are
 * found by position alone.
 */
package mozilla.appservices.remotetabs

import java.nio.ByteBuffer

object FfiConverterTypeWindow: FfiConverterRustBuffer<Window> {
    override fun read(buf: ByteBuffer): Window {
        return Window(
            id = FfiConverterString.read(buf),
            lastUsed = FfiConverterLong.read(buf),
            index = FfiConverterUInt.read(buf),
            windowType = FfiConverterTypeWindowType.read(buf),
        )
    }

    /**
     * The size is the plain sum of the fields' sizes, so index always adds 4 bytes through
     * FfiConverterUInt.
     */
    override fun allocationSize(value: Window) = (
            FfiConverterString.allocationSize(value.id)
                    + FfiConverterLong.allocationSize(value.lastUsed)
                    + FfiConverterUInt.allocationSize(value.index)
                    + FfiConverterTypeWindowType.allocationSize(value.windowType)
            )

    override fun write(value: Window, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterLong.write(value.lastUsed, buf)
        FfiConverterUInt.write(value.index, buf)
        FfiConverterTypeWindowType.write(value.windowType, buf)
    }
}
