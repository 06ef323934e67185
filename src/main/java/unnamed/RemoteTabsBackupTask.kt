package unnamed

import custom.AccountManagerUtil

import app.web.FileUtils

import java.io.File
import com.norvanex.modulebase.beans.HuLianListBean

class RemoteTabsBackupTask(private val accountManager: AccountManagerUtil) {
    suspend fun run() {
        val data = accountManager.remoteTabsStorage.value.getAll()
        val uh = SyncManager.getInstance(null)

        try {
            val tabs = HashMap<String, Any?>()
            // Entries are keyed by id, so a repeated id keeps only the last value written.
            data.forEach { entry ->
                val key = entry.key
                val value = entry.value
                val id = key.id
                tabs[id] = value
                val tab = HuLianListBean.DataBean().apply {
                    qiniukey = id
                }

            }
            val loginJson: String = GsonProvider.getInstance().getGson().toJson(tabs)
            FileUtils.writeStringToFile(File(FileUtils.getSyncDataDir() + "/tabs"), loginJson)
            // The event fires only after the file is written. It is skipped when no listener is
            // set.
            uh.eventListener?.onEvent("syncTab")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
