/*
 * Reads and writes primitives through a JNA pointer at a running offset, so a native buffer can be
 * walked field by field. Each access moves the offset 8 bytes whatever the value's size, so both
 * sides must visit the fields in the same order.
 */
package mozilla.appservices.syncmanager

import com.sun.jna.Pointer

/*
 * Helpers to read/write values across a FFI buffer at a moving offset.
 * Every value occupies an 8-byte slot, whatever its own size.
 */
internal class UniffiBufferCursor(
    val pointer: Pointer,
    var offset: Long = 0L,
) {
    /**
     * Skips bytes without touching memory, with no bounds check.
     */
    inline fun advance(delta: Long) {
        offset += delta
    }

    /**
     * Example: from offset 0 this reads one byte but leaves the offset at 8, so a following
     * readInt covers bytes 8 to 11 and ends at 16.
     */
    inline fun readByte() = pointer.getByte(offset).also { offset += 8L }

    inline fun readDouble() = pointer.getDouble(offset).also { offset += 8L }

    inline fun readFloat() = pointer.getFloat(offset).also { offset += 8L }

    inline fun readInt() = pointer.getInt(offset).also { offset += 8L }

    inline fun readLong() = pointer.getLong(offset).also { offset += 8L }

    inline fun readShort() = pointer.getShort(offset).also { offset += 8L }

    inline fun writeByte(value: Byte) = pointer.setByte(offset, value).also { offset += 8L }

    inline fun writeDouble(value: Double) = pointer.setDouble(offset, value).also { offset += 8L }

    inline fun writeFloat(value: Float) = pointer.setFloat(offset, value).also { offset += 8L }

    inline fun writeInt(value: Int) = pointer.setInt(offset, value).also { offset += 8L }

    inline fun writeLong(value: Long) = pointer.setLong(offset, value).also { offset += 8L }

    inline fun writeShort(value: Short) = pointer.setShort(offset, value).also { offset += 8L }
}
