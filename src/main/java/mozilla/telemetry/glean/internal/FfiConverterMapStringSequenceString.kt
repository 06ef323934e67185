/*
 * Converts a Map<String, List<String>> for the buffer: an Int entry count, then for each entry the
 * key via FfiConverterString and the list via FfiConverterSequenceString. read, write and
 * allocationSize walk the entries the same way, so changing one layout step means changing all
 * three.
 */
package mozilla.telemetry.glean.internal

import java.nio.ByteBuffer

public object FfiConverterMapStringSequenceString: FfiConverterRustBuffer<Map<String, List<String>>> {
    override fun read(buf: ByteBuffer): Map<String, List<String>> {
        val len = buf.getInt()
        return buildMap<String, List<String>>(len) {
            for (i in 0 until len) {
                // The key and then its list are consumed in write's order, and each list is read
                // in full before the next key starts.
                this[FfiConverterString.read(buf)] = FfiConverterSequenceString.read(buf)
            }
        }
    }

    override fun allocationSize(value: Map<String, List<String>>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
            FfiConverterSequenceString.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, List<String>>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterSequenceString.write(v, buf)
        }
    }
}
