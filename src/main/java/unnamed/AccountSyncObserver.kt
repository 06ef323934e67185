package unnamed

import custom.AccountManagerUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mozilla.components.service.fxa.sync.SyncStatusObserver

/**
 * Each event launches work in a new scope that nothing holds, so these jobs are never cancelled
 * when the observer goes away.
 */
class AccountSyncObserver(val accountManager: AccountManagerUtil) : SyncStatusObserver {
    override fun onError(e: Exception) {
        CoroutineScope(Dispatchers.Main).launch {
            SyncErrorTask(accountManager).run()
        }
    }

    override fun onIdle() {
        // Stored before any upload starts, so the sync time is recorded even when every category
        // below is turned off.
        PrefsStore.putLong(System.currentTimeMillis(), "FIREFOXSYNCTIME")
        // A category runs only if its preference is true, and a missing preference counts as true.
        // The four tasks run concurrently on IO.
        val history = PrefsStore.getBoolean("FIRESETTLE_HISTORY", true)
        if (history) {
            CoroutineScope(Dispatchers.IO).launch {
                HistoryUploadTask(accountManager).run()
            }
        }
        val books = PrefsStore.getBoolean("FIRESETTLE_BOOKS", true)
        if (books) {
            CoroutineScope(Dispatchers.IO).launch {
                BookmarkBackupTask(accountManager).run()
            }
        }
        val pw = PrefsStore.getBoolean("FIRESETTLE_PW", true)
        if (pw) {
            CoroutineScope(Dispatchers.IO).launch {
                LoginBackupTask(accountManager).run()
            }
        }
        val tab = PrefsStore.getBoolean("FIRESETTLE_TAB", true)
        if (tab) {
            CoroutineScope(Dispatchers.IO).launch {
                RemoteTabsBackupTask(accountManager).run()
            }
        }
    }

    override fun onStarted() {
        CoroutineScope(Dispatchers.Main).launch {
            SyncStartedTask(accountManager).run()
        }
    }

}
