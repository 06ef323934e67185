/*
 * Holds shared runtime helpers for the bindings: choosing a cleaner implementation, resolving the
 * native library name, turning a native call status into exceptions, checking the contract
 * version, forcing both library holders to initialize, and scoped disposal with use. The status
 * byte constants name the three call outcomes: success, expected error and unexpected error.
 */
package mozilla.appservices.relay;

import com.sun.jna.Memory;

import unnamed.LogUtil;
import unnamed.ResultProvider;
import unnamed.Transformer;

public final class RelayKt {
    private static final long UNIFFI_HANDLEMAP_DELTA = 2;
    private static final long UNIFFI_HANDLEMAP_INITIAL = 1;
    public static final byte UNIFFI_CALL_SUCCESS = 0;
    public static final byte UNIFFI_CALL_ERROR = 1;
    public static final byte UNIFFI_CALL_UNEXPECTED_ERROR = 2;

    /**
     * Probes for java.lang.ref.Cleaner by name. On runtimes that lack that class, the probe throws
     * ClassNotFoundException and the JNA-based cleaner is used instead.
     */
    static final UniffiCleaner create(UniffiCleaner.Companion companion) {
        try {
            Class.forName("java.lang.ref.Cleaner");
            return new JavaLangRefCleaner();
        } catch (ClassNotFoundException unused) {
            return new UniffiJnaCleaner();
        }
    }

    /**
     * A system property overrides the library name per component. For example, componentName
     * "relay" reads uniffi.component.relay.libraryOverride, and when that property is unset the
     * result is "megazord".
     */
    static final synchronized String findLibraryName(String componentName) {
        String property = System.getProperty("uniffi.component." + componentName + ".libraryOverride");
        if (property != null) {
            return property;
        }
        return "megazord";
    }

    /**
     * The checks run in order: success returns, an expected error is lifted from the error buffer
     * by the handler and thrown, and any status that is not a panic is reported as unknown. A
     * panic with a non-empty buffer uses the decoded message, and otherwise the message is just
     * "Rust panic". The catch rethrows everything through sneakyThrow, so the typed error E
     * escapes without a checked declaration.
     */
    static final <E extends Exception> void uniffiCheckCallStatus(UniffiRustCallStatusErrorHandler<E> errorHandler, UniffiRustCallStatus status) {
        try {
            if (status.isSuccess()) {
                return;
            }
            if (status.isError()) {
                throw errorHandler.lift(status.getErrorBuf());
            }
            if (!status.isPanic()) {
                throw new InternalException("Unknown rust call status: " + status + ".code");
            }
            if (status.getErrorBuf().getLen() > 0) {
                throw new InternalException(FfiConverterString.INSTANCE.lift(status.getErrorBuf()));
            }
            throw new InternalException("Rust panic");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void uniffiCheckContractApiVersion(IntegrityCheckingUniffiLib lib) {
        // The native call writes the version into this 8-byte scratch memory, and the cursor then
        // reads it back as an int.
        Memory alloc = new Memory(8L);
        lib.uniffi_ptr_relay_uniffi_contract_version(alloc);
        UniffiBufferCursor cursor = new UniffiBufferCursor(alloc, 0L, 2, null);
        // A mismatch with contract version 30 stops loading.
        if (30 != UniffiFfiSerializerInt.INSTANCE.read(cursor).intValue()) {
            throw new RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project");
        }
    }

    public static final void uniffiEnsureInitialized() {
        // Touching the instances forces both native library holders to initialize.
        IntegrityCheckingUniffiLib lib = IntegrityCheckingUniffiLib.INSTANCE;
        UniffiLib uniffiLib = UniffiLib.INSTANCE;
    }

    private static final <T> T uniffiRun(ResultProvider<? extends T> resultProvider) {
        return resultProvider.invoke();
    }

    /**
     * Runs block and then destroys the disposable even if block throws. Failures inside destroy
     * are swallowed, so they never replace the block's result or its exception. A null disposable
     * skips destroy, but block still receives null.
     */
    public static final <T extends Disposable, R> R use(T disposable, Transformer<? super T, ? extends R> block) {
        try {
            return block.invoke(disposable);
        } finally {
            if (disposable != null) {
                try {
                    disposable.destroy();
                } catch (Throwable unused) {
                }
            }
        }
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is never checked, so the original throwable propagates
        // unchanged. Callers write "throw sneakyThrow(t)" so the compiler treats that path as
        // ending.
        throw (T) thrown;
    }
}
