// Stand-in for Mozilla Android Components' service.fxa.manager.FxaAccountManager (not served): the
// Firefox account and sync service is not rebuilt. No account is ever restored or signed in, and a
// sign-in, which needs the account server, fails as it does with no network.
package mozilla.components.service.fxa.manager

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import mozilla.components.concept.sync.AccountEventsObserver
import mozilla.components.concept.sync.AccountObserver
import mozilla.components.concept.sync.AuthFlowError
import mozilla.components.concept.sync.OAuthAccount
import mozilla.components.service.fxa.sync.SyncStatusObserver

class FxaAccountManager(val context: Context) {
    private val observers = ArrayList<AccountObserver>()
    private val syncObservers = ArrayList<SyncStatusObserver>()
    private val accountEventsObservers = ArrayList<AccountEventsObserver>()

    fun register(observer: AccountObserver) {
        observers.add(observer)
    }

    fun registerForSyncEvents(observer: SyncStatusObserver) {
        syncObservers.add(observer)
    }

    /** The account's events (tabs other devices send) go to observer; with no signed-in account none arrives. */
    fun registerForAccountEvents(observer: AccountEventsObserver, owner: LifecycleOwner, autoPause: Boolean) {
        accountEventsObservers.add(observer)
    }

    /** Restores the stored account: none is stored here. */
    suspend fun start() {}

    fun authenticatedAccount(): OAuthAccount? = null

    /** Starting a sign-in needs the account server: it fails. */
    suspend fun beginAuthentication(): String? {
        observers.forEach { it.onFlowError(AuthFlowError.FailedToBeginAuth) }
        return null
    }

    /** A sync needs a signed-in account and the sync server. */
    suspend fun syncNow() {
        syncObservers.forEach { it.onError(java.io.IOException("sync server unreachable")) }
    }

    suspend fun logout() {
        observers.forEach { it.onLoggedOut() }
    }
}
