package custom

import kotlinx.coroutines.CoroutineScope

internal class SyncIdleLoginsCoroutine(
    private val util: AccountManagerUtil
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every stored login is listed and passed on together on each idle sync.
        val allLogins = util.loginsStorage.value.list()
        FirefoxSyncManager.getInstance(null).syncLogins(allLogins)
    }
}
