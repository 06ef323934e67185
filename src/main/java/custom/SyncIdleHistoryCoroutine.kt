package custom

import kotlinx.coroutines.CoroutineScope
import settings.SettingsStore

internal class SyncIdleHistoryCoroutine(
    private val util: AccountManagerUtil
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        util.log("onIdle")
        try {
            val nowTime = System.currentTimeMillis()
            // The value -1 means no history sync time has been stored yet.
            val lastSyncTime = SettingsStore.getLong("FIREFOXSYCHISTORYDATA", -1)

            // First sync reaches back one week, later ones one hour before the stored time
            val dt = if (lastSyncTime == -1L) {
                // Example: one week is 3600 * 1000 * 24 * 7 = 604,800,000 ms before now.
                nowTime - 3600 * 1000 * 24 * 7
            } else {
                // The one-hour overlap re-reads visits near the previous cutoff.
                lastSyncTime - 3600 * 1000 * 1
            }
            // Long.MAX_VALUE as the upper bound takes every visit from dt onward.
            val result = util.historyStorage.value.getDetailedVisits(dt, Long.MAX_VALUE)
            FirefoxSyncManager.getInstance(null).syncHistory(result, nowTime, dt)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
