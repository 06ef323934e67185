/*
 * Stands in for the uniffi runtime pieces of Application Services' rust_log_forwarder bindings and
 * for its native library (not served): the slot serializers RustBuffer.alloc/free use, and
 * UniffiLib's two buffer calls, which here allocate and free the buffer's bytes with JNA.
 */
package mozilla.appservices.rust_log_forwarder

import com.sun.jna.Native
import com.sun.jna.Pointer

internal interface UniffiFfiSerializer<T> {
    fun size(): Long
    fun read(cursor: UniffiBufferCursor): T
    fun write(cursor: UniffiBufferCursor, value: T)
}

internal object UniffiFfiSerializerLong : UniffiFfiSerializer<Long> {
    override fun size(): Long = 8
    override fun read(cursor: UniffiBufferCursor): Long = cursor.readLong()
    override fun write(cursor: UniffiBufferCursor, value: Long) = cursor.writeLong(value)
}

/** capacity, len and the data address, one slot each. */
internal object UniffiFfiSerializerRustBuffer : UniffiFfiSerializer<RustBuffer> {
    override fun size(): Long = 24
    override fun read(cursor: UniffiBufferCursor): RustBuffer {
        val capacity = cursor.readLong()
        val len = cursor.readLong()
        return RustBuffer(capacity, len, Pointer(cursor.readLong()))
    }
    override fun write(cursor: UniffiBufferCursor, value: RustBuffer) {
        cursor.writeLong(value.capacity)
        cursor.writeLong(value.len)
        cursor.writeLong(Pointer.nativeValue(value.data))
    }
}

internal object UniffiLib {
    /** Reads the size from the block and writes back an empty buffer of that capacity. */
    fun uniffi_ptr_rust_log_forwarder_rustbuffer_alloc(memory: Pointer) {
        val size = UniffiFfiSerializerLong.read(UniffiBufferCursor(memory))
        val data = if (size > 0) Native.malloc(size) else 0L
        UniffiFfiSerializerRustBuffer.write(UniffiBufferCursor(memory), RustBuffer(if (data == 0L) 0 else size, 0, Pointer(data)))
    }

    /** Reads the buffer from the block and frees its bytes. */
    fun uniffi_ptr_rust_log_forwarder_rustbuffer_free(memory: Pointer) {
        val buf = UniffiFfiSerializerRustBuffer.read(UniffiBufferCursor(memory))
        val data = Pointer.nativeValue(buf.data)
        if (data != 0L) Native.free(data)
    }
}
