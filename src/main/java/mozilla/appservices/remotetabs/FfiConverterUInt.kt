/*
 * Maps UInt to and from the Int that lower returns and lift accepts by keeping the same 32 bits.
 */
package mozilla.appservices.remotetabs

import java.nio.ByteBuffer

object FfiConverterUInt: FfiConverter<UInt, Int> {
    /**
     * The bits are kept as they are, so Int -1 lifts to 4294967295u and lowers back to -1.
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

    override fun allocationSize(value: UInt): ULong {
        return 4UL
    }

    override fun write(value: UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}
