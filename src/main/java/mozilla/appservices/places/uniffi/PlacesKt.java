/*
 * Bridges Java calls to the native places library: it picks the library name, builds a cleaner,
 * makes the native constructor call and turns native call statuses into exceptions. Each native
 * call uses one Memory block in both directions: arguments are serialized into it, the native
 * function overwrites it, and the same block is read back as a call status followed by the return
 * value. placesApiNew follows that sequence, and uniffiCheckCallStatus decides whether the result
 * may be read.
 */
package mozilla.appservices.places.uniffi;

import com.sun.jna.Memory;

import unnamed.LogUtil;
import unnamed.ResultFunction;
import unnamed.ResultProvider;

public final class PlacesKt {
    private static final long UNIFFI_HANDLEMAP_INITIAL = 1L;
    public static final byte UNIFFI_CALL_SUCCESS = 0;
    public static final byte UNIFFI_CALL_ERROR = 1;
    public static final byte UNIFFI_CALL_UNEXPECTED_ERROR = 2;
    private static final long UNIFFI_HANDLEMAP_DELTA = 2L;

    static final UniffiCleaner create(UniffiCleaner.Companion companion) {
        // Prefer java.lang.ref.Cleaner where the runtime provides it, else fall back to the JNA cleaner.
        try {
            Class.forName("java.lang.ref.Cleaner");
            return new JavaLangRefCleaner();
        } catch (ClassNotFoundException e) {
            return new UniffiJnaCleaner();
        }
    }

    /**
     * A set system property named uniffi.component.<name>.libraryOverride wins, so for
     * componentName places that is uniffi.component.places.libraryOverride; otherwise the fixed
     * name megazord is used.
     */
    static final synchronized String findLibraryName(String componentName) {
        String libOverride = System.getProperty("uniffi.component." + componentName + ".libraryOverride");
        if (libOverride != null) {
            return libOverride;
        }
        return "megazord";
    }

    public static final PlacesApi placesApiNew(String dbPath) throws PlacesApiException {
        FfiConverterTypePlacesApi converter = FfiConverterTypePlacesApi.INSTANCE;

        UniffiFfiSerializerRustBuffer resultSerializer = UniffiFfiSerializerRustBuffer.INSTANCE;
        // One block serves as both argument area and result area, so it is sized to the larger of
        // the serialized argument and a long plus a call status.
        Memory stack = new Memory(Math.max(resultSerializer.size(), UniffiFfiSerializerLong.INSTANCE.size() + UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.size()));
        resultSerializer.write(new UniffiBufferCursor(stack), FfiConverterString.INSTANCE.lower(dbPath));
        UniffiLib.INSTANCE.uniffi_ptr_places_fn_func_places_api_new(stack);
        // A fresh cursor starts again at offset zero, where the native call has written the status
        // ahead of the result.
        UniffiBufferCursor resultRead = new UniffiBufferCursor(stack);
        UniffiRustCallStatus read = UniffiFfiSerializerUniffiRustCallStatus.INSTANCE.read(resultRead);
        // Must run before the handle is read, so a failed call throws instead of lifting a
        // meaningless value.
        uniffiCheckCallStatus(PlacesApiException.ErrorHandler, read);
        return converter.lift(UniffiFfiSerializerLong.INSTANCE.read(resultRead).longValue());
    }

    /**
     * Checks in order: success returns; error lifts the error buffer through the handler and
     * rethrows it unchecked; any code other than panic becomes InternalException; a panic uses the
     * buffer text as the message when its length exceeds zero, else the text Rust panic.
     */
    static final <E extends Exception> void uniffiCheckCallStatus(UniffiRustCallStatusErrorHandler<E> uniffiRustCallStatusErrorHandler, UniffiRustCallStatus uniffiRustCallStatus) {
        if (uniffiRustCallStatus.isSuccess()) {
            return;
        }
        if (uniffiRustCallStatus.isError()) {
            throw sneakyThrow(uniffiRustCallStatusErrorHandler.lift(uniffiRustCallStatus.getErrorBuf()));
        }
        if (!uniffiRustCallStatus.isPanic()) {
            throw new InternalException("Unknown rust call status: " + uniffiRustCallStatus + ".code");
        }
        if (uniffiRustCallStatus.getErrorBuf().getLen() > 0L) {
            throw new InternalException(FfiConverterString.INSTANCE.lift(uniffiRustCallStatus.getErrorBuf()));
        }
        throw new InternalException("Rust panic");
    }

    /**
     * Expects contract version 30; a mismatch throws and the library is not used.
     */
    static final void uniffiCheckContractApiVersion(IntegrityCheckingUniffiLib lib) {
        Memory stack = new Memory(8L);
        lib.uniffi_ptr_places_uniffi_contract_version(stack);
        UniffiBufferCursor readReturn = new UniffiBufferCursor(stack);
        if (30 != UniffiFfiSerializerInt.INSTANCE.read(readReturn).intValue()) {
            throw new RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project");
        }
    }

    /**
     * Reading each INSTANCE forces class initialization, which for UniffiLib registers the
     * natives.
     */
    public static final void uniffiEnsureInitialized() {
        IntegrityCheckingUniffiLib.INSTANCE.getClass();
        UniffiLib.INSTANCE.getClass();
    }

    private static final <T> T uniffiRun(ResultProvider<? extends T> resultProvider) {
        return resultProvider.invoke();
    }

    /**
     * Runs the block with the given object and destroys the object afterwards,
     * ignoring any failure while destroying it.
     */
    public static final <T extends Disposable, R> R use(T disposable, ResultFunction<? super T, ? extends R> block) {
        try {
            return block.invoke(disposable);
        } finally {
            if (disposable != null) {
                try {
                    disposable.destroy();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast does nothing at run time and the original throwable is
        // thrown unchanged; the RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
