/*
 * Lets callers pack arguments into a native scratch area and unpack results from it, one slot at a
 * time. Every read and write moves the shared offset forward. Values must therefore be read in the
 * same order and number as they were written. A new cursor starts from offset zero.
 */
package mozilla.appservices.rust_log_forwarder

import com.sun.jna.Pointer

/**
 * Reads and writes values at a moving offset in native memory.
 * Every value takes an 8-byte slot, whatever its own size.
 */
internal class UniffiBufferCursor(
    val pointer: Pointer,
    var offset: Long = 0,
) {
    /**
     * Moves by a raw byte count, not by slots; advance(8) skips exactly one slot.
     */
    fun advance(offset: Long) {
        this.offset += offset
    }

    fun readByte(): Byte {
        // A Byte read at offset 0 leaves the offset at 8, so the next value starts at byte 8.
        val byte = pointer.getByte(offset)
        offset += 8
        return byte
    }

    fun readShort(): Short {
        val short = pointer.getShort(offset)
        offset += 8
        return short
    }

    fun readInt(): Int {
        val int = pointer.getInt(offset)
        offset += 8
        return int
    }

    fun readLong(): Long {
        val long = pointer.getLong(offset)
        offset += 8
        return long
    }

    fun readFloat(): Float {
        val float = pointer.getFloat(offset)
        offset += 8
        return float
    }

    fun readDouble(): Double {
        val double = pointer.getDouble(offset)
        offset += 8
        return double
    }

    fun writeByte(value: Byte) {
        pointer.setByte(offset, value)
        offset += 8
    }

    fun writeShort(value: Short) {
        pointer.setShort(offset, value)
        offset += 8
    }

    fun writeInt(value: Int) {
        pointer.setInt(offset, value)
        offset += 8
    }

    fun writeLong(value: Long) {
        // A Long fills its whole 8-byte slot; smaller values leave the rest of their slot
        // untouched.
        pointer.setLong(offset, value)
        offset += 8
    }

    fun writeFloat(value: Float) {
        pointer.setFloat(offset, value)
        offset += 8
    }

    fun writeDouble(value: Double) {
        pointer.setDouble(offset, value)
        offset += 8
    }

}
