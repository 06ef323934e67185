package unnamed

import android.content.Context
import custom.AccountManagerUtil
import kotlinx.coroutines.CoroutineScope

/** The sync sheet's "device name": renames this device in the account's device list. */
class SetDeviceNameTask(
    private val util: AccountManagerUtil,
    private val name: String,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        util.accountManager.authenticatedAccount()?.deviceConstellation()?.setDeviceName(name, context)
    }
}
