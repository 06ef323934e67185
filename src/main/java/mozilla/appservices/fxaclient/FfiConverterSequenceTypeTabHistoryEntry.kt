/*
 * Encodes and decodes lists of TabHistoryEntry as an Int count followed by the entries in order,
 * each delegated to FfiConverterTypeTabHistoryEntry.
 */
package mozilla.appservices.fxaclient

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTabHistoryEntry : FfiConverterRustBuffer<List<TabHistoryEntry>> {
    override fun read(buf: ByteBuffer): List<TabHistoryEntry> {
        val len = buf.getInt()
        // Each element read advances the buffer, so entries come back in the order write emitted
        // them, and a zero count gives an empty list.
        return List<TabHistoryEntry>(len) {
            FfiConverterTypeTabHistoryEntry.read(buf)
        }
    }

    override fun allocationSize(value: List<TabHistoryEntry>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTabHistoryEntry.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TabHistoryEntry>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTabHistoryEntry.write(it, buf)
        }
    }
}
