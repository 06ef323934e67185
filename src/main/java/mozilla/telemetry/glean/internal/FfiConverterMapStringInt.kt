/*
 * Converts a Map<String, Int> to and from the count-then-pairs buffer layout, with keys handled by
 * FfiConverterString and values by FfiConverterInt. FfiConverterMapStringMapStringInt reuses all
 * three methods for its inner maps.
 */
package mozilla.telemetry.glean.internal

import java.nio.ByteBuffer

public object FfiConverterMapStringInt: FfiConverterRustBuffer<Map<String, Int>> {
    override fun read(buf: ByteBuffer): Map<String, Int> {
        val len = buf.getInt()
        // The count also sets the map's initial capacity, and buildMap keeps entries in the order
        // they were read from the buffer.
        return buildMap<String, Int>(len) {
            for (i in 0 until len) {
                this[FfiConverterString.read(buf)] = FfiConverterInt.read(buf)
            }
        }
    }

    override fun allocationSize(value: Map<String, Int>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
            FfiConverterInt.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, Int>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterInt.write(v, buf)
        }
    }
}
