package unnamed

import custom.AccountManagerUtil

import mozilla.components.concept.storage.BookmarkInfo

class BookmarkUpdateTask(
    private val accountManager: AccountManagerUtil,
    private val guid: String,
    private val bookmarkInfo: BookmarkInfo
) {
    suspend fun run() {
        // Every exception is swallowed, so callers cannot tell whether the node was updated.
        try {
            val accountStorage = accountManager.bookmarksStorage
            val oldStore = accountStorage.value
            oldStore.updateNode(guid, bookmarkInfo)
        } catch (e: java.lang.Exception) {
            return
        }
    }
}
