/*
 * Binds the relay native library to Java through JNA and holds one cleaner shared by the whole
 * library. Loading the class registers every native method below against the library found for
 * "relay", then runs the relay and remote settings initialization checks; the natives can be
 * called only after that. The cleaner is built lazily, the first time getCLEANER$relay_release
 * reads the lazy value.
 */
package mozilla.appservices.relay;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.sun.jna.Native;
import com.sun.jna.Pointer;

import mozilla.appservices.remotesettings.Remote_settingsKt;

import unnamed.CleanerInitializer;

public final class UniffiLib {
    // The Cleaner for the whole library
    private static final Lazy cleanerDelegate = LazyKt.lazy(new CleanerInitializer());

    /**
     * Created during class initialization, after cleanerDelegate and before the static block, so
     * the natives are not yet registered here; the empty constructor makes no native call.
     */
    public static final UniffiLib INSTANCE = new UniffiLib();

    // Called by the lazy initializer to build the cleaner
    public static UniffiCleaner createCleaner() {
        return createCleanerDelegate();
    }

    private UniffiLib() { // singleton
    }

    public final UniffiCleaner getCLEANER$relay_release() {
        // Reading the lazy value builds the cleaner on first access; the cast needs the
        // initializer to produce a UniffiCleaner.
        return (UniffiCleaner) cleanerDelegate.getValue();
    }

    static {
        // Must come first: JNA direct mapping binds each native method of this class to the
        // library symbol with the same name, and a native call made before this fails.
        Native.register(UniffiLib.class, RelayKt.findLibraryName("relay"));
        RelayKt.uniffiEnsureInitialized();
        // Remote settings is checked here too, so its bindings are ready whenever relay's are.
        Remote_settingsKt.uniffiEnsureInitialized();
    }

    private static UniffiCleaner createCleanerDelegate() {
        return RelayKt.create(UniffiCleaner.Companion);
    }

    /**
     * Each native takes one raw Pointer and returns nothing; JNA finds it by its exact method
     * name, so renaming one breaks the binding.
     */
    public final native void uniffi_ptr_relay_fn_clone_relayclient(Pointer pointer);

    public final native void uniffi_ptr_relay_fn_clone_relayremotesettingsclient(Pointer pointer);

    public final native void uniffi_ptr_relay_fn_constructor_relayclient_new(Pointer pointer);

    public final native void uniffi_ptr_relay_fn_constructor_relayremotesettingsclient_new(Pointer pointer);

    public final native void uniffi_ptr_relay_fn_free_relayclient(Pointer pointer);

    public final native void uniffi_ptr_relay_fn_free_relayremotesettingsclient(Pointer pointer);

    public final native void uniffi_ptr_relay_fn_method_relayclient_accept_terms(Pointer pointer);

    public final native void uniffi_ptr_relay_fn_method_relayclient_create_address(Pointer pointer);

    public final native void uniffi_ptr_relay_fn_method_relayclient_fetch_addresses(Pointer pointer);

    public final native void uniffi_ptr_relay_fn_method_relayclient_fetch_profile(Pointer pointer);

    public final native void uniffi_ptr_relay_fn_method_relayremotesettingsclient_should_show_relay(Pointer pointer);

    public final native void uniffi_ptr_relay_rust_future_cancel(Pointer pointer);

    public final native void uniffi_ptr_relay_rust_future_complete(Pointer pointer);

    public final native void uniffi_ptr_relay_rust_future_free(Pointer pointer);

    public final native void uniffi_ptr_relay_rust_future_poll(Pointer pointer);

    public final native void uniffi_ptr_relay_rustbuffer_alloc(Pointer pointer);

    public final native void uniffi_ptr_relay_rustbuffer_free(Pointer pointer);
}
