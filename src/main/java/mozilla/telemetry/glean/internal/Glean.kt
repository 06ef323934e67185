/*
 * Binds Kotlin callers to the glean_core native library through UniFFI. Each public glean*
 * function converts its arguments with an FfiConverter lower call and passes them to the matching
 * native symbol on UniffiLib.INSTANCE, along with a fresh UniffiRustCallStatus. It converts the
 * native return value back with an FfiConverter lift call. Every such call goes through
 * uniffiRustCall, which checks the status after the native call returns and throws before any
 * result is lifted. uniffiCheckContractApiVersion and uniffiCheckApiChecksums compare the version
 * and the per-symbol checksums that IntegrityCheckingUniffiLib reports against fixed values, and
 * throw RuntimeException on any mismatch. In the opposite direction, uniffiTraitInterfaceCall and
 * uniffiTraitInterfaceCallWithError run Kotlin code for a caller that holds a status, and record
 * failures in that status instead of throwing.
 */
package mozilla.telemetry.glean.internal

private const val UNIFFI_HANDLEMAP_INITIAL = 1L
private const val UNIFFI_HANDLEMAP_DELTA = 2L
/**
 * Byte codes that the trait-call helpers at the end of this file store in
 * UniffiRustCallStatus.code. uniffiTraitInterfaceCallWithError writes UNIFFI_CALL_ERROR when the
 * caught exception is of the declared type E. Both helpers write UNIFFI_CALL_UNEXPECTED_ERROR for
 * other exceptions. Neither helper writes UNIFFI_CALL_SUCCESS, so a status whose call succeeds
 * keeps the code it already had.
 */
const val UNIFFI_CALL_SUCCESS: Byte = 0
const val UNIFFI_CALL_ERROR: Byte = 1
const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2
/**
 * Int constants with the same three numbers, 0, 1 and 2, as the Byte call codes above.
 */
const val UNIFFI_CALLBACK_SUCCESS: Int = 0
const val UNIFFI_CALLBACK_ERROR: Int = 1
const val UNIFFI_CALLBACK_UNEXPECTED_ERROR: Int = 2
internal const val IDX_CALLBACK_FREE: Int = 0
/**
 * The Class.forName result is discarded, because the lookup serves only as a probe. Only
 * ClassNotFoundException selects UniffiJnaCleaner. Any other throwable from the lookup or from
 * either constructor propagates to the caller. The probe runs again and a new cleaner is built on
 * every call.
 */
internal fun create(companion: UniffiCleaner.`Companion`): UniffiCleaner = try {
    // Prefer java.lang.ref.Cleaner when the runtime provides it, otherwise fall back to JNA.
    Class.forName("java.lang.ref.Cleaner")
    // Reached only when the lookup succeeded. As the last expression of the try block, this new
    // instance becomes the function's result.
    JavaLangRefCleaner()
} catch(e: ClassNotFoundException) {
    UniffiJnaCleaner()
}

@Synchronized
internal fun `findLibraryName`(`componentName`: String): String {
    // System.getProperty returns null when the property is not set, and the next line depends on
    // that.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    // Only a null result, meaning the property is unset, falls back to xul. Any value that is set
    // is returned unchanged as the library name.
    return libOverride ?: "xul"
}

/**
 * Applies server-provided knobs configuration.
 *
 * # Arguments
 *
 * - `json` - Server knobs in JSON format
 */
fun`gleanApplyServerKnobsConfig`(`json`: String) =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_apply_server_knobs_config(FfiConverterString.lower(`json`),_status)
}

/**
 * Enables logging from the Rust core.
 */
fun`gleanEnableLogging`(): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_enable_logging(_status)
}

/**
 * Enables logging from the Rust core to the given file descriptor.
 */
fun`gleanEnableLoggingToFd`(`fd`: ULong): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_enable_logging_to_fd(FfiConverterULong.lower(`fd`),_status)
}

/**
 * Gets the tag for debug view pings
 */
fun`gleanGetDebugViewTag`(): String?  {
    // The FfiConverterOptionalString lift runs only after uniffiRustCall has returned, which is
    // after the status was checked. A failed native call therefore throws and nothing is lifted. A
    // successful call yields null when the native side returned no tag.
    return FfiConverterOptionalString.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_get_debug_view_tag(_status)
})
}

/**
 * Gets whether or not pings should be logged
 */
fun`gleanGetLogPings`(): Boolean  {
    // Same pattern as the other getters here: the native call gets a fresh status, uniffiRustCall
    // checks that status, and then FfiConverterBoolean.lift turns the raw native value into a
    // Kotlin Boolean.
    return FfiConverterBoolean.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_get_log_pings(_status)
})
}

/**
 * Get the list of currently registered ping names.
 */
fun`gleanGetRegisteredPingNames`(): List<String>  {
    // The native result is lifted as a sequence of strings, so the list keeps the order in which
    // the native side wrote it. The return type is a non-nullable List, so there is no null case
    // here.
    return FfiConverterSequenceString.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_get_registered_ping_names(_status)
})
}

/**
 * Get the next upload task.
 */
fun`gleanGetUploadTask`(): PingUploadTask  {
    // The PingUploadTask is lifted from whatever the native call returned. Callers receive a task
    // only when the status check passed; otherwise the call throws.
    return FfiConverterTypePingUploadTask.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_get_upload_task(_status)
})
}

/**
 * Indicate that the app is active.
 */
fun`gleanHandleClientActive`(): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_handle_client_active(_status)
}

/**
 * Indicate that the app is inactive.
 */
fun`gleanHandleClientInactive`(): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_handle_client_inactive(_status)
}

/**
 * Initializes Glean with the given configuration, client info and callbacks.
 */
fun`gleanInitialize`(`cfg`: InternalConfiguration, `clientInfo`: ClientInfoMetrics, `callbacks`: OnGleanEvents): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_initialize(FfiConverterTypeInternalConfiguration.lower(`cfg`),FfiConverterTypeClientInfoMetrics.lower(`clientInfo`),FfiConverterTypeOnGleanEvents.lower(`callbacks`),_status)
}

/**
 * Initializes Glean for use in a subprocess.
 */
fun`gleanInitializeForSubprocess`(`cfg`: InternalConfiguration): Boolean  {
    // cfg is lowered inside the lambda before the native function is entered, so any exception
    // from lowering is raised before native code runs. The Boolean result is returned without
    // being examined.
    return FfiConverterBoolean.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_initialize_for_subprocess(FfiConverterTypeInternalConfiguration.lower(`cfg`),_status)
})
}

/**
 * Persists ping-lifetime data.
 */
fun`gleanPersistPingLifetimeData`(): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_persist_ping_lifetime_data(_status)
}

/**
 * Processes the response from an attempt to upload a ping.
 */
fun`gleanProcessPingUploadResponse`(`uuid`: String, `result`: UploadResult): UploadTaskAction  {
    // Arguments are lowered left to right, uuid and then result, inside the lambda. The lifted
    // UploadTaskAction is returned without inspection, so acting on it is left to the caller.
    return FfiConverterTypeUploadTaskAction.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_process_ping_upload_response(FfiConverterString.lower(`uuid`),FfiConverterTypeUploadResult.lower(`result`),_status)
})
}

/**
 * Registers an event listener for Glean events.
 */
fun`gleanRegisterEventListener`(`tag`: String, `listener`: GleanEventListener): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_register_event_listener(FfiConverterString.lower(`tag`),FfiConverterTypeGleanEventListener.lower(`listener`),_status)
}

/**
 * Sets the tag for debug view pings
 */
fun`gleanSetDebugViewTag`(`tag`: String): Boolean  {
    // Returns the native Boolean unchanged. This function does no check of the tag itself.
    return FfiConverterBoolean.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_set_debug_view_tag(FfiConverterString.lower(`tag`),_status)
})
}

/**
 * Sets the dirty bit
 */
fun`gleanSetDirtyFlag`(`flag`: Boolean): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_set_dirty_flag(FfiConverterBoolean.lower(`flag`),_status)
}

/**
 * Sets an experiment as active.
 *
 * # Arguments
 *
 * * `experiment_id` - The id of the experiment.
 * * `branch` - The name of the branch.
 * * `extra` - A map with "extra" data.
 */
fun`gleanSetExperimentActive`(`experimentId`: String, `branch`: String, `extra`: Map<String, String>): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_set_experiment_active(FfiConverterString.lower(`experimentId`),FfiConverterString.lower(`branch`),FfiConverterMapStringString.lower(`extra`),_status)
}

/**
 * Sets an experiment as inactive.
 *
 * # Arguments
 *
 * * `experiment_id` - The id of the experiment to deactivate.
 */
fun`gleanSetExperimentInactive`(`experimentId`: String): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_set_experiment_inactive(FfiConverterString.lower(`experimentId`),_status)
}

/**
 * Sets the experimentation identifier.
 */
fun`gleanSetExperimentationId`(`experimentationId`: String): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_set_experimentation_id(FfiConverterString.lower(`experimentationId`),_status)
}

/**
 * Sets whether pings should be logged
 */
fun`gleanSetLogPings`(`value`: Boolean): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_set_log_pings(FfiConverterBoolean.lower(`value`),_status)
}

/**
 * Sets source tags.
 */
fun`gleanSetSourceTags`(`tags`: List<String>): Boolean  {
    // tags is lowered as a whole sequence in one call, so an empty list is sent as an empty
    // sequence rather than skipped. The native Boolean is returned unchanged.
    return FfiConverterBoolean.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_set_source_tags(FfiConverterSequenceString.lower(`tags`),_status)
})
}

/**
 * Sets [TEST ONLY] whether we're running in test mode or not.
 */
fun`gleanSetTestMode`(`isEnabled`: Boolean): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_set_test_mode(FfiConverterBoolean.lower(`isEnabled`),_status)
}

/**
 * Enables or disables upload.
 */
fun`gleanSetUploadEnabled`(`enabled`: Boolean): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_set_upload_enabled(FfiConverterBoolean.lower(`enabled`),_status)
}

/**
 * Shuts down Glean.
 */
fun`gleanShutdown`(): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_shutdown(_status)
}

/**
 * Submits a ping for eventual uploading.
 *
 * @param ping_name The name of the ping to submit.
 * @param reason A reason code to include in the ping.
 */
fun`gleanSubmitPingByName`(`pingName`: String, `reason`: String? = null): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_submit_ping_by_name(FfiConverterString.lower(`pingName`),FfiConverterOptionalString.lower(`reason`),_status)
}

/**
 * Submits a ping for eventual uploading.
 *
 * @param ping_name The name of the ping to submit.
 * @param reason A reason code to include in the ping.
 */
fun`gleanSubmitPingByNameSync`(`pingName`: String, `reason`: String? = null): Boolean  {
    // Unlike gleanSubmitPingByName, which returns Unit, this variant lifts a Boolean from the
    // native call. reason defaults to null and is lowered as an optional string, so leaving it out
    // sends the none case.
    return FfiConverterBoolean.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_submit_ping_by_name_sync(FfiConverterString.lower(`pingName`),FfiConverterOptionalString.lower(`reason`),_status)
})
}

/**
 * Destroys Glean, optionally clearing its stores.
 *
 * This should only be used for testing.
 */
fun`gleanTestDestroyGlean`(`clearStores`: Boolean, `dataPath`: String? = null): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_test_destroy_glean(FfiConverterBoolean.lower(`clearStores`),FfiConverterOptionalString.lower(`dataPath`),_status)
}

/**
 * Gets the current attribution metrics.
 */
fun`gleanTestGetAttribution`(): AttributionMetrics  {
    // The attribution record is lifted from the native reply. It is the same AttributionMetrics
    // type that gleanUpdateAttribution lowers, so a value read here can be passed back there.
    return FfiConverterTypeAttributionMetrics.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_test_get_attribution(_status)
})
}

/**
 * Gets the current distribution metrics.
 */
fun`gleanTestGetDistribution`(): DistributionMetrics  {
    // DistributionMetrics is also the parameter type of gleanUpdateDistribution, so these two
    // functions read and write the same record type.
    return FfiConverterTypeDistributionMetrics.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_test_get_distribution(_status)
})
}

/**
 * Gets stored data for the requested experiment.
 *
 * # Arguments
 *
 * * `experiment_id` - The string id of the experiment.
 *
 * # Returns
 *
 * Returns the recorded experiment data for the requested experiment, or null if not available.
 */
fun`gleanTestGetExperimentData`(`experimentId`: String): RecordedExperiment?  {
    // Lifted with an optional converter. A successful call returns null rather than throwing when
    // the native side has no record for experimentId, while a failed call still throws from the
    // status check.
    return FfiConverterOptionalTypeRecordedExperiment.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_test_get_experiment_data(FfiConverterString.lower(`experimentId`),_status)
})
}

/**
 * Gets the current experimentation id.
 */
fun`gleanTestGetExperimentationId`(): String?  {
    // The optional string lift maps the native none case to null. gleanSetExperimentationId only
    // accepts a non-null String, so a null here comes from the native side.
    return FfiConverterOptionalString.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_test_get_experimentation_id(_status)
})
}

/**
 * Unregisters an event listener.
 */
fun`gleanUnregisterEventListener`(`tag`: String): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_unregister_event_listener(FfiConverterString.lower(`tag`),_status)
}

/**
 * Updates attribution fields with the values of the provided `attribution`.
 */
fun`gleanUpdateAttribution`(`attribution`: AttributionMetrics): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_update_attribution(FfiConverterTypeAttributionMetrics.lower(`attribution`),_status)
}

/**
 * Updates the distribution metrics.
 */
fun`gleanUpdateDistribution`(`distribution`: DistributionMetrics): Unit =
    
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_glean_core_fn_func_glean_update_distribution(FfiConverterTypeDistributionMetrics.lower(`distribution`),_status)
}

/**
 * Compares the checksum reported by each native accessor against a fixed constant, one symbol at a
 * time. The order is module functions first, then object methods, then constructors, then callback
 * interface methods. Checking stops at the first mismatch, which throws RuntimeException, so later
 * symbols are not examined. Each constant is an Int literal narrowed with toShort(), so every
 * comparison is between signed 16-bit Shorts.
 */
internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
    // Literals above 32_767 wrap when narrowed: 60_669.toShort() is 60_669 - 65_536 = -4_867, and
    // the accessor must return that negative Short. Literals at or below 32_767, such as 23_531 in
    // the next check, keep their value.
    if (lib.uniffi_glean_core_checksum_func_glean_apply_server_knobs_config() != 60_669.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_enable_logging() != 23_531.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_enable_logging_to_fd() != 3_838.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_get_debug_view_tag() != 53_587.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_get_log_pings() != 20_267.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_get_registered_ping_names() != 28_073.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_get_upload_task() != 14_859.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_handle_client_active() != 15_870.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_handle_client_inactive() != 53_329.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_initialize() != 28_494.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_initialize_for_subprocess() != 51_463.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_persist_ping_lifetime_data() != 63_318.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_process_ping_upload_response() != 40_546.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_register_event_listener() != 53_202.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_set_debug_view_tag() != 40_313.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_set_dirty_flag() != 30_094.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_set_experiment_active() != 34_395.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_set_experiment_inactive() != 10_322.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_set_experimentation_id() != 36_389.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_set_log_pings() != 11_842.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_set_source_tags() != 52_804.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_set_test_mode() != 4_528.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_set_upload_enabled() != 20_119.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_shutdown() != 1_598.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_submit_ping_by_name() != 21_256.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_submit_ping_by_name_sync() != 31_450.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_test_destroy_glean() != 29_595.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_test_get_attribution() != 56_753.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_test_get_distribution() != 37_826.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_test_get_experiment_data() != 14_791.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_test_get_experimentation_id() != 22_050.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_unregister_event_listener() != 22_885.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_update_attribution() != 25_183.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_func_glean_update_distribution() != 64_281.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // From here the checks cover methods of the metric object types, with names that join the type
    // and the method, such as booleanmetric_set.
    if (lib.uniffi_glean_core_checksum_method_booleanmetric_set() != 19_099.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_booleanmetric_test_get_num_recorded_errors() != 30_931.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_booleanmetric_test_get_value() != 22_115.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_countermetric_add() != 14_751.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_countermetric_test_get_num_recorded_errors() != 60_595.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_countermetric_test_get_value() != 35_354.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_customdistributionmetric_accumulate_samples() != 46_157.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_customdistributionmetric_accumulate_single_sample() != 6_740.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_customdistributionmetric_test_get_num_recorded_errors() != 55_105.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_customdistributionmetric_test_get_value() != 17_206.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_datetimemetric_set() != 20_042.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_datetimemetric_test_get_num_recorded_errors() != 58_017.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_datetimemetric_test_get_value() != 55_668.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_datetimemetric_test_get_value_as_string() != 40_012.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_denominatormetric_add() != 41_776.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_denominatormetric_test_get_num_recorded_errors() != 24_854.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_denominatormetric_test_get_value() != 46_881.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_duallabeledcountermetric_get() != 50_530.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_duallabeledcountermetric_test_get_num_recorded_errors() != 62_649.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_duallabeledcountermetric_test_get_value() != 58_041.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_eventmetric_record() != 51_108.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_eventmetric_test_get_num_recorded_errors() != 10_295.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_eventmetric_test_get_value() != 4_783.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_labeledboolean_get() != 36_885.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_labeledboolean_test_get_num_recorded_errors() != 41_403.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_labeledboolean_test_get_value() != 26_140.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_labeledcounter_get() != 3_774.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_labeledcounter_test_get_num_recorded_errors() != 51_813.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_labeledcounter_test_get_value() != 17_302.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_labeledquantity_get() != 38_059.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_labeledquantity_test_get_num_recorded_errors() != 9_664.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_labeledquantity_test_get_value() != 34_143.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_labeledstring_get() != 2_112.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_labeledstring_test_get_num_recorded_errors() != 28_933.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_labeledstring_test_get_value() != 29_720.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_memorydistributionmetric_accumulate() != 16_560.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_memorydistributionmetric_accumulate_samples() != 30_941.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_memorydistributionmetric_test_get_num_recorded_errors() != 17_855.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_memorydistributionmetric_test_get_value() != 52_514.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_numeratormetric_add_to_numerator() != 58_999.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_numeratormetric_test_get_num_recorded_errors() != 29_380.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_numeratormetric_test_get_value() != 8_315.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_objectmetric_record_schema_error() != 3_744.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_objectmetric_set_string() != 54_610.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_objectmetric_test_get_num_recorded_errors() != 46_553.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_objectmetric_test_get_value() != 54_185.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_pingtype_set_enabled() != 4_503.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_pingtype_submit() != 53_889.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_quantitymetric_set() != 13_316.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_quantitymetric_test_get_num_recorded_errors() != 49_441.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_quantitymetric_test_get_value() != 22_798.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_ratemetric_add_to_denominator() != 17_172.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_ratemetric_add_to_numerator() != 60_459.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_ratemetric_test_get_num_recorded_errors() != 62_517.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_ratemetric_test_get_value() != 47_946.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_stringlistmetric_add() != 12_458.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_stringlistmetric_set() != 43_322.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_stringlistmetric_test_get_num_recorded_errors() != 53_037.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_stringlistmetric_test_get_value() != 39_568.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_stringmetric_set() != 8_753.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_stringmetric_test_get_num_recorded_errors() != 9_432.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_stringmetric_test_get_value() != 28_188.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_textmetric_set() != 10_629.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_textmetric_test_get_num_recorded_errors() != 5_912.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_textmetric_test_get_value() != 46_411.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timespanmetric_cancel() != 2_028.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timespanmetric_set_raw_nanos() != 24_170.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timespanmetric_start() != 49_038.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timespanmetric_stop() != 44_342.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timespanmetric_test_get_num_recorded_errors() != 42_515.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timespanmetric_test_get_value() != 2_478.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timingdistributionmetric_accumulate_samples() != 42_794.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timingdistributionmetric_accumulate_single_sample() != 698.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timingdistributionmetric_cancel() != 7_886.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timingdistributionmetric_start() != 11_833.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timingdistributionmetric_stop_and_accumulate() != 39_652.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timingdistributionmetric_test_get_num_recorded_errors() != 9_297.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_timingdistributionmetric_test_get_value() != 27_222.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_urlmetric_set() != 6_154.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_urlmetric_test_get_num_recorded_errors() != 54_863.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_urlmetric_test_get_value() != 9_557.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_uuidmetric_generate_and_set() != 53_248.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_uuidmetric_set() != 42_714.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_uuidmetric_test_get_num_recorded_errors() != 43_091.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_uuidmetric_test_get_value() != 54_933.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Constructor checksums, one for each object type whose methods are checked above.
    if (lib.uniffi_glean_core_checksum_constructor_booleanmetric_new() != 21_464.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_countermetric_new() != 10_560.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_customdistributionmetric_new() != 55_228.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_datetimemetric_new() != 41_604.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_denominatormetric_new() != 55_721.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_duallabeledcountermetric_new() != 45_810.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_eventmetric_new() != 29_941.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_labeledboolean_new() != 23_334.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_labeledcounter_new() != 9_547.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_labeledquantity_new() != 14_259.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_labeledstring_new() != 18_295.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_memorydistributionmetric_new() != 55_298.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_numeratormetric_new() != 64_748.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_objectmetric_new() != 41_544.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_pingtype_new() != 31_559.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_quantitymetric_new() != 29_178.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_ratemetric_new() != 5_933.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_stringlistmetric_new() != 21_458.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_stringmetric_new() != 26_725.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_textmetric_new() != 245.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_timespanmetric_new() != 27_434.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_timingdistributionmetric_new() != 16_339.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_urlmetric_new() != 33_728.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_constructor_uuidmetric_new() != 617.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The last six checks cover callback interface methods, whose names match the
    // GleanEventListener and OnGleanEvents types lowered in gleanRegisterEventListener and
    // gleanInitialize.
    if (lib.uniffi_glean_core_checksum_method_gleaneventlistener_on_event_recorded() != 12_887.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_ongleanevents_initialize_finished() != 3_073.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_ongleanevents_trigger_upload() != 44_109.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_ongleanevents_start_metrics_ping_scheduler() != 21_600.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_ongleanevents_cancel_uploads() != 26_209.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_glean_core_checksum_method_ongleanevents_shutdown() != 12_710.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * Turns a filled-in status into either nothing or an exception. The branches are tried in order:
 * success, error, panic, then anything else. Only the error branch uses the handler's own lift, so
 * the handler's type E applies only to declared errors. Panics and unrecognized codes become
 * InternalException whatever the handler is. Every branch either does nothing or throws, so the
 * expression body evaluates to Unit.
 */
internal fun<E : Exception> UniffiRustCallStatusErrorHandler<E>.uniffiCheckCallStatus(
    status: UniffiRustCallStatus,
) =
    when {
        status.isSuccess() -> {
            // Success! noop.
        }
        status.isError() -> {
            // lift is the handler's conversion from the error buffer to E, and whatever it returns
            // is thrown here.
            throw lift(status.error_buf)
        }
        status.isPanic() -> {
            // A panic with a non-empty buffer carries its message as a lowered string. A buffer of
            // length 0 gets the fixed text instead of being lifted.
            if (status.error_buf.len > 0) {
                throw InternalException(FfiConverterString.lift(status.error_buf))
            } else {
                throw InternalException("Rust panic")
            }
        }
        else -> {
            // Any code that none of the predicates accept ends up here, with its number in the
            // message: a code of 3, for example, yields "Unknown rust call status: 3".
            throw InternalException("Unknown rust call status: ${status.code}")
        }
    }

/**
 * Reads the contract version from the loaded library and throws RuntimeException unless it equals
 * the version these bindings were built against.
 */
internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // Contract version these bindings were generated for
    val bindings_contract_version = 30
    // Contract version reported by the loaded native library
    val scaffolding_contract_version = lib.ffi_glean_core_uniffi_contract_version()
    // Exact equality is required: a library that reports 29 or 31 is rejected just like any other
    // value, because no range of versions is accepted.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * IntegrityCheckingUniffiLib is touched first, so if its initialization throws, UniffiLib.INSTANCE
 * is never reached.
 */
fun uniffiEnsureInitialized() {
    // Touching both library holders forces them to be loaded.
    IntegrityCheckingUniffiLib.INSTANCE
    // The value is not kept. The expression is evaluated only for the side effect of reading
    // INSTANCE.
    UniffiLib.INSTANCE
}

/**
 * Call path for native functions that declare no error type, with
 * UniffiNullRustCallStatusErrorHandler handling the error branch. Because this function and
 * uniffiRustCallWithError are both inline, the lambda from each glean* wrapper is inlined at the
 * call site.
 */
private inline fun<T> uniffiRustCall(callback: (UniffiRustCallStatus) -> T): T {
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}

// Calls a Rust function and lets the given handler turn an error status into an exception.
private inline fun<T, E : Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> T,
): T {
    // A new status is created for each call, so a code or buffer left by an earlier call can never
    // be read as this call's outcome.
    val status = UniffiRustCallStatus()
    // The callback passes status to the native function, which records its outcome there. When
    // that outcome is a failure, return_value is never used, because the next line throws first.
    val return_value = callback(status)
    // The check runs after the call and before the return, so the caller gets either a value from
    // a successful call or an exception, never a value from a failed call.
    errorHandler.uniffiCheckCallStatus(status)
    return return_value
}

/**
 * Runs Kotlin code for a caller that passes in a status. makeCall produces the value, writeReturn
 * hands it back, and any Exception from either step is recorded in callStatus instead of
 * propagating. Only Exception is caught, so throwables that are not Exceptions, such as Errors,
 * still propagate. On success callStatus is left untouched and keeps whatever code the caller put
 * in it.
 */
fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        // writeReturn is inside the try as well, so an exception thrown while handing back the
        // value is recorded the same way as one from makeCall.
        writeReturn(makeCall())
    } catch(e: Exception) {
        // Fall back to an empty message when the stack trace can't be rendered.
        val message = try {
            // stackTraceToString includes the exception's class, message, stack frames and causes,
            // so the full trace is what gets lowered into the buffer.
            e.stackTraceToString()
        } catch (ignored: Throwable) {
            ""
        }
        // Every caught exception here is reported as unexpected, because this helper has no
        // declared error type.
        callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
        callStatus.error_buf = FfiConverterString.lower(message)
    }
}

/**
 * Variant for code with a declared error type E. An exception of type E is lowered with the
 * supplied lowerError and marked UNIFFI_CALL_ERROR, and any other exception is marked unexpected.
 * E must be reified, and the function inline, because the is E test needs the concrete type at run
 * time.
 */
inline fun <T, reified E: Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue
) {
    try {
        // As in uniffiTraitInterfaceCall, the catch covers both makeCall and writeReturn, and
        // callStatus is only written when one of them throws.
        writeReturn(makeCall())
    } catch(e: Exception) {
        if (e is E) {
            callStatus.code = UNIFFI_CALL_ERROR
            callStatus.error_buf = lowerError(e)
        } else {
            // Any other exception is reported as an unexpected error, as in
            // uniffiTraitInterfaceCall, so it never leaves this function.
            callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
            // Unlike uniffiTraitInterfaceCall, this branch records only e.toString(), meaning the
            // class name and message, without the stack trace.
            callStatus.error_buf = FfiConverterString.lower(e.toString())
        }
    }
}

/**
 * Runs block with the receiver and then destroys the receiver, whether block returned or threw.
 * The receiver may be null: ?. then skips destroy, and block still runs with null. Any Throwable
 * from destroy is caught, so it never replaces the block's outcome. If block returns 5 and destroy
 * throws, the caller gets 5; if block throws IllegalStateException, that exception reaches the
 * caller.
 */
inline fun <T : Disposable?, R> T.use(block: (T) -> R): R {
    return try {
        block(this)
    } finally {
        try {
            // Being in the finally of an inline function, this also runs when block exits through
            // a non-local return from an enclosing function.
            this?.destroy()
        } catch (e: Throwable) {
            // swallow
        }
    }
}
