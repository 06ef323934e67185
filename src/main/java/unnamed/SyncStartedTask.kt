package unnamed

import custom.AccountManagerUtil

/**
 * Only records the start event and launches no other work.
 */
class SyncStartedTask(private val accountManager: AccountManagerUtil) {
    suspend fun run() {
        accountManager.recordEvent("onSyncStarted")
    }
}
