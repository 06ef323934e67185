package mozilla.appservices.remotetabs

import com.sun.jna.Memory

const val UNIFFI_CALL_SUCCESS = 0.toByte()
const val UNIFFI_CALL_ERROR = 1.toByte()
const val UNIFFI_CALL_UNEXPECTED_ERROR = 2.toByte()

private const val UNIFFI_HANDLEMAP_INITIAL = 1.toLong()
private const val UNIFFI_HANDLEMAP_DELTA = 2.toLong()

@Suppress("NAME_SHADOWING")
internal fun create(@Suppress("UNUSED_PARAMETER") _ignore: UniffiCleaner.Companion): UniffiCleaner =
    try {
        // `java.lang.ref.Cleaner` is not available on every runtime; fall back to the JNA cleaner.
        Class.forName("java.lang.ref.Cleaner")
        JavaLangRefCleaner()
    } catch (e: ClassNotFoundException) {
        UniffiJnaCleaner()
    }

@Synchronized
internal fun findLibraryName(componentName: String): String {
    // A system property named after the component overrides the native library name. Without the
    // property, every component loads "megazord".
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "megazord"
}

/**
 * Check the return status of a rust call.
 *
 * - If the call returned an error, that error is lifted and thrown on the Kotlin side
 * - If the call panicked, an InternalException is thrown
 * - Unknown status codes are converted to an InternalException
 */
internal fun <E : Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    // Checks run in a fixed order. Success returns, an expected error is lifted by the handler,
    // and a panic becomes InternalException. Any other code is rejected.
    if (status.isSuccess()) {
        return
    }
    if (status.isError()) {
        throw errorHandler.lift(status.errorBuf)
    }
    if (!status.isPanic()) {
        throw InternalException("Unknown rust call status: $status.code")
    }
    // A panic may carry a message in the error buffer. An empty buffer gives the generic message
    // below.
    if (status.errorBuf.len > 0L) {
        throw InternalException(FfiConverterString.lift(status.errorBuf))
    }
    throw InternalException("Rust panic")
}

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // Get the bindings contract version from our ComponentInterface
    val bindings_contract_version = 30
    // Get the scaffolding contract version by calling the into the dylib
    val memory = Memory(8)
    lib.uniffi_ptr_tabs_uniffi_contract_version(memory)
    // The dylib writes its version into the single 8-byte slot, and it is read back as an Int from
    // offset 0.
    val scaffolding_contract_version = UniffiFfiSerializerInt.read(UniffiBufferCursor(memory))
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

fun uniffiEnsureInitialized() {
    // Referencing both library objects forces them to be initialized.
    IntegrityCheckingUniffiLib
    UniffiLib
}

private inline fun <T> uniffiRun(block: () -> T): T = block()

// The `use {}` extension function destroys the object once the block has finished.
inline fun <T : Disposable?, R> T.use(block: (T) -> R): R =
    try {
        block(this)
    } finally {
        // A failure in destroy is dropped so it cannot replace the block's result or exception. A
        // null receiver skips destroy.
        try {
            this?.destroy()
        } catch (e: Throwable) {
            // swallow
        }
    }
