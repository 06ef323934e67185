package custom

import kotlinx.coroutines.CoroutineScope
import mozilla.components.concept.sync.OAuthAccount

internal class OnAuthenticatedCoroutine(
    private val util: AccountManagerUtil,
    private val account: OAuthAccount
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        util.log("onAuthenticated")
        // The device observer is registered only once at least one tab listener exists, because
        // its context comes from the first listener.
        if (util.tabListeners.size > 0) {
            // The cast throws if the first listener is not a SyncTabListener.
            val context = (util.tabListeners[0] as AccountManagerUtil.SyncTabListener).context
            account.deviceConstellation()
                .registerDeviceObserver(util.deviceObserver, context, autoPause = true)
            util.accountManager.authenticatedAccount()?.deviceConstellation()?.refreshDevices()
        }
    }
}
