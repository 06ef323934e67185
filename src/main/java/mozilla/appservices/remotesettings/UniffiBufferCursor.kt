/*
 * Reads and writes values at a moving offset over a JNA Pointer, serving as the marshalling cursor
 * for native call blocks. Every read or write advances the offset by a fixed 8 bytes, whatever the
 * value's width, so each value takes its own 8-byte slot. For example, writeInt followed by
 * writeLong puts the int at offset 0 and the long at offset 8. Reads must follow the same order
 * and slot layout as the writes.
 */
package mozilla.appservices.remotesettings

import com.sun.jna.Pointer

@Suppress("UNUSED")
internal class UniffiBufferCursor(val pointer: Pointer, var offset: Long = 0) {
    /**
     * Lets callers skip over slots without reading them.
     */
    fun advance(delta: Long) {
        this.offset += delta
    }

    /**
     * Even a single byte consumes a full 8-byte slot, so the next read happens at offset plus 8.
     */
    fun readByte(): Byte {
        val value = this.pointer.getByte(offset)
        this.advance(8)
        return value
    }

    fun readDouble(): Double {
        val value = this.pointer.getDouble(offset)
        this.advance(8)
        return value
    }

    fun readFloat(): Float {
        val value = this.pointer.getFloat(offset)
        this.advance(8)
        return value
    }

    fun readInt(): Int {
        val value = this.pointer.getInt(offset)
        this.advance(8)
        return value
    }

    fun readLong(): Long {
        val value = this.pointer.getLong(offset)
        this.advance(8)
        return value
    }

    fun readShort(): Short {
        val value = this.pointer.getShort(offset)
        this.advance(8)
        return value
    }

    fun writeByte(value: Byte) {
        this.pointer.setByte(offset, value)
        this.advance(8)
    }

    fun writeDouble(value: Double) {
        this.pointer.setDouble(offset, value)
        this.advance(8)
    }

    fun writeFloat(value: Float) {
        this.pointer.setFloat(offset, value)
        this.advance(8)
    }

    fun writeInt(value: Int) {
        this.pointer.setInt(offset, value)
        this.advance(8)
    }

    fun writeLong(value: Long) {
        this.pointer.setLong(offset, value)
        this.advance(8)
    }

    fun writeShort(value: Short) {
        this.pointer.setShort(offset, value)
        this.advance(8)
    }
}
