package unnamed

import custom.AccountManagerUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginBackupTask(private val accountManager: AccountManagerUtil) {
    suspend fun run() {
        val data = accountManager.loginsStorage.value.list()
        val uh = SyncManager.getInstance(null)
        try {
            // The inner catch keeps a filtering failure from skipping saveLogins, so the full list
            // is always saved.
            try {
                val realData = BrowserDataHelper.filterNewLogins(data)
                // The sync task runs only when SyncManager has an account manager. It runs
                // detached, so this method does not wait for it.
                uh.accountManager?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        LoginsSyncTask(realData, it).run()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            BrowserDataHelper.saveLogins(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
