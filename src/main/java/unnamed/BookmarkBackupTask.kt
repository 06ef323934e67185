package unnamed

import custom.AccountManagerUtil

import app.web.FileUtils

import android.text.TextUtils
import java.io.File
import mozilla.appservices.places.BookmarkRoot
import mozilla.components.concept.storage.BookmarkNode

class BookmarkBackupTask(private val accountManager: AccountManagerUtil) {
    suspend fun run() {
        val tree =
            accountManager.bookmarksStorage.value.getTree(BookmarkRoot.Root.id, true).getOrThrow() ?: return
        val uh = SyncManager.getInstance(null)
        try {
            val oldchildren = tree.children!!
            val realChildren = mutableListOf<BookmarkNode>()
            oldchildren.forEach {
                // The mobile folder's children are backed up separately, but the folder itself
                // still stays in the written list.
                if (TextUtils.equals(it.guid, BookmarkRoot.Mobile.id)) {
                    uh.backupChildren(it.children)
                }
                realChildren.add(it)
            }
            val bookmarks = SyncManager.prepareBookmarks(realChildren)
            FileUtils.writeStringToFile(
                File(
                    FileUtils.getSyncDataDir() + "/bookmarks"
                ), GsonProvider.getInstance().getGson().toJson(bookmarks)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
