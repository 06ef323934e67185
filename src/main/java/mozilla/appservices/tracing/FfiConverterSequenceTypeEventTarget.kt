/*
 * Encodes a list of EventTarget values as a 4-byte count from putInt, followed by each element's
 * encoding in list order.
 */
package mozilla.appservices.tracing

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeEventTarget: FfiConverterRustBuffer<List<EventTarget>> {
    override fun read(buf: ByteBuffer): List<EventTarget> {
        val len = buf.getInt()
        // Elements are read one after another straight after the count; a negative count makes the
        // List constructor throw.
        return List<EventTarget>(len) {
            FfiConverterTypeEventTarget.read(buf)
        }
    }

    override fun allocationSize(value: List<EventTarget>): ULong {
        val sizeForLength = 4UL
        // Example: two targets of sizes 10 and 12 need 4 + 10 + 12 = 26 bytes.
        val sizeForItems = value.map { FfiConverterTypeEventTarget.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<EventTarget>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeEventTarget.write(it, buf)
        }
    }
}
