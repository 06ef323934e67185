/*
 * Stands in for the uniffi runtime pieces of Application Services' rust_log_forwarder bindings and
 * for its native library (not served): the slot serializers RustBuffer.alloc/free use, and
 * UniffiLib's two buffer calls, which here allocate and free the buffer's bytes with JNA; made on
 * the code shared in mozilla.appservices.uniffi.
 */
package mozilla.appservices.rust_log_forwarder

import com.sun.jna.Pointer
import mozilla.appservices.uniffi.UniffiBufferSlot
import mozilla.appservices.uniffi.UniffiMemory
import mozilla.appservices.uniffi.UniffiSlot

internal object UniffiFfiSerializerLong : UniffiSlot<UniffiBufferCursor, Long>(8, UniffiBufferCursor::readLong, UniffiBufferCursor::writeLong)

internal object UniffiFfiSerializerRustBuffer : UniffiBufferSlot<UniffiBufferCursor, RustBuffer>(
    UniffiBufferCursor::readLong,
    UniffiBufferCursor::writeLong,
    ::RustBuffer,
    { Triple(it.capacity, it.len, it.data) },
)

internal object UniffiLib {
    /** Reads the size from the block and writes back an empty buffer of that capacity. */
    fun uniffi_ptr_rust_log_forwarder_rustbuffer_alloc(memory: Pointer) {
        val size = UniffiFfiSerializerLong.read(UniffiBufferCursor(memory))
        UniffiFfiSerializerRustBuffer.write(UniffiBufferCursor(memory), RustBuffer(size, 0, UniffiMemory.malloc(size)))
    }

    /** Reads the buffer from the block and frees its bytes. */
    fun uniffi_ptr_rust_log_forwarder_rustbuffer_free(memory: Pointer) {
        UniffiMemory.free(UniffiFfiSerializerRustBuffer.read(UniffiBufferCursor(memory)).data)
    }
}
