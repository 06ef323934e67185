/*
 * Handles a map from String keys to nested Map<String, Int> values. Each entry writes its key,
 * then the whole inner map in FfiConverterMapStringInt's own count-then-pairs form. Because maps
 * are nested, read can only tell where an inner map ends from that map's own leading count.
 */
package mozilla.telemetry.glean.internal

import java.nio.ByteBuffer

public object FfiConverterMapStringMapStringInt: FfiConverterRustBuffer<Map<String, Map<String, Int>>> {
    override fun read(buf: ByteBuffer): Map<String, Map<String, Int>> {
        val len = buf.getInt()
        return buildMap<String, Map<String, Int>>(len) {
            for (i in 0 until len) {
                this[FfiConverterString.read(buf)] = FfiConverterMapStringInt.read(buf)
            }
        }
    }

    override fun allocationSize(value: Map<String, Map<String, Int>>): ULong {
        val spaceForMapSize = 4UL
        // Example: {"a": {"b": 1}} sizes as 4 + size("a") + (4 + size("b") + size of Int 1),
        // because the inner converter counts its own 4-byte header.
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
            FfiConverterMapStringInt.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<String, Map<String, Int>>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterMapStringInt.write(v, buf)
        }
    }
}
