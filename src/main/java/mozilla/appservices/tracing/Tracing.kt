/*
 * Wraps the tracing component's native entry points. Each exported function writes its lowered
 * arguments into one JNA Memory buffer, calls the matching UniffiLib entry point, then reads a
 * call status and any result back from the start of that buffer. A failed status becomes an
 * exception before any result is lifted.
 */
package mozilla.appservices.tracing

import com.sun.jna.Memory

internal const val UNIFFI_CALL_SUCCESS: Byte = 0

internal const val UNIFFI_CALL_ERROR: Byte = 1

internal const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2

// Object free callback
internal const val IDX_CALLBACK_FREE = 0
private const val UNIFFI_HANDLEMAP_INITIAL = 1L
private const val UNIFFI_HANDLEMAP_DELTA = 2L
internal const val UNIFFI_CALLBACK_SUCCESS = 0
internal const val UNIFFI_CALLBACK_ERROR = 1
internal const val UNIFFI_CALLBACK_UNEXPECTED_ERROR = 2

@Synchronized
private fun findLibraryName(componentName: String): String {
    // A system property named after the component overrides the library name; otherwise "megazord"
    // is returned.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "megazord"
}

// Throws the matching exception when a Rust call did not succeed.
private fun <E : Exception> uniffiCheckCallStatus(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    status: UniffiRustCallStatus,
) {
    if (status.isSuccess()) {
        return
    }
    if (status.isError()) {
        throw errorHandler.lift(status.errorBuf)
    }
    if (!status.isPanic()) {
        throw InternalException("Unknown rust call status: $status.code")
    }
    // A panic may carry a UTF-8 message in errorBuf; FfiConverterString.lift also frees that
    // buffer.
    if (status.errorBuf.len > 0) {
        throw InternalException(FfiConverterString.lift(status.errorBuf))
    }
    throw InternalException("Rust panic")
}

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // Get the bindings contract version from our ComponentInterface
    val bindings_contract_version = 30
    // Get the scaffolding contract version by calling into the dylib
    val argsBuffer = Memory(8L)
    lib.uniffi_ptr_tracing_support_uniffi_contract_version(argsBuffer)
    val scaffolding_contract_version = UniffiFfiSerializerInt.read(UniffiBufferCursor(argsBuffer))
    // The value 30 must equal what the loaded library reports, so bindings and library must be
    // built together.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

// Touch both library objects so that their initializers run.
public fun uniffiEnsureInitialized() {
    IntegrityCheckingUniffiLib
    UniffiLib
}

private fun <T> uniffiRun(block: () -> T): T {
    return block()
}

/**
 * Runs block, then destroys the receiver even if block throws; exceptions from destroy are
 * swallowed so they never hide block's result or exception.
 */
public inline fun <T : Disposable?, R> T.use(block: (T) -> R): R =
    try {
        block(this)
    } finally {
        try {
            this?.destroy()
        } catch (e: Throwable) {
            // ignored
        }
    }

/**
 * @suppress
 */
@Suppress("FunctionName")
public fun registerEventSink(
    `targets`: EventSinkSpecification,
    `sink`: EventSink,
): UInt {
    // The same buffer carries the arguments in and the call status and result out.
    val argsBuffer = Memory(maxOf(
        UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerLong.size(),
        UniffiFfiSerializerInt.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
    ).toLong())
    val argsCursor = UniffiBufferCursor(argsBuffer)
    // Arguments are packed in parameter order: the lowered specification RustBuffer, then the
    // sink's Long handle.
    UniffiFfiSerializerRustBuffer.write(argsCursor, FfiConverterTypeEventSinkSpecification.lower(`targets`))
    UniffiFfiSerializerLong.write(argsCursor, FfiConverterTypeEventSink.lower(`sink`))
    UniffiLib.uniffi_ptr_tracing_support_fn_func_register_event_sink(argsBuffer)
    // A fresh cursor starts again at offset 0, where the native call has left the status followed
    // by the UInt result.
    val returnCursor = UniffiBufferCursor(argsBuffer)
    val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
    // Status is checked first, so a failed call throws before its result bytes are lifted.
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    return FfiConverterUInt.lift(UniffiFfiSerializerInt.read(returnCursor))
}

/**
 * @suppress
 */
@Suppress("FunctionName")
public fun unregisterEventSink(
    `id`: UInt,
) {
    // Sized for the larger of the Int argument and the returned call status, since the buffer
    // carries both.
    val argsBuffer = Memory(maxOf(
        UniffiFfiSerializerInt.size(),
        UniffiFfiSerializerUniffiRustCallStatus.size(),
    ).toLong())
    UniffiFfiSerializerInt.write(UniffiBufferCursor(argsBuffer), FfiConverterUInt.lower(`id`))
    UniffiLib.uniffi_ptr_tracing_support_fn_func_unregister_event_sink(argsBuffer)
    val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(argsBuffer))
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
}
