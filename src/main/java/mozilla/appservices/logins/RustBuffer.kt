/*
 * Kotlin view of a native byte buffer, described by its capacity, its used length and a data
 * pointer. The companion allocates and frees these buffers through native calls, passing arguments
 * and results through a small shared block of memory.
 */
package mozilla.appservices.logins

import com.sun.jna.Memory
import com.sun.jna.Pointer

import java.nio.ByteOrder

/**
 * @suppress
 */
public open class RustBuffer(
    val capacity: Long,
    var len: Long,
    val data: Pointer,
) {
    /**
     * Only the first `len` bytes are exposed, not the whole `capacity`, and they are read
     * big-endian.
     */
    @Suppress("TooGenericExceptionThrown")
    fun asByteBuffer() =
        this.data.getByteBuffer(0, this.len.toLong())?.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }

    
    public companion object {
        internal fun alloc(size: ULong = 0UL): RustBuffer {
            // One block carries the requested size in and the allocated buffer's fields back out.
            val cbPtr = Memory(24)
            val rbsCursor = UniffiBufferCursor(cbPtr)
            UniffiFfiSerializerLong.write(rbsCursor, size.toLong())
            UniffiLib.uniffi_ptr_logins_rustbuffer_alloc(cbPtr)

            // The result is read from the start of the same block that the size was written into.
            return UniffiFfiSerializerRustBuffer.read(UniffiBufferCursor(cbPtr))
        }

        internal fun default(): RustBuffer {
            // Zero capacity, zero length and a null data pointer describe a buffer with no
            // allocation.
            return RustBuffer(0, 0, Pointer(0))
        }

        internal fun free(buf: RustBuffer) {
            val cbPtr = Memory(24)
            val rbsCursor = UniffiBufferCursor(cbPtr)
            // The buffer's fields are serialized so the native side can release its allocation.
            UniffiFfiSerializerRustBuffer.write(rbsCursor, buf)
            UniffiLib.uniffi_ptr_logins_rustbuffer_free(cbPtr)
        }
    }
}
