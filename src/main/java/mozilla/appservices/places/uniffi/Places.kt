package mozilla.appservices.places.uniffi

import com.sun.jna.Memory

const val UNIFFI_CALL_SUCCESS = 0.toByte()
const val UNIFFI_CALL_ERROR = 1.toByte()
const val UNIFFI_CALL_UNEXPECTED_ERROR = 2.toByte()

private const val UNIFFI_HANDLEMAP_INITIAL = 1.toLong()

private const val UNIFFI_HANDLEMAP_DELTA = 2.toLong()

    /**
     * Class.forName only probes for java.lang.ref.Cleaner. If that class is absent, JNA's cleaner
     * is used instead.
     */
    internal fun UniffiCleaner.Companion.create(): UniffiCleaner {
        return try {
            // Prefer java.lang.ref.Cleaner when it is available, otherwise fall back to JNA's cleaner.
            Class.forName("java.lang.ref.Cleaner")
            JavaLangRefCleaner()
        } catch (e: ClassNotFoundException) {
            UniffiJnaCleaner()
        }
    }


@Synchronized
internal fun findLibraryName(componentName: String): String {
    // A system property can name a different library per component; otherwise the combined
    // "megazord" library is loaded.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    return libOverride ?: "megazord"
}




@Throws(PlacesApiException::class)
fun `placesApiNew`(`dbPath`: kotlin.String): PlacesApi {
    // The buffer carries the argument in, then the call status followed by the result out.
    val memory = Memory(Math.max(
        UniffiFfiSerializerRustBuffer.size(),
        UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
    ).toLong())
    // The result is read with a fresh cursor at offset 0, since status and result overwrite the
    // buffer from its start.
    UniffiFfiSerializerRustBuffer.write(UniffiBufferCursor(memory), FfiConverterString.lower(`dbPath`))
    UniffiLib.uniffi_ptr_places_fn_func_places_api_new(memory)
    val cursor = UniffiBufferCursor(memory)
    val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
    uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
    // The returned PlacesApi now owns the handle and frees it on destroy() or collection.
    return FfiConverterTypePlacesApi.lift(UniffiFfiSerializerLong.read(cursor))
    }
    
/**
 * Errors from destroy() are swallowed so they never hide the block's own exception. A null
 * receiver is allowed.
 */
inline fun <T : Disposable?, R> T.use(block: (T) -> R) : R =
    try {
        block(this)
    } finally {
        try {
            // N.B. our implementation is on the nullable type `Disposable?`.
            this?.destroy()
        } catch (e: Throwable) {
            // swallow
        }
    }

// Check UniffiRustCallStatus and throw an error if the call wasn't successful
internal fun<E: kotlin.Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        throw errorHandler.lift(status.errorBuf)
    } else if (status.isPanic()) {
        // when the rust code sees a panic, it tries to construct a rustbuffer
        // with the message.  but if that code panics, then it just sends back
        // an empty buffer.
        if (status.errorBuf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.errorBuf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        throw InternalException("Unknown rust call status: $status.code")
    }
}

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    val memory = Memory(8L)
    lib.uniffi_ptr_places_uniffi_contract_version(memory)
    val cursor = UniffiBufferCursor(memory)
    val scaffolding_contract_version = UniffiFfiSerializerInt.read(cursor)
    // The native library must report contract version 30; any other value means the bindings and
    // library disagree on the call layout.
    if (30 != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

// Touches the library objects so that their initialization runs.
fun uniffiEnsureInitialized() {
    // Referencing the objects forces their initializers, including the contract check, to run now.
    IntegrityCheckingUniffiLib
    UniffiLib
}

/**
 * Runs the given block and returns its result.
 */
private inline fun<T> uniffiRun(block: () -> T) : T = block()
