/*
 * Describes a buffer held by the native library. alloc and free each write their argument into a
 * small native memory block and call the native function with it. alloc then reads the resulting
 * buffer back from that same block.
 */
package mozilla.appservices.viaduct

import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A buffer owned by the native library: its capacity, the used length and the data pointer.
 */
open class RustBuffer(
    val capacity: Long,
    var len: Long,
    val data: Pointer,
    ) {
    /**
     * Views the first len bytes of data in big-endian order.
     */
    fun asByteBuffer(): ByteBuffer? = data.getByteBuffer(0, len.toLong())?.also {
        it.order(ByteOrder.BIG_ENDIAN)
    }
    companion object {
        internal fun alloc(size: ULong = 0UL): RustBuffer {
            val memory = Memory(24)
            UniffiFfiSerializerLong.write(
                UniffiBufferCursor(memory),
                size.toLong()
            )
            UniffiLib.uniffi_ptr_viaduct_rustbuffer_alloc(memory)
            return UniffiFfiSerializerRustBuffer.read(UniffiBufferCursor(memory))
        }

        /**
         * An empty buffer with a null data pointer.
         */
        internal fun default() : RustBuffer = RustBuffer(0, 0, Pointer(0))

        internal fun free(buffer: RustBuffer) {
            val memory = Memory(24)
            // All three fields are written so the native side gets the whole buffer to release.
            UniffiFfiSerializerRustBuffer.write(
                UniffiBufferCursor(memory),
                buffer
            )
            UniffiLib.uniffi_ptr_viaduct_rustbuffer_free(memory)
        }
    }
}
