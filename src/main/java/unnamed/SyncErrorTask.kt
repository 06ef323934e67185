package unnamed

import custom.AccountManagerUtil

/**
 * Only records the error event. The exception itself is not passed on.
 */
class SyncErrorTask(private val accountManager: AccountManagerUtil) {
    suspend fun run() {
        accountManager.recordEvent("onSyncError")
    }
}
