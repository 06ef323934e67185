package custom

import kotlinx.coroutines.CoroutineScope

internal class SyncErrorCoroutine(
    private val util: AccountManagerUtil
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Sync errors are only logged, never shown or retried.
        util.log("onSyncError")
    }
}
