package mozilla.appservices.relay

import com.sun.jna.Memory

internal const val UNIFFI_CALL_SUCCESS = 0.toByte()
internal const val UNIFFI_CALL_ERROR = 1.toByte()
internal const val UNIFFI_CALL_UNEXPECTED_ERROR = 2.toByte()

private const val UNIFFI_HANDLEMAP_INITIAL = 1.toLong()
private const val UNIFFI_HANDLEMAP_DELTA = 2.toLong()

// Uses java.lang.ref.Cleaner when the runtime has it, otherwise the JNA cleaner.
internal fun UniffiCleaner.Companion.create(): UniffiCleaner =
    try {
        Class.forName("java.lang.ref.Cleaner")
        JavaLangRefCleaner()
    } catch (e: ClassNotFoundException) {
        UniffiJnaCleaner()
    }

/**
 * Success returns normally. An error becomes the caller's typed exception, and a panic or unknown
 * code becomes InternalException.
 */
internal fun <E: kotlin.Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        throw errorHandler.lift(status.errorBuf)
    } else if (status.isPanic()) {
        // A panic may carry its message in the error buffer; an empty buffer means no message.
        if (status.errorBuf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.errorBuf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        throw InternalException("Unknown rust call status: $status.code")
    }
}

private inline fun <T> uniffiRun(block: () -> T): T = block()

@Synchronized
internal fun findLibraryName(componentName: String): String {
    // A system property can name a different library for this component. Otherwise the shared
    // library is used.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "megazord"
}

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // The contract version these bindings were generated for
    val bindingsContractVersion = 30
    // Get the scaffolding contract version by calling into the library
    val uniffiBuffer = Memory(8L)
    lib.uniffi_ptr_relay_uniffi_contract_version(uniffiBuffer)
    // The library writes its contract version into the buffer as an Int.
    val scaffoldingContractVersion = UniffiFfiSerializerInt.read(UniffiBufferCursor(uniffiBuffer))
    // Bindings and library must agree exactly on this version, since any other value means the
    // buffer layouts may differ.
    if (bindingsContractVersion != scaffoldingContractVersion) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

// Touches both library objects so that they are loaded now.
fun uniffiEnsureInitialized() {
    IntegrityCheckingUniffiLib
    UniffiLib
}

// Runs the block and then destroys the receiver, ignoring any error from destroying it.
inline fun <T : Disposable?, R> T.use(block: (T) -> R): R =
    try {
        block(this)
    } finally {
        try {
            // The receiver may be null, in which case nothing is destroyed.
            this?.destroy()
        } catch (e: Throwable) {
            // Errors while destroying are ignored.
        }
    }
