// Stand-in for Mozilla Android Components' browser.storage.sync storages (not served): places
// bookmarks and history and the remote tabs store sit on Application Services' native library,
// which is not available. Each answers as an empty store and keeps nothing.
package mozilla.components.browser.storage.sync

import android.content.Context
import mozilla.components.concept.storage.BookmarkInfo
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.VisitInfo
import java.util.UUID

class PlacesBookmarksStorage(val context: Context) {
    suspend fun getTree(guid: String, recursive: Boolean = false): Result<BookmarkNode?> = Result.success(null)

    suspend fun addItem(parentGuid: String, url: String, title: String, position: UInt?): String =
        UUID.randomUUID().toString()

    suspend fun addFolder(parentGuid: String, title: String, position: UInt?): String =
        UUID.randomUUID().toString()

    suspend fun updateNode(guid: String, info: BookmarkInfo) {}

    suspend fun deleteNode(guid: String): Boolean = false
}

class PlacesHistoryStorage(val context: Context) {
    suspend fun getDetailedVisits(start: Long, end: Long = Long.MAX_VALUE): List<VisitInfo> = emptyList()

    suspend fun recordVisit(uri: String, title: String?) {}
}

class RemoteTabsStorage(val context: Context) {
    suspend fun getAll(): Map<SyncClient, List<Tab>> = emptyMap()

    suspend fun store(tabs: List<Tab>) {}
}
