/*
 * Wraps a Rust-owned byte buffer and calls into Rust to allocate or free one. alloc and free write
 * their argument into a native scratch area through UniffiBufferCursor and call the matching
 * UniffiLib entry point. alloc then reads the result back from that same memory. asByteBuffer
 * exposes the buffer's bytes for big-endian reading.
 */
package mozilla.appservices.rust_log_forwarder

import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.ByteOrder

// This is a helper for safely working with byte buffers returned from the Rust code.
// A rust-owned buffer is represented by its capacity, its current length, and a
// pointer to the underlying data.
internal open class RustBuffer(
    val capacity: Long,
    var len: Long,
    val data: Pointer,
    
) {
    
    companion object {
        internal fun alloc(size: ULong = 0UL): RustBuffer {
            // The argument and the result are passed through a 24-byte native buffer.
            val memory = Memory(24)
            val argCursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(argCursor, size.toLong())
            UniffiLib.uniffi_ptr_rust_log_forwarder_rustbuffer_alloc(memory)
            // A fresh cursor starts again at offset 0, so the result is read from the same slots
            // the argument filled.
            val returnCursor = UniffiBufferCursor(memory)
            return UniffiFfiSerializerRustBuffer.read(returnCursor)
        }

        internal fun free(buf: RustBuffer) {
            val memory = Memory(24)
            val argCursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerRustBuffer.write(argCursor, buf)
            UniffiLib.uniffi_ptr_rust_log_forwarder_rustbuffer_free(memory)
        }

        internal fun default(): RustBuffer {
            // Zero capacity, zero length and a zero-address pointer give an empty buffer.
            return RustBuffer(0, 0, Pointer(0));
        }
    }

    

    fun asByteBuffer(): ByteBuffer? {
        // Only the first len bytes are mapped, not the full capacity.
        return this.data?.getByteBuffer(0, this.len.toLong())?.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }
    }
}
