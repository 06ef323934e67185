/*
 * Manages Rust-allocated byte buffers, passing each RustBuffer across the FFI as three 8-byte
 * slots in a 24-byte scratch block.
 */
package mozilla.appservices.tracing

import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * This is a helper for safely working with byte buffers returned from the Rust code.
 * A rust-owned buffer is represented by its capacity, its current length, and a
 * pointer to the underlying data.
**/
open class RustBuffer(
    val capacity: Long,
    var len: Long,
    val data: Pointer
) {
    companion object {
        // The native buffer holds the three 8-byte slots of a RustBuffer.
        internal fun alloc(size: ULong = 0UL): RustBuffer {
            Memory(24L).let { rbuf ->
                UniffiBufferCursor(rbuf).also { cursor ->
                    UniffiFfiSerializerLong.write(cursor, size.toLong())
                }
                // The requested size sits in the first slot; after the native call the same block
                // is read back as the RustBuffer that alloc returns.
                UniffiLib.uniffi_ptr_tracing_support_rustbuffer_alloc(rbuf)
                return UniffiBufferCursor(rbuf).let { cursor ->
                    UniffiFfiSerializerRustBuffer.read(cursor)
                }
            }
        }

        internal fun free(buffer: RustBuffer) {
            // Writes the buffer's fields into a fresh block so the native free call receives them
            // in the same slot layout that alloc uses.
            Memory(24L).let { rbuf ->
                UniffiBufferCursor(rbuf).let { cursor ->
                    UniffiFfiSerializerRustBuffer.write(cursor, buffer)
                }
                UniffiLib.uniffi_ptr_tracing_support_rustbuffer_free(rbuf)
            }
        }

        internal fun default(): RustBuffer {
            // Zero capacity and length with a null data pointer.
            return RustBuffer(0, 0, Pointer(0))
        }
    }

    fun asByteBuffer(): ByteBuffer? {
        // Returns a view of the first len bytes at data, with big-endian order set for any
        // multi-byte reads.
        this.let { rustBuffer ->
            return rustBuffer.data.getByteBuffer(0, rustBuffer.len)?.also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
        }
    }
}
