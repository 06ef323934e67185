/*
 * Registers a three-entry native callback table for Kotlin KeyManager objects held in
 * FfiConverterTypeKeyManager.handleMap. It uses the same shared-buffer protocol as the encryptor
 * callbacks: arguments are read from the buffer's start, and the reply overwrites them from the
 * start. getKey reads only a handle. Its reply is the default status followed by the key bytes, or
 * status 1 with a lowered LoginsApiError, or status 2 with a message. register must be called
 * before native code uses any slot.
 */
package mozilla.appservices.logins

import com.sun.jna.Memory
import com.sun.jna.Pointer

import sc.ErrorText

// The callback instance
internal object uniffiCallbackInterfaceKeyManager {
    internal fun register(lib: UniffiLib) {
        // The size covers exactly the three entries written below, and the write order fixes each
        // callback's position in the table.
        val memory = Memory(UniffiFfiSerializerCallback.size().toLong() * 3)
        val store = UniffiBufferCursor(memory)
        UniffiFfiSerializerCallback.write(store, uniffiFree)
        UniffiFfiSerializerCallback.write(store, uniffiClone)
        UniffiFfiSerializerCallback.write(store, getKey)
        lib.uniffi_ptr_logins_fn_init_callback_vtable_keymanager(memory)
    }

    object uniffiFree : UniffiCallbackFunction {
        override fun callback(
            uniffiFfiBuffer: Pointer,
        ) {
            val store = UniffiBufferCursor(uniffiFfiBuffer)
            val uniffiHandle = UniffiFfiSerializerHandle.read(store)
            // Removes only the handle map entry and writes nothing back.
            FfiConverterTypeKeyManager.handleMap.remove(uniffiHandle)
        }
    }

    object uniffiClone : UniffiCallbackFunction {
        @Throws(InternalException::class)
        override fun callback(
            uniffiFfiBuffer: Pointer,
        ) {
            val store = UniffiBufferCursor(uniffiFfiBuffer)
            val uniffiHandle = UniffiFfiSerializerHandle.read(store)
            val uniffiCloneHandle = FfiConverterTypeKeyManager.handleMap.clone(uniffiHandle)
            // Writing through a new cursor puts the cloned handle at offset 0, replacing the
            // incoming handle.
            UniffiFfiSerializerHandle.write(UniffiBufferCursor(uniffiFfiBuffer), uniffiCloneHandle)
        }
    }

    object getKey : UniffiCallbackFunction {
        override fun callback(
            uniffiFfiBuffer: Pointer,
        ) {
            val store = UniffiBufferCursor(uniffiFfiBuffer)
            val uniffiHandle = UniffiFfiSerializerHandle.read(store)
            // The lookup happens before the try, so an exception from get propagates out of the
            // callback rather than becoming a status reply.
            val uniffiObj = FfiConverterTypeKeyManager.handleMap.get(uniffiHandle)

            // The outer catch also catches failures from the success writes below and turns them
            // into status 2.
            try {
                // Only LoginsApiException is mapped to status 1 here, and anything else reaches
                // the outer status 2 handler.
                val key = try {
                    uniffiObj.getKey()
                } catch (uniffiException: LoginsApiException) {
                    // Status 1: an expected error, serialized as LoginsApiError
                    val uniffiSerializeWriter = UniffiBufferCursor(uniffiFfiBuffer)
                    UniffiFfiSerializerUniffiRustCallStatus.write(
                        uniffiSerializeWriter,
                        UniffiRustCallStatus(1.toByte(), FfiConverterTypeLoginsApiError.lower(uniffiException)),
                    )
                    // Returning here means no key buffer follows a status 1 reply.
                    return
                }
                val uniffiSerializeWriter = UniffiBufferCursor(uniffiFfiBuffer)
                UniffiFfiSerializerUniffiRustCallStatus.write(uniffiSerializeWriter, UniffiRustCallStatus.default())
                // The key bytes follow the status only on success, starting right after it in the
                // same buffer.
                UniffiFfiSerializerRustBuffer.write(uniffiSerializeWriter, FfiConverterByteArray.lower(key))
            } catch (uniffiException: Exception) {
                // Status 2: an unexpected error, serialized as a message
                val uniffiSerializeWriter = UniffiBufferCursor(uniffiFfiBuffer)
                // If producing the message throws, the fallback still writes status 2, with a
                // default buffer instead of the message.
                try {
                    val errorBuffer = FfiConverterString.lower(ErrorText.describe(uniffiException))
                    UniffiFfiSerializerUniffiRustCallStatus.write(
                        uniffiSerializeWriter,
                        UniffiRustCallStatus(2.toByte(), errorBuffer),
                    )
                } catch (e: Throwable) {
                    UniffiFfiSerializerUniffiRustCallStatus.write(
                        uniffiSerializeWriter,
                        UniffiRustCallStatus(2.toByte(), RustBuffer.default()),
                    )
                }
            }
        }
    }
}
