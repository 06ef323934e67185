/*
 * Walks a native buffer through a JNA pointer, reading or writing primitives at a moving offset.
 * Every access advances the offset by a fixed 8 bytes, so values line up in 8-byte slots and the
 * reader must follow the writer's field order exactly.
 */
package mozilla.appservices.tracing

import com.sun.jna.Pointer

/*
 * Helpers to read/write values across a FFI buffer at a moving offset.
 * Every value occupies an 8-byte slot, whatever its own size.
 */
internal class UniffiBufferCursor(
    val pointer: Pointer,
    var offset: Long = 0L
) {
    /**
     * Shifts the offset by delta directly, for example to step past a slot unread.
     */
    inline fun advance(delta: Long) {
        offset += delta
    }

    inline fun readByte() = pointer.getByte(offset).also { offset += 8L }
    inline fun readDouble() = pointer.getDouble(offset).also { offset += 8L }
    inline fun readFloat() = pointer.getFloat(offset).also { offset += 8L }
    inline fun readInt() = pointer.getInt(offset).also { offset += 8L }
    inline fun readLong() = pointer.getLong(offset).also { offset += 8L }
    inline fun readShort() = pointer.getShort(offset).also { offset += 8L }
    /**
     * Example: writeShort at offset 16 stores two bytes and moves the offset to 24.
     */
    inline fun writeByte(value: Byte) = pointer.setByte(offset, value).also { offset += 8L }
    inline fun writeDouble(value: Double) = pointer.setDouble(offset, value).also { offset += 8L }
    inline fun writeFloat(value: Float) = pointer.setFloat(offset, value).also { offset += 8L }
    inline fun writeInt(value: Int) = pointer.setInt(offset, value).also { offset += 8L }
    inline fun writeLong(value: Long) = pointer.setLong(offset, value).also { offset += 8L }
    inline fun writeShort(value: Short) = pointer.setShort(offset, value).also { offset += 8L }
}
