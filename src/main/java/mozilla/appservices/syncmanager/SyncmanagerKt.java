/*
 * Holds shared helpers for the sync manager bindings: native library name lookup, checking the
 * status that each Rust call reports, a contract version check, resource disposal and the choice
 * of cleaner. uniffiCheckCallStatus turns a non-success status into a thrown exception. It uses
 * the supplied handler for expected errors and InternalException for panics and unknown codes.
 */
package mozilla.appservices.syncmanager;

import com.sun.jna.Memory;

import unnamed.LogUtil;
import unnamed.ResultProvider;
import kotlin.jvm.functions.Function1;

public final class SyncmanagerKt {
    public static final byte UNIFFI_CALL_SUCCESS = (byte)0;

    public static final byte UNIFFI_CALL_ERROR = (byte)1;

    public static final byte UNIFFI_CALL_UNEXPECTED_ERROR = (byte)2;

    static final synchronized String findLibraryName(String componentName) {
        // The system property uniffi.component.<componentName>.libraryOverride wins when it is
        // set; otherwise the fixed default name is returned.
        String libOverride = System.getProperty(("uniffi.component." + componentName + ".libraryOverride"));
        if (libOverride != null) {
            return libOverride;
        }
        return "megazord";
    }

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
            // A panic may carry a message in the error buffer; an empty buffer gives the generic
            // text instead.
            if (status.getErrorBuf().getLen() > 0L) {
                throw new InternalException(FfiConverterString.INSTANCE.lift(status.getErrorBuf()));
            }
            throw new InternalException("Rust panic");
        } catch (Throwable thrown) {
            // Checked errors are rethrown without being declared.
            throw sneakyThrow(thrown);
        }
    }

    static final void uniffiCheckContractApiVersion(IntegrityCheckingUniffiLib lib) {
        // Eight bytes of native memory receive the version, which is read back as an int through
        // the buffer cursor and compared with 30. On a mismatch, the error is reported and an
        // exception is thrown.
        Memory memory = new Memory(8);
        lib.uniffi_ptr_sync_manager_uniffi_contract_version(memory);
        UniffiBufferCursor buffer = new UniffiBufferCursor(memory, 0L);
        int scaffoldingContractVersion = UniffiFfiSerializerInt.INSTANCE.read(buffer).intValue();
        if (30 != scaffoldingContractVersion) {
            LogUtil.reportError("UniFFI contract version mismatch: try cleaning and rebuilding your project");
            throw new RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project");
        }
    }

    public static final <T extends Disposable, R> R use(T disposable, Function1<? super T, ? extends R> block) {
        try {
            return block.invoke(disposable);
        } finally {
            // destroy runs even when block throws. Any failure from destroy is swallowed, so it
            // cannot replace the block's own exception or result.
            if (disposable != null) {
                try {
                    disposable.destroy();
                } catch (Throwable ignored) {
                }
            }

        }
    }

    private static final <T> T uniffiRun(ResultProvider<? extends T> callback) {
        return callback.invoke();
    }

    private static final long UNIFFI_HANDLEMAP_INITIAL = 1L;

    private static final long UNIFFI_HANDLEMAP_DELTA = 2L;

    static final UniffiCleaner create(UniffiCleaner.Companion companion) {
        try {
            // java.lang.ref.Cleaner is probed by name; when the runtime lacks that class, the
            // JNA-based cleaner is used instead.
            Class.forName("java.lang.ref.Cleaner");
            return new JavaLangRefCleaner();
        } catch (ClassNotFoundException e) {
            return new UniffiJnaCleaner();
        }
    }

    public static final void uniffiEnsureInitialized() {
        // Accessing the instances forces both library classes to initialize.
        IntegrityCheckingUniffiLib integrityLib = IntegrityCheckingUniffiLib.INSTANCE;
        UniffiLib lib = UniffiLib.INSTANCE;
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown
     * unchanged. The RuntimeException return type only lets callers write throw in front of the
     * call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
