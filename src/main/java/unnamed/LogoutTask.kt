package unnamed

import custom.AccountManagerUtil
import kotlinx.coroutines.CoroutineScope

/** The sync sheet's "log out": signs the Firefox account out of this device. */
class LogoutTask(
    private val util: AccountManagerUtil
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        util.accountManager.logout()
    }
}
