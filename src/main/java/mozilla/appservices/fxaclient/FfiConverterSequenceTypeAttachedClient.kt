/*
 * Serializes lists of AttachedClient into a byte buffer and back as a 4-byte Int count followed by
 * every element in list order, each handled by FfiConverterTypeAttachedClient. allocationSize
 * follows the same layout, so callers can size the buffer before write.
 */
package mozilla.appservices.fxaclient

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeAttachedClient : FfiConverterRustBuffer<List<AttachedClient>> {
    override fun read(buf: ByteBuffer): List<AttachedClient> {
        val len = buf.getInt()
        return List<AttachedClient>(len) {
            FfiConverterTypeAttachedClient.read(buf)
        }
    }

    override fun allocationSize(value: List<AttachedClient>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeAttachedClient.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AttachedClient>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeAttachedClient.write(it, buf)
        }
    }
}
