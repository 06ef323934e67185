/*
 * Encodes a Map<String, Boolean> as an Int entry count followed by each key and its value, using
 * FfiConverterString and FfiConverterBoolean. read, write and allocationSize must keep this same
 * key-then-value order.
 */
package mozilla.telemetry.glean.internal

import java.nio.ByteBuffer

public object FfiConverterMapStringBoolean: FfiConverterRustBuffer<Map<String, Boolean>> {
    override fun read(buf: ByteBuffer): Map<String, Boolean> {
        val len = buf.getInt()
        return buildMap<String, Boolean>(len) {
            for (i in 0 until len) {
                this[FfiConverterString.read(buf)] = FfiConverterBoolean.read(buf)
            }
        }
    }

    override fun allocationSize(value: Map<String, Boolean>): ULong {
        // Four bytes hold the count that write stores with putInt, so an empty map needs exactly
        // 4.
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
            FfiConverterBoolean.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, Boolean>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterBoolean.write(v, buf)
        }
    }
}
