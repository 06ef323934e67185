/*
 * Serializes a Map<Long, Long> into a flat buffer and back. The layout is an Int entry count, then
 * each key followed by its value, both encoded by FfiConverterLong. allocationSize sizes the
 * buffer that write fills, and read consumes exactly that layout.
 */
package mozilla.telemetry.glean.internal

import java.nio.ByteBuffer

public object FfiConverterMapLongLong: FfiConverterRustBuffer<Map<Long, Long>> {
    override fun read(buf: ByteBuffer): Map<Long, Long> {
        val len = buf.getInt()
        return buildMap<Long, Long>(len) {
            for (i in 0 until len) {
                // The index expression is evaluated before the assigned value, so the key is read
                // first, mirroring write. A key that appears twice keeps the later value.
                this[FfiConverterLong.read(buf)] = FfiConverterLong.read(buf)
            }
        }
    }

    override fun allocationSize(value: Map<Long, Long>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterLong.allocationSize(k) +
            FfiConverterLong.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<Long, Long>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterLong.write(k, buf)
            FfiConverterLong.write(v, buf)
        }
    }
}
