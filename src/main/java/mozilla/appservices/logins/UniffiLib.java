/*
 * Binds the native logins library to one Java object and exposes its entry points as JNA
 * direct-mapped native methods. Class initialisation runs once and in a fixed order: it creates
 * INSTANCE, sets up a lazily built cleaner, registers the native methods against the library named
 * by LoginsKt.findLibraryName("logins"), hands INSTANCE to the two callback-interface classes so
 * they can install their vtables, and finally calls LoginsKt.uniffiEnsureInitialized. Every native
 * entry point takes a single Pointer and returns nothing, so whatever it needs travels through
 * native memory at that address, as the vtable registration in the callback classes shows.
 */
package mozilla.appservices.logins;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.sun.jna.Native;
import com.sun.jna.Pointer;

import unnamed.LibraryInitializer;

public final class UniffiLib {
    /**
     * The only instance; the private constructor stops any other from being made, and it is
     * assigned before the static block passes it on for callback registration.
     */
    public static final UniffiLib INSTANCE;

    /**
     * Holds the shared cleaner without building it during class initialisation; LazyFactory.lazy
     * produces it from the LibraryInitializer on the first getValue call.
     */
    private static final Lazy cleaner$delegate;

    /**
     * Builds a cleaner through LoginsKt.create; unlike getCLEANER$logins_release, nothing here
     * caches the result, so each call makes its own request.
     */
    public static final UniffiCleaner createCleaner() {
        return LoginsKt.create(UniffiCleaner.Companion);
    }

    static {
        UniffiLib uniffiLib = new UniffiLib();
        INSTANCE = uniffiLib;
        cleaner$delegate = LazyKt.lazy(new LibraryInitializer());
        // Must come before the two callback registrations below, because they call
        // uniffi_ptr_logins_fn_init_callback_vtable_* methods, which are native and have no
        // implementation until Native.register binds this class's native methods to the library.
        Native.register(UniffiLib.class, LoginsKt.findLibraryName("logins"));
        uniffiCallbackInterfaceEncryptorDecryptor.INSTANCE.register$logins_release(uniffiLib);
        uniffiCallbackInterfaceKeyManager.INSTANCE.register$logins_release(uniffiLib);
        // Runs last, after the library is bound and both callback vtables have been installed.
        LoginsKt.uniffiEnsureInitialized();
    }

    private UniffiLib() {
    }

    /**
     * Returns the one shared cleaner, created on the first call through cleaner$delegate; later
     * calls get the same object back.
     */
    public final UniffiCleaner getCLEANER$logins_release() {
        return (UniffiCleaner) cleaner$delegate.getValue();
    }

    /**
     * Clone and free entry points come in pairs for each of the five object types; like every
     * entry point here, each receives only a Pointer to native memory.
     */
    public final native void uniffi_ptr_logins_fn_clone_encryptordecryptor(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_clone_keymanager(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_clone_loginstore(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_clone_managedencryptordecryptor(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_clone_statickeymanager(Pointer arg0);

    /**
     * Only loginstore, managedencryptordecryptor and statickeymanager have constructor entry
     * points.
     */
    public final native void uniffi_ptr_logins_fn_constructor_loginstore_new(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_constructor_managedencryptordecryptor_new(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_constructor_statickeymanager_new(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_free_encryptordecryptor(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_free_keymanager(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_free_loginstore(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_free_managedencryptordecryptor(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_free_statickeymanager(Pointer arg0);

    /**
     * Free-standing functions that are not methods of any object type.
     */
    public final native void uniffi_ptr_logins_fn_func_check_canary(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_func_create_canary(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_func_create_key(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_func_create_login_store_with_static_key_manager(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_func_create_managed_encdec(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_func_create_static_key_manager(Pointer arg0);

    /**
     * Called from uniffiCallbackInterfaceEncryptorDecryptor and uniffiCallbackInterfaceKeyManager
     * during class initialisation, each time with a block of callback slots written in a fixed
     * order.
     */
    public final native void uniffi_ptr_logins_fn_init_callback_vtable_encryptordecryptor(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_init_callback_vtable_keymanager(Pointer arg0);

    /**
     * Method entry points, grouped by the object type named after "method_".
     */
    public final native void uniffi_ptr_logins_fn_method_encryptordecryptor_decrypt(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_encryptordecryptor_encrypt(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_keymanager_get_key(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_add(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_add_many(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_add_many_with_meta(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_add_or_update(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_add_with_meta(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_are_potentially_vulnerable_passwords(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_count(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_count_by_form_action_origin(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_count_by_origin(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_delete(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_delete_many(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_delete_undecryptable_records_for_remote_replacement(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_find_login_to_update(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_get(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_get_by_base_domain(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_get_checkpoint(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_has_logins_by_base_domain(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_is_empty(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_is_potentially_vulnerable_password(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_list(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_record_breach_alert_dismissal(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_record_breach_alert_dismissal_time(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_record_potentially_vulnerable_passwords(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_register_with_sync_manager(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_reset(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_reset_all_breaches(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_run_maintenance(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_set_checkpoint(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_shutdown(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_touch(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_update(Pointer arg0);

    public final native void uniffi_ptr_logins_fn_method_loginstore_wipe_local(Pointer arg0);

    /**
     * Operations on Rust futures; they take their input through the Pointer in the same way as
     * every other entry point.
     */
    public final native void uniffi_ptr_logins_rust_future_cancel(Pointer arg0);

    public final native void uniffi_ptr_logins_rust_future_complete(Pointer arg0);

    public final native void uniffi_ptr_logins_rust_future_free(Pointer arg0);

    public final native void uniffi_ptr_logins_rust_future_poll(Pointer arg0);

    /**
     * Allocation and release of RustBuffer memory on the native side.
     */
    public final native void uniffi_ptr_logins_rustbuffer_alloc(Pointer arg0);

    public final native void uniffi_ptr_logins_rustbuffer_free(Pointer arg0);
}
