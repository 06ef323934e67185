/*
 * Lists the reasons a sync can be started, carried in SyncParams.reason.
 */
package mozilla.appservices.syncmanager

enum class SyncReason {
    
    SCHEDULED,
    USER,
    PRE_SLEEP,
    STARTUP,
    ENABLED_CHANGE,
    BACKGROUNDED;
    companion object
}
