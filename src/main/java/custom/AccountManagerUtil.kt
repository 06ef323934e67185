package custom

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.appservices.places.BookmarkRoot
import mozilla.components.browser.storage.sync.PlacesBookmarksStorage
import mozilla.components.browser.storage.sync.PlacesHistoryStorage
import mozilla.components.browser.storage.sync.RemoteTabsStorage
import mozilla.components.browser.storage.sync.Tab
import mozilla.components.concept.storage.BookmarkInfo
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType
import mozilla.components.concept.storage.LoginEntry
import mozilla.components.concept.sync.AccountObserver
import mozilla.components.concept.sync.AuthFlowError
import mozilla.components.concept.sync.AuthType
import mozilla.components.concept.sync.ConstellationState
import mozilla.components.concept.sync.DeviceCommandOutgoing
import mozilla.components.concept.sync.DeviceConstellationObserver
import mozilla.components.concept.sync.OAuthAccount
import mozilla.components.concept.sync.Profile
import mozilla.components.service.fxa.manager.FxaAccountManager
import mozilla.components.service.fxa.sync.SyncStatusObserver
import mozilla.components.service.sync.logins.SyncableLoginsStorage
import settings.SettingsStore

/**
 * The app's sync client: the Firefox account manager and the bookmark, history, login and remote
 * tab stores it syncs. FirefoxSyncManager drives it; its account and sync events run the
 * coroutines of this package.
 */
class AccountManagerUtil(val context: Context) {

    interface SyncTabListener {
        val context: AppCompatActivity
        fun onEvent(event: String)
    }

    interface SyncCallback {
        fun onResult(id: String)
    }

    /** A screen waiting on account events: results (sign-in URL, sync status) and errors (failure, logout). */
    interface AccountEventListener {
        fun onResult(s: String)
        fun onError(s: String)
        fun getContext(): AppCompatActivity
    }

    val listeners = ArrayList<AccountEventListener>()

    val tabListeners = ArrayList<SyncTabListener>()
    lateinit var accountManager: FxaAccountManager
    val bookmarksStorage = lazy { PlacesBookmarksStorage(context) }
    val historyStorage = lazy { PlacesHistoryStorage(context) }
    val loginsStorage = lazy { SyncableLoginsStorage(context) }
    val remoteTabsStorage = lazy { RemoteTabsStorage(context) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var profile: Profile? = null

    val deviceObserver = object : DeviceConstellationObserver {
        override fun onDevicesUpdate(constellation: ConstellationState) {
            FirefoxSyncManager.getInstance(null).saveDeviceNames(constellation.otherDevices)
        }
    }

    private val accountObserver = object : AccountObserver {
        override fun onAuthenticated(account: OAuthAccount, authType: AuthType) {
            scope.launch(Dispatchers.Main, block = OnAuthenticatedCoroutine(this@AccountManagerUtil, account))
        }

        override fun onAuthenticationProblems() {
            scope.launch(Dispatchers.Main, block = OnAuthenticationProblemsCoroutine(this@AccountManagerUtil))
        }

        override fun onFlowError(error: AuthFlowError) {
            scope.launch(Dispatchers.Main, block = OnFlowErrorCoroutine(error, this@AccountManagerUtil))
        }

        override fun onLoggedOut() {
            scope.launch(Dispatchers.Main, block = OnLoggedOutCoroutine(this@AccountManagerUtil))
        }

        override fun onProfileUpdated(profile: Profile) {
            scope.launch(Dispatchers.Main, block = OnProfileUpdatedCoroutine(this@AccountManagerUtil, profile))
        }
    }

    private val syncObserver = object : SyncStatusObserver {
        override fun onStarted() {
            log("onSyncStarted")
        }

        override fun onIdle() {
            scope.launch(block = SyncIdleBookmarksCoroutine(this@AccountManagerUtil))
            scope.launch(block = SyncIdleHistoryCoroutine(this@AccountManagerUtil))
            scope.launch(block = SyncIdleLoginsCoroutine(this@AccountManagerUtil))
            scope.launch {
                FirefoxSyncManager.getInstance(null).saveTabs(remoteTabsStorage.value.getAll())
            }
        }

        override fun onError(error: Exception?) {
            scope.launch(Dispatchers.Main, block = SyncErrorCoroutine(this@AccountManagerUtil))
        }
    }

    fun init() {
        accountManager = FxaAccountManager(context)
        accountManager.register(accountObserver)
        accountManager.registerForSyncEvents(syncObserver)
    }

    fun start(activity: AppCompatActivity) {
        // Tabs the account's other devices send open in new tabs of the main screen.
        accountManager.registerForAccountEvents(unnamed.AccountEventsHandler(this), activity, true)
        scope.launch(Dispatchers.Main, block = InitObserverCoroutine(this))
    }

    /** Starts the sign-in; it needs the account server. */
    fun login() {
        scope.launch { accountManager.beginAuthentication() }
    }

    /** Starts the sign-in and hands the sign-in URL (or the failure) to listener on the main thread. */
    fun login(listener: AccountEventListener) {
        scope.launch {
            val url = try { accountManager.beginAuthentication() } catch (e: Exception) { null }
            withContext(Dispatchers.Main) {
                if (url != null) listener.onResult(url) else listener.onError("")
            }
        }
    }

    fun requestSync() {
        scope.launch { accountManager.syncNow() }
    }

    fun pause() {
        scope.coroutineContext.cancelChildren()
    }

    /** Stops the client: running work is cancelled and the listeners are dropped. */
    fun close() {
        scope.cancel()
        tabListeners.clear()
    }

    fun log(msg: String) {
        Log.d("AccountManagerUtil", msg)
    }

    /** Logs the event and hands it to every tab listener. */
    fun logEvent(event: String) {
        log(event)
        ArrayList(tabListeners).forEach { it.onEvent(event) }
        ArrayList(listeners).forEach { if (event == "onLoggedOut") it.onError(event) else it.onResult(event) }
    }

    fun updateProfile(uid: String?, email: String?, displayName: String?) {
        profile = Profile(uid, email, displayName)
        logEvent("onProfileUpdated")
    }

    fun setTabListener(listener: SyncTabListener?) {
        if (listener != null && !tabListeners.contains(listener)) tabListeners.add(listener)
    }

    fun addTabListener(listener: SyncTabListener) {
        tabListeners.add(listener)
    }

    fun replaceListener(listener: SyncTabListener) {
        tabListeners.clear()
        tabListeners.add(listener)
    }

    fun clear() {
        tabListeners.clear()
    }

    fun createFolder(parentGuid: String, title: String, index: Int, callback: SyncCallback) {
        scope.launch {
            val id = bookmarksStorage.value.addFolder(parentGuid, title, index.toUInt())
            callback.onResult(id)
        }
    }

    fun addBookmarkEntry(parentGuid: String, url: String, title: String, index: Int) {
        scope.launch { bookmarksStorage.value.addItem(parentGuid, url, title, index.toUInt()) }
    }

    fun addBookmark(parentGuid: String, url: String, title: String) {
        scope.launch { bookmarksStorage.value.addItem(parentGuid, url, title, null) }
    }

    fun updateBookmarkNode(guid: String, node: BookmarkNode, title: String) {
        scope.launch { bookmarksStorage.value.updateNode(guid, BookmarkInfo(node.parentGuid, node.position, title, node.url)) }
    }

    fun removeBookmark(guid: String) {
        scope.launch { bookmarksStorage.value.deleteNode(guid) }
    }

    /** Renames the first bookmark of the mobile tree with the old title. */
    fun updateBookmark(oldTitle: String, newTitle: String) {
        scope.launch {
            val node = findNodes { it.title == oldTitle }.firstOrNull() ?: return@launch
            bookmarksStorage.value.updateNode(node.guid, BookmarkInfo(node.parentGuid, node.position, newTitle, node.url))
        }
    }

    fun deleteItem(title: String) {
        scope.launch {
            val node = findNodes { it.title == title }.firstOrNull() ?: return@launch
            bookmarksStorage.value.deleteNode(node.guid)
        }
    }

    fun removeItem(url: String) {
        scope.launch {
            findNodes { it.type == BookmarkNodeType.ITEM && it.url == url }.forEach {
                bookmarksStorage.value.deleteNode(it.guid)
            }
        }
    }

    /** Deletes the synced copy of a bookmark deleted here, found by its title path under the mobile root. */
    fun removeBookmarkByPath(path: String) {
        scope.launch {
            val root = bookmarksStorage.value.getTree(BookmarkRoot.Mobile.id, true).getOrNull() ?: return@launch
            FirefoxSyncManager.getInstance(null).removeBookmarkByPath(path, root)
        }
    }

    private suspend fun findNodes(match: (BookmarkNode) -> Boolean): List<BookmarkNode> {
        val found = ArrayList<BookmarkNode>()
        fun walk(node: BookmarkNode) {
            if (match(node)) found.add(node)
            node.children?.forEach { walk(it) }
        }
        bookmarksStorage.value.getTree(BookmarkRoot.Mobile.id, true).getOrNull()?.let { walk(it) }
        return found
    }

    fun addHistory(url: String, title: String?, auditor: String?) {
        scope.launch { historyStorage.value.recordVisit(url, title) }
    }

    fun pushLogins(entries: ArrayList<LoginEntry>) {
        scope.launch(block = AddPasswordCoroutine(entries, this))
    }

    /** Deletes the synced logins of this origin and user name (the password list deleted them). */
    fun removeLogin(origin: String, username: String?) {
        scope.launch {
            try {
                loginsStorage.value.list()
                    .filter { it.origin == origin && it.username == (username ?: "") }
                    .forEach { loginsStorage.value.delete(it.guid) }
            } catch (e: Exception) {
            }
        }
    }

    fun pushHistory(tabs: ArrayList<Tab>) {
        scope.launch { remoteTabsStorage.value.store(tabs) }
    }

    /** Sends the page to the account's other devices. */
    fun sendItem(url: String, title: String?) {
        scope.launch {
            val constellation = accountManager.authenticatedAccount()?.deviceConstellation() ?: return@launch
            constellation.state()?.otherDevices?.forEach {
                constellation.sendCommandToDevice(it.id, DeviceCommandOutgoing.SendTab(title ?: url, url))
            }
        }
    }

    /** Drops the device from the saved device names, so its tabs are no longer listed. */
    fun removeDevice(key: String) {
        val gson = app.web.GlobalConfig.getInstance().getGson()
        val saved = SettingsStore.getString("SYNCDEVICEDATA", "")
        if (saved.isNullOrEmpty()) return
        val map: HashMap<String, String> = gson.fromJson(saved, object : com.google.gson.reflect.TypeToken<HashMap<String, String>>() {}.type)
        map.remove(key)
        SettingsStore.putString("SYNCDEVICEDATA", gson.toJson(map))
    }

    /** Opens the last used tab of the device. */
    fun openDevice(key: String, context: Context) {
        val file = java.io.File(app.web.FileUtils.getSyncDataDir() + "/tabs")
        if (!file.exists()) return
        val gson = app.web.GlobalConfig.getInstance().getGson()
        val tabs: Map<String, List<Tab>> = gson.fromJson(file.readText(), object : com.google.gson.reflect.TypeToken<Map<String, List<Tab>>>() {}.type)
        val tab = tabs[key]?.maxByOrNull { it.lastUsed } ?: return
        val entry = tab.history.getOrNull(tab.active) ?: tab.history.lastOrNull() ?: return
        FirefoxSyncManager.getInstance(null).openTabUrl(entry.url)
    }
}
