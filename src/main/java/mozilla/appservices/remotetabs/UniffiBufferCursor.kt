package mozilla.appservices.remotetabs

import com.sun.jna.Pointer

// Cursor over a native buffer; every read and write takes up an 8-byte slot.
internal class UniffiBufferCursor(val pointer: Pointer, pos: Long = 0) {
    var offset: Long = pos

    /**
     * This moves by raw bytes rather than slots. A delta that is not a multiple of 8 shifts every
     * later slot.
     */
    fun advance(delta: Long) {
        offset += delta
    }

    // Read integer of various sizes
    fun readByte(): Byte = pointer.getByte(offset).also { offset += 8 }
    /**
     * Shorts and bytes still advance 8 bytes, so the nth value sits at offset n × 8 (e.g. an Int
     * at 0, then a Long at 8).
     */
    fun readShort(): Short = pointer.getShort(offset).also { offset += 8 }
    fun readInt(): Int = pointer.getInt(offset).also { offset += 8 }
    fun readLong(): Long = pointer.getLong(offset).also { offset += 8 }

    // Read floats / doubles
    fun readFloat(): Float = pointer.getFloat(offset).also { offset += 8 }
    fun readDouble(): Double = pointer.getDouble(offset).also { offset += 8 }

    // Write integer of various sizes
    fun writeByte(v: Byte) {
        pointer.setByte(offset, v)
        offset += 8
    }
    fun writeShort(v: Short) {
        pointer.setShort(offset, v)
        offset += 8
    }
    fun writeInt(v: Int) {
        pointer.setInt(offset, v)
        offset += 8
    }
    fun writeLong(v: Long) {
        pointer.setLong(offset, v)
        offset += 8
    }

    // Write floats / doubles
    fun writeFloat(v: Float) {
        pointer.setFloat(offset, v)
        offset += 8
    }
    fun writeDouble(v: Double) {
        pointer.setDouble(offset, v)
        offset += 8
    }
}
