/*
 * Maps Kotlin UInt to the signed Int used across the boundary by keeping the same 32 bits, so
 * values above Int.MAX_VALUE travel as negative Ints.
 */
package mozilla.appservices.tracing

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterUInt: FfiConverter<UInt, Int> {
    /**
     * Example: Int -1 lifts to UInt 4294967295.
     */
    override fun lift(value: Int): UInt {
        return value.toUInt()
    }

    override fun read(buf: ByteBuffer): UInt {
        return lift(buf.getInt())
    }

    override fun lower(value: UInt): Int {
        return value.toInt()
    }

    override fun allocationSize(value: UInt) = 4UL

    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}
