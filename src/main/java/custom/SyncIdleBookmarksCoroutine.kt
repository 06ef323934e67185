package custom

import kotlinx.coroutines.CoroutineScope
import mozilla.appservices.places.BookmarkRoot

internal class SyncIdleBookmarksCoroutine(
    private val util: AccountManagerUtil
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val rootGUID = BookmarkRoot.Root.id
        // A missing tree returns without syncing; a failed result throws from getOrThrow.
        val tree = util.bookmarksStorage.value.getTree(rootGUID, true).getOrThrow() ?: return
        FirefoxSyncManager.getInstance(null).syncBookmarkTree(tree)
    }
}
