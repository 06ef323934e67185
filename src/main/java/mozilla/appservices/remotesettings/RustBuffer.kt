/*
 * Mirrors a native byte buffer as its capacity, used length and data pointer. alloc and free pass
 * these values to native entry points through a 24-byte block. asByteBuffer exposes the used bytes
 * to Kotlin readers.
 */
package mozilla.appservices.remotesettings

import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * @suppress
 */
open class RustBuffer(
    val capacity: Long,
    var len: Long,
    val data: Pointer,
)  {
    companion object {
        internal fun alloc(size: ULong = 0UL): RustBuffer {
            // 24 bytes holds the capacity, len and data of the returned buffer in 8-byte slots.
            val memory = Memory(24)
            // Note: need to convert the size to a `Long` value to make this work with JVM.
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), size.toLong())
            UniffiLib.uniffi_ptr_remote_settings_rustbuffer_alloc(memory)
            return UniffiFfiSerializerRustBuffer.read(UniffiBufferCursor(memory))
        }

        /**
         * Zero capacity and length with a null pointer. UniffiRustCallStatus.default uses it as an
         * empty error buffer.
         */
        internal fun default() = RustBuffer(0, 0, Pointer(0))

        internal fun free(buf: RustBuffer) {
            val memory = Memory(24)
            UniffiFfiSerializerRustBuffer.write(UniffiBufferCursor(memory), buf)
            UniffiLib.uniffi_ptr_remote_settings_rustbuffer_free(memory)
        }
    }

    @Suppress("TooGenericExceptionThrown")
    fun asByteBuffer(): ByteBuffer? =
        this.data.getByteBuffer(0, this.len)?.also {
            // Readers of the view decode multi-byte values in big-endian order.
            it.order(ByteOrder.BIG_ENDIAN)
        }
}
