/*
 * Round-trips a Map<String, Long> through a buffer as an Int count followed by alternating String
 * keys and Long values. allocationSize must match the bytes that write emits, so the buffer it
 * sizes is filled exactly.
 */
package mozilla.telemetry.glean.internal

import java.nio.ByteBuffer

public object FfiConverterMapStringLong: FfiConverterRustBuffer<Map<String, Long>> {
    override fun read(buf: ByteBuffer): Map<String, Long> {
        val len = buf.getInt()
        return buildMap<String, Long>(len) {
            for (i in 0 until len) {
                this[FfiConverterString.read(buf)] = FfiConverterLong.read(buf)
            }
        }
    }

    override fun allocationSize(value: Map<String, Long>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
            FfiConverterLong.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, Long>, buf: ByteBuffer) {
        // The count goes first because read uses it to know how many key/value pairs follow; there
        // is no terminator after the last pair.
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterLong.write(v, buf)
        }
    }
}
