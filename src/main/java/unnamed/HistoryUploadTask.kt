package unnamed

import custom.AccountManagerUtil

import com.pelvivel.thread.GeekThreadPools

class HistoryUploadTask(private val accountManager: AccountManagerUtil) {
    suspend fun run() {
        accountManager.recordEvent("onIdle")
        try {
            val toT = System.currentTimeMillis()
            val his = PrefsStore.getLong(-1, "FIREFOXSYCHISTORYDATA")
            // With no stored mark, the window goes back seven days. Otherwise it starts one hour
            // before the mark, for example mark 10:00 gives 09:00.
            val fromT = if (his == -1L) toT - 60 * 60 * 24 * 7 * 1000L else his - 60 * 60 * 1000L
            val oldStore =
                accountManager.historyStorage.value.getDetailedVisits(fromT, Long.MAX_VALUE)
            SyncManager.getInstance(null)
            GeekThreadPools.executeWithGeekThreadPool(HistorySyncRunnable(fromT, toT, oldStore))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
