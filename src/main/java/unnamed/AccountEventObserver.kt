/*
 * Forwards account sign-in events from a Mozilla AccountObserver to the shared AccountManagerUtil.
 * Each callback launches a new Main-dispatcher coroutine that runs a small action object built
 * from the callback's arguments and the manager. Logout and authentication problems first clear
 * the three FIREFOX preference strings synchronously, and only then launch their coroutine. On
 * authentication, the shared device observer is registered using the first listener's context, and
 * the device list is refreshed. On logout, the manager's listeners are told about the event.
 */
package unnamed

import custom.AccountManagerUtil

import com.norvanex.modulewebgecko.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mozilla.components.concept.sync.AccountObserver
import mozilla.components.concept.sync.AuthFlowError
import mozilla.components.concept.sync.AuthType
import mozilla.components.concept.sync.OAuthAccount
import mozilla.components.concept.sync.Profile

class AccountEventObserver(private val accountManager: AccountManagerUtil) : AccountObserver {

     override fun onAuthenticated(account: OAuthAccount, authType: AuthType) {
        // A fresh scope is created for every callback, and nothing here keeps or cancels it, so
        // the launched action runs on its own once the callback returns.
        var scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            unnamed.AccountEventObserver.OnAuthenticatedAction(accountManager, account).run()
        }
    }

     override fun onAuthenticationProblems() {
        // These keys are cleared on the callback thread before the coroutine starts, so they are
        // already empty when the action runs.
        PreferenceUtil.putString("FIREFOXCODE", "")
        PreferenceUtil.putString("FIREFOXSTATUS", "")
        PreferenceUtil.putString("FIREFOXACTION", "")
        var scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            unnamed.AccountEventObserver.OnAuthenticationProblemsAction(accountManager).run()
        }
    }

     override fun onFlowError(error: AuthFlowError) {
        var scope = CoroutineScope(Dispatchers.Main)
        // The action object is built on the calling thread; only its run() executes inside the
        // coroutine.
        val onFlowAction = AccountEventObserver.OnFlowErrorAction(error, accountManager)
        scope.launch {
            onFlowAction.run()
        }
    }

     override fun onLoggedOut() {
        PreferenceUtil.putString("FIREFOXCODE", "")
        PreferenceUtil.putString("FIREFOXSTATUS", "")
        PreferenceUtil.putString("FIREFOXACTION", "")

        var context = accountManager.context
        // The error message is posted right away on the callback thread, before the coroutine
        // notifies listeners of the logout.
        ToastUtils.postToast(context.getString(R.string.firefox_msg_error))
        var scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            unnamed.AccountEventObserver.OnLoggedOutAction(accountManager).run()
        }
    }

     override fun onProfileUpdated(profile: Profile) {
        var scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            unnamed.AccountEventObserver.OnProfileUpdatedAction(accountManager, profile).run()
        }
    }

    class OnAuthenticatedAction(
        private val accountManager: AccountManagerUtil,
        private val account: OAuthAccount
    ) {
        suspend fun run() {
            accountManager.logEvent("onAuthenticated")

            // When no listener is registered, the event is only logged: no device observer is
            // registered and no refresh happens.
            if (accountManager.listeners.isNotEmpty()) {
                var listener = accountManager.listeners[0]
                var context = listener.context
                // The manager's shared deviceObserver is attached to this account's constellation,
                // using the first listener's context.
                account.deviceConstellation().registerDeviceObserver(accountManager.deviceObserver, context, true)

                // The refresh goes through the auth manager's current authenticated account, not
                // the account passed to the callback; if it returns null, nothing is refreshed.
                var authenticatedAccount1 = accountManager.authManager().authenticatedAccount()
                if (authenticatedAccount1 != null) {
                    var deviceConstellation1 = authenticatedAccount1.deviceConstellation()
                    if (deviceConstellation1 != null) {
                        deviceConstellation1.refreshDevices()
                    }
                }
            }
        }
    }

    class OnAuthenticationProblemsAction(private val accountManager: AccountManagerUtil) {
        suspend fun run() {
            accountManager.logEvent("onAuthenticationProblems")
            var context = accountManager.context
            ToastUtils.postToast(context.getString(R.string.firefox_msg_error))
        }
    }

    class OnFlowErrorAction(
        private val error: AuthFlowError,
        private val accountManager: AccountManagerUtil
    ) {
        suspend fun run() {
            // Each error kind writes its own message to the manager's log and then returns.
            when (error) {
                AuthFlowError.FailedToBeginAuth -> {
                    accountManager.logEvent("Failed to begin authentication")
                    return
                }

                AuthFlowError.FailedToCompleteAuth -> {
                    accountManager.logEvent("Failed to complete authentication")
                    return
                }
            }
        }
    }

    class OnLoggedOutAction(private val accountManager: AccountManagerUtil) {
        suspend fun run() {
            try {
                // An exception from any listener is caught and printed here, which also skips the
                // listeners after it.
                accountManager.listeners?.forEach {
                    listener -> listener.onEvent("onLoggedOut")
                }
            } catch (idk: Exception) {
                idk.printStackTrace()
            }
        }
    }

    class OnProfileUpdatedAction(
        private val accountManager: AccountManagerUtil,
        private val profile: Profile
    ) {
        suspend fun run() {
            val uid = profile.uid
            val email = profile.email
            val displayName = profile.displayName

            try {
                accountManager.listeners?.forEach {
                    listener -> listener
                }
            } catch (idk: Exception) {
                idk.printStackTrace()
            }
        }
    }
}
