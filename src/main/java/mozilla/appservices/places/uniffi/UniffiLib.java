/*
 * Binds the native places library through JNA direct mapping: every native method takes one
 * Pointer to a memory block that carries arguments in and status and results out. The static
 * initializer creates the singleton, registers the natives against the library named by
 * PlacesKt.findLibraryName, prepares a lazily built cleaner and then calls
 * PlacesKt.uniffiEnsureInitialized. The cleaner is created only when getCLEANER$places_release is
 * first called, and later calls reuse it.
 */
package mozilla.appservices.places.uniffi;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.sun.jna.Native;
import com.sun.jna.Pointer;

import unnamed.PlacesApiSupplier;

public final class UniffiLib {
    /**
     * The natives are instance methods, so callers reach them through this singleton; the private
     * constructor keeps it the only instance.
     */
    public static final UniffiLib INSTANCE;
    /**
     * Held as a raw kotlin Lazy and cast on each read; kotlin's default lazy is synchronized, so
     * once computed, the same cleaner is shared across threads.
     */
    private static final Lazy cleanerLazy;

    /**
     * Native.register binds each declaration below to the exported symbol with the same name, so
     * every method name must match a symbol in the library exactly.
     */
    public native void uniffi_ptr_places_fn_clone_placesapi(Pointer pointer);

    public native void uniffi_ptr_places_fn_clone_placesconnection(Pointer pointer);

    public native void uniffi_ptr_places_fn_clone_sqlinterrupthandle(Pointer pointer);

    public native void uniffi_ptr_places_fn_free_placesapi(Pointer pointer);

    public native void uniffi_ptr_places_fn_free_placesconnection(Pointer pointer);

    public native void uniffi_ptr_places_fn_free_sqlinterrupthandle(Pointer pointer);

    /**
     * PlacesKt.placesApiNew calls this with a block holding the serialized path, then reads a call
     * status and a long handle back from the same block.
     */
    public native void uniffi_ptr_places_fn_func_places_api_new(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesapi_bookmarks_reset(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesapi_bookmarks_sync(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesapi_history_sync(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesapi_new_connection(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesapi_register_with_sync_manager(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesapi_reset_history(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_accept_result(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_apply_observation(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_bookmarks_count_bookmarks_in_trees(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_bookmarks_delete(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_bookmarks_delete_everything(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_bookmarks_get_all_with_url(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_bookmarks_get_by_guid(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_bookmarks_get_recent(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_bookmarks_get_tree(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_bookmarks_get_url_for_keyword(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_bookmarks_insert(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_bookmarks_search(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_bookmarks_update(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_delete_everything_history(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_delete_visit(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_delete_visits_between(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_delete_visits_for(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_history_highlights(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_history_metadata_between(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_history_metadata_since(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_latest_history_metadata_for_url(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_most_recent_history_metadata(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_most_recent_search_entries_in_history_metadata(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_top_frecent_site_infos(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_visit_count(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_visit_count_for_host(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_visit_infos(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_visit_page(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_visit_page_with_bound(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_visited(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_get_visited_urls_in_range(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_match_url(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_metadata_delete(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_metadata_delete_older_than(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_metadata_delete_search_terms(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_new_interrupt_handle(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_note_history_metadata_observation(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_places_history_import_from_ios(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_query_autocomplete(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_query_history_metadata(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_run_maintenance_checkpoint(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_run_maintenance_optimize(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_run_maintenance_prune(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_placesconnection_run_maintenance_vacuum(Pointer pointer);

    public native void uniffi_ptr_places_fn_method_sqlinterrupthandle_interrupt(Pointer pointer);

    public native void uniffi_ptr_places_rust_future_cancel(Pointer pointer);

    public native void uniffi_ptr_places_rust_future_complete(Pointer pointer);

    public native void uniffi_ptr_places_rust_future_free(Pointer pointer);

    public native void uniffi_ptr_places_rust_future_poll(Pointer pointer);

    public native void uniffi_ptr_places_rustbuffer_alloc(Pointer pointer);

    public native void uniffi_ptr_places_rustbuffer_free(Pointer pointer);

    static {
        // INSTANCE is assigned before registration and before the call at the end of this block,
        // so it is already set when that call reads it.
        UniffiLib uniffiLib = new UniffiLib();
        INSTANCE = uniffiLib;
        // Registration must come before any native call; if the library or a symbol cannot be
        // found this throws, class initialization fails, and later uses of UniffiLib fail too.
        Native.register(UniffiLib.class, PlacesKt.findLibraryName("places"));
        // Only the supplier is stored here; no cleaner exists yet.
        cleanerLazy = LazyKt.lazy(new PlacesApiSupplier());
        // UniffiLib is still being initialized on this thread, so touching UniffiLib.INSTANCE
        // inside this call returns at once under the Java initialization rules; the call's effect
        // here is to initialize IntegrityCheckingUniffiLib.
        PlacesKt.uniffiEnsureInitialized();
    }

    private UniffiLib() {
    }

    /**
     * Each call asks PlacesKt.create for a new cleaner; reuse comes only from cleanerLazy.
     */
    private static final UniffiCleaner createCleaner() {
        return PlacesKt.create(UniffiCleaner.Companion);
    }

    // Entry point used by the lazy cleaner supplier.
    public static UniffiCleaner newCleaner() {
        return createCleaner();
    }

    /**
     * The first call runs the supplier held in cleanerLazy; later calls return that same cleaner.
     */
    public final UniffiCleaner getCLEANER$places_release() {
        return (UniffiCleaner) cleanerLazy.getValue();
    }
}
