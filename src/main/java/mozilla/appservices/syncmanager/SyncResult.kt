/*
 * Holds the outcome of one sync run as a mutable data class: the overall status, which engines
 * succeeded, failed with a message or were declined, the persisted state and telemetry as JSON
 * strings, and the earliest time another sync may start.
 */
package mozilla.appservices.syncmanager

import java.time.Instant

/**
 * Typed information about the result of a sync.
 */
data class SyncResult(
    /**
     * The status of the sync, a [ServiceStatus].
     */
    var status: ServiceStatus,

    /**
     * The list of engines we successfully synchronized.
     */
    var successful: List<String>,

    /**
     * The list of engines that failed to synchronize. A map from engine name to a message
     * containing additional information.
     */
    var failures: Map<String, String>,

    /**
     * A JSON string representing the persisted sync state.
     */
    var persistedState: String,

    /**
     * The list of engines that the server has declined to sync.
     */
    var declined: List<String>?,

    /**
     * The time at which the next sync is allowed.
     */
    var nextSyncAllowedAt: Instant?,

    /**
     * Encoded json of the sync telemetry.
     */
    var telemetryJson: String?,
) {
    /**
     * Empty, but it lets companion extension functions be declared on SyncResult.
     */
    companion object
}
