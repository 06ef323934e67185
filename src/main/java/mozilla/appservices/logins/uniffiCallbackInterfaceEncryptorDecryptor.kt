/*
 * Registers a native callback table that lets native code call Kotlin EncryptorDecryptor objects
 * kept in FfiConverterTypeEncryptorDecryptor.handleMap. Each callback gets a single pointer to a
 * shared buffer. It reads its arguments from the start of that buffer, looks up the target object
 * by handle, then writes its reply back over the same buffer from the start. A reply is a call
 * status followed by a result buffer only on success: status 1 carries a lowered LoginsApiError,
 * and status 2 carries a message. register must run before native code invokes any of these
 * callbacks.
 */
package mozilla.appservices.logins

import com.sun.jna.Memory
import com.sun.jna.Pointer

import sc.ErrorText

// The callback instance
internal object uniffiCallbackInterfaceEncryptorDecryptor {
    internal fun register(lib: UniffiLib) {
        // The table holds room for exactly four entries, one for each write below, so adding a
        // callback means raising this multiplier too.
        val memory = Memory(UniffiFfiSerializerCallback.size().toLong() * 4)
        val store = UniffiBufferCursor(memory)
        // Entries are written one after another, so this write order sets each callback's position
        // in the table.
        UniffiFfiSerializerCallback.write(store, uniffiFree)
        UniffiFfiSerializerCallback.write(store, uniffiClone)
        UniffiFfiSerializerCallback.write(store, decrypt)
        UniffiFfiSerializerCallback.write(store, encrypt)
        lib.uniffi_ptr_logins_fn_init_callback_vtable_encryptordecryptor(memory)
    }

    object uniffiFree : UniffiCallbackFunction {
        override fun callback(
            uniffiFfiBuffer: Pointer,
        ) {
            val store = UniffiBufferCursor(uniffiFfiBuffer)
            val uniffiHandle = UniffiFfiSerializerHandle.read(store)
            // Only removes the map entry for this handle and writes no reply into the buffer.
            FfiConverterTypeEncryptorDecryptor.handleMap.remove(uniffiHandle)
        }
    }

    object uniffiClone : UniffiCallbackFunction {
        @Throws(InternalException::class)
        override fun callback(
            uniffiFfiBuffer: Pointer,
        ) {
            val store = UniffiBufferCursor(uniffiFfiBuffer)
            val uniffiHandle = UniffiFfiSerializerHandle.read(store)
            val uniffiCloneHandle = FfiConverterTypeEncryptorDecryptor.handleMap.clone(uniffiHandle)
            // A fresh cursor starts at the buffer's beginning, so the new handle overwrites the
            // handle just read rather than being written after it.
            UniffiFfiSerializerHandle.write(UniffiBufferCursor(uniffiFfiBuffer), uniffiCloneHandle)
        }
    }

    object decrypt : UniffiCallbackFunction {
        override fun callback(
            uniffiFfiBuffer: Pointer,
        ) {
            val store = UniffiBufferCursor(uniffiFfiBuffer)
            // Arguments are read in a fixed order, handle first and then the ciphertext buffer, so
            // this order must match how the caller laid them out.
            val uniffiHandle = UniffiFfiSerializerHandle.read(store)
            val cipherText = UniffiFfiSerializerRustBuffer.read(store)
            // The lookup sits outside both try blocks, so an exception from get escapes this
            // callback instead of becoming a status reply.
            val uniffiObj = FfiConverterTypeEncryptorDecryptor.handleMap.get(uniffiHandle)

            // The outer catch also covers the success writes below, so a failure while lowering or
            // writing the result still produces a status 2 reply.
            try {
                // The nested try lets only LoginsApiException map to status 1, while every other
                // Exception falls through to the outer status 2 handler.
                val result = try {
                    uniffiObj.decrypt(FfiConverterByteArray.lift(cipherText))
                } catch (uniffiException: LoginsApiException) {
                    // Status 1: an expected error, serialized as LoginsApiError
                    val uniffiSerializeWriter = UniffiBufferCursor(uniffiFfiBuffer)
                    UniffiFfiSerializerUniffiRustCallStatus.write(
                        uniffiSerializeWriter,
                        UniffiRustCallStatus(1.toByte(), FfiConverterTypeLoginsApiError.lower(uniffiException)),
                    )
                    // Returning here skips the success path, so a status 1 reply has no result
                    // buffer after it.
                    return
                }
                // A new cursor rewinds to offset 0, so the reply overwrites the handle and
                // ciphertext that were already consumed.
                val uniffiSerializeWriter = UniffiBufferCursor(uniffiFfiBuffer)
                UniffiFfiSerializerUniffiRustCallStatus.write(uniffiSerializeWriter, UniffiRustCallStatus.default())
                UniffiFfiSerializerRustBuffer.write(uniffiSerializeWriter, FfiConverterByteArray.lower(result))
            } catch (uniffiException: Exception) {
                // Status 2: an unexpected error, serialized as a message
                val uniffiSerializeWriter = UniffiBufferCursor(uniffiFfiBuffer)
                // If describing or lowering the exception fails, the fallback below still writes a
                // status 2 reply, with a default buffer in place of the message.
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

    /**
     * Mirrors decrypt, except it reads a cleartext buffer and calls encrypt, and it uses the same
     * status 1 and status 2 reply layout.
     */
    object encrypt : UniffiCallbackFunction {
        override fun callback(
            uniffiFfiBuffer: Pointer,
        ) {
            val store = UniffiBufferCursor(uniffiFfiBuffer)
            val uniffiHandle = UniffiFfiSerializerHandle.read(store)
            val cleartext = UniffiFfiSerializerRustBuffer.read(store)
            // As in decrypt, a failed lookup is not caught here.
            val uniffiObj = FfiConverterTypeEncryptorDecryptor.handleMap.get(uniffiHandle)

            try {
                val result = try {
                    uniffiObj.encrypt(FfiConverterByteArray.lift(cleartext))
                } catch (uniffiException: LoginsApiException) {
                    // Status 1: an expected error, serialized as LoginsApiError
                    val uniffiSerializeWriter = UniffiBufferCursor(uniffiFfiBuffer)
                    UniffiFfiSerializerUniffiRustCallStatus.write(
                        uniffiSerializeWriter,
                        UniffiRustCallStatus(1.toByte(), FfiConverterTypeLoginsApiError.lower(uniffiException)),
                    )
                    // Skips the success writes, so no result buffer follows this status.
                    return
                }
                // Rewinds to the buffer start before writing the reply.
                val uniffiSerializeWriter = UniffiBufferCursor(uniffiFfiBuffer)
                UniffiFfiSerializerUniffiRustCallStatus.write(uniffiSerializeWriter, UniffiRustCallStatus.default())
                UniffiFfiSerializerRustBuffer.write(uniffiSerializeWriter, FfiConverterByteArray.lower(result))
            } catch (uniffiException: Exception) {
                // Status 2: an unexpected error, serialized as a message
                val uniffiSerializeWriter = UniffiBufferCursor(uniffiFfiBuffer)
                // The Throwable catch guarantees a status 2 reply even if building the message
                // fails.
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
